package app.device

/**
 * A sentinel object used to indicate that a certain attribute or value is not applicable in the context in which it is used.
 *
 * @see RegistryHolder
 */
object NotApplicable : RegistryHolder {
    /**
     * This fixed text appears wherever the sentinel is turned into a string.
     */
    override fun toString(): String = "Not Applicable"
}
