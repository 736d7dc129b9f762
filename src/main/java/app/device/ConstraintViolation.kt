package app.device

/**
 * Outcome for a datum whose collection was blocked by an unsatisfied [constraint].
 */
class ConstraintViolation(val constraint: NamedDescriptor) : RegistryHolder {
    /**
     * The resolver's log lines embed this text through string templates.
     */
    override fun toString(): String = "Constraint violated: ${constraint.describe()}"
}
