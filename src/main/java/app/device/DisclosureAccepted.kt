/*
 * Describes the rule that a given prominent disclosure has been accepted. requestConsent checks
 * this against a DisclosureConsentStore and returns a DISCLOSURE_CONSENT violation naming this
 * rule when the disclosure is not enabled, or null when it is.
 */
package app.device

import com.belnevio.MMEConstants

data class DisclosureAccepted(private val disclosure: MMEConstants.DISCLOSURES) :
    NamedDescriptor() {
    private val description = "Prominent disclosure accepted: $disclosure"

    fun requestConsent(disclosureService: DisclosureConsentStore): ConstraintViolation2? {
        if (!disclosureService.isDisclosureEnabled(disclosure)) {
            return ConstraintViolation2(
                ErrorCode.DISCLOSURE_CONSENT,
                this,
                describe()
            )
        }
        return null
    }

    override fun describe(): String {
        return description
    }

    override fun toString(): String {
        return description
    }
}
