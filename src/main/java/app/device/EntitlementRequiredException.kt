/*
 * Represents a required entitlement as a constraint whose message carries the entitlement key, and
 * checks that key against the stored entitlements.
 */
package app.device

internal data class EntitlementRequiredException(private val entitlement: Entitlement) : Constraint() {
    private val message = "InMobile entitlement required: ${entitlement.key}"
    override fun describe() = message
    override fun toString() = message
    /**
     * A null entitlement list also yields the violation.
     */
    internal fun disclosureFor(remoteConfigRepo: ConfigStore): ConstraintViolation2? = when {
        remoteConfigRepo.getEntitlements()?.contains(entitlement.key) == true -> null
        else -> ConstraintViolation2(
            ErrorCode.DISCLOSURE_CONSENT,
            this,
            describe()
        )
    }
}
