/*
 * Joins a set of descriptors with AND or OR, checks them through a ConstraintEvaluator, and
 * renders the combination as a parenthesised string.
 */
package app.device

data class CriteriaGroup(val parts: Set<NamedDescriptor>, val joinType: JoinType) : NamedDescriptor() {
    companion object

    fun evaluate(checker: ConstraintEvaluator): ConstraintViolation2? {
        // An empty group places no constraint, so it passes.
        if (parts.isEmpty()) return null

        when (joinType) {
            JoinType.AND -> {
                // AND returns the first violation in the set's iteration order.
                for (part in parts) {
                    val error = checker.evaluate(part)
                    if (error != null) return error
                }
                return null
            }
            JoinType.OR -> {
                // An OR group passes as soon as any single part passes
                val results = parts.map { checker.evaluate(it) }
                if (results.any { it == null }) return null

                val errors = results.filterNotNull()
                // Every part failed here, so errors is non-empty and first() is safe to call.
                val firstCategory = errors.first().category

                for (e in errors) {
                    // Any mix of categories collapses to GENERAL_ERROR; failures in one category
                    // keep that category.
                    if (e.category != firstCategory) {
                        return ConstraintViolation2(ErrorCode.GENERAL_ERROR, this, describe())
                    }
                }
                return ConstraintViolation2(firstCategory, this, describe())
            }
        }
    }

    override fun describe(): String {
        if (parts.isEmpty()) return "(unconstrained)"
        if (parts.size == 1) return parts.first().describe()
        // Parts a and b give "(a) J (b)", where J is joinType's string form.
        return parts.joinToString(separator = ") $joinType (", prefix = "(", postfix = ")") { it.describe() }
    }

    override fun toString(): String = describe()
}
