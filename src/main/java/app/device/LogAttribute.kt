/*
 * Pairs a name with a LogConstraint and routes field reads, construction of a new instance,
 * equality, hashing and text form through one private key-based switch.
 */
package app.device

data class LogAttribute(val name: String, val constraint: LogConstraint) {
    private fun route(xref: Int, vararg args: Any?): Any? {
        return when (xref % (DispatchSeed.value() xor 0x316C1988)) {
            1 -> {
                name
            }
            2 -> {
                constraint
            }
            3 -> {
                LogAttribute(args[0] as String, args[1] as LogConstraint)
            }
            4 -> {
                constraint
            }
            5 -> {
                name
            }
            415 -> {
                // Equal when it is the same object, or another LogAttribute whose name and
                // constraint both compare equal.
                this === (args[0] as Any?) || args[0] is LogAttribute && ({ p: LogAttribute -> val o = p; name == o.name && constraint == o.constraint })(
                    args[0] as LogAttribute
                )
            }
            832 -> {
                // Combines the field hashes as name hash times 31 plus constraint hash, e.g.
                // hashes 2 and 5 give 67.
                name.hashCode() * 31 + constraint.hashCode()
            }
            1791 -> {
                "LogAttribute(name=$name, constraint=$constraint)"
            }
            else -> { null }
        }
    }

    fun dispatch(xref: Int, vararg args: Any?): Any? = route(xref, *args)
}
