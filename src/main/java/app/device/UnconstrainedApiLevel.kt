package app.device

/**
 * A descriptor for no constraint on the OS API level. See [ApiLevelRange] for
 * a constrained range.
 */
internal object UnconstrainedApiLevel : NamedDescriptor() {
    private const val DESCRIPTION = "unconstrained"
    /**
     * Having no bounds, this descriptor always returns the same fixed text.
     */
    override fun describe(): String = DESCRIPTION
    override fun toString(): String = describe()
}
