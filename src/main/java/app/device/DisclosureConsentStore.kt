/*
 * Holds the disclosure choices as an optional map and answers whether a given disclosure may be
 * used.
 */
package app.device

import com.belnevio.MMEConstants

class DisclosureConsentStore {
    internal var disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null

    // Without any recorded disclosures every disclosure counts as enabled.
    internal fun isDisclosureEnabled(disclosure: MMEConstants.DISCLOSURES): Boolean {
        return if (hasDisclosures()) {
            isDisclosureGranted(disclosure)
        } else {
            true
        }
    }

    internal fun isDisclosureGranted(disclosure: MMEConstants.DISCLOSURES): Boolean {
        // Once a map is set, any disclosure absent from it counts as not granted.
        return disclosures?.getOrElse(disclosure) { false } ?: false
    }

    internal fun hasDisclosures(): Boolean {
        return disclosures != null
    }

    /**
     * Passing null returns the store to the state where every disclosure counts as enabled.
     */
    internal fun replaceDisclosures(map: Map<MMEConstants.DISCLOSURES, Boolean>?) {
        disclosures = map
    }
}
