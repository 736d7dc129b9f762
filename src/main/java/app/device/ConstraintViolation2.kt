/*
 * Holds one failed constraint: its error category, the constraint's descriptor and a text
 * description.
 */
package app.device

data class ConstraintViolation2 (
    val category: ErrorCode,
    val constraint: NamedDescriptor,
    val description: String
) {
    override fun toString(): String =
        "ConstraintViolation(category=$category, constraint=$constraint, description=$description)"
}
