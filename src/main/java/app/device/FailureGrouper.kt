package app.device

/**
 * Groups attribute failures by category and message.
 */
class FailureGrouper internal constructor() {

    /**
     * Group attribute failures by category and failure message.
     *
     * Each group collects the name/value pairs of the attributes that failed
     * with that category and message.
     */
    fun groupFailures(failures: Collection<AttrFailure>): List<FailureGroup> {
        // Empty input gives an empty list. Groups keep the order in which their first failure
        // appeared.
        val groups = mutableListOf<FailureGroup>()

        for (failure in failures) {
            // Find or create group for this category + message
            var group = groups.firstOrNull {
                // A group matches only when both category and message are equal, so the same
                // message under another category starts its own group.
                it.category == failure.category && it.cause == failure.message
            }
            if (group == null) {
                group = FailureGroup(
                    category = failure.category,
                    cause = failure.message
                )
                groups.add(group)
            }

            group.attributes.add(failure.attribute.toNameValuePair())
        }

        return groups
    }
}

fun FailureGroup.Companion.groupFailures(failures: Collection<AttrFailure>): List<FailureGroup> =
    FailureGrouper().groupFailures(failures)

/** Orders failure groups by category, then by cause. */
internal object FailureGroupSortKey : (FailureGroup) -> Comparable<*> {
    override fun invoke(group: FailureGroup): Comparable<*> = group.category
}

internal object FailureGroupSecondarySortKey : (FailureGroup) -> Comparable<*> {
    override fun invoke(group: FailureGroup): Comparable<*> = group.cause
}

fun LogAttribute.toNameValuePair(): String = name
