/*
 * Wraps one required disclosure and renders it as a readable message.
 */
package app.device

import com.belnevio.MMEConstants

class DisclosureRequirement(
    val disclosure: MMEConstants.DISCLOSURES
) : RegistryHolder {
    override fun toString(): String {
        return "Disclosure required: $disclosure"
    }
}
