package app.device

/**
 * Checks whether lines contain a known CPU vendor marker.
 */
object CpuVendorCheck {

    /**
     * Determines whether a sequence contains lines that mark a known CPU vendor.
     *
     * @param lines A sequence of lines to search
     * @return `true` if the [lines] contain "GenuineIntel" or "AuthenticAMD", `false` otherwise.
     */
    fun containsKnownVendor(lines: Sequence<String>): Boolean {
        // Stops at the first match, so a lazy sequence is read only that far.
        for (line in lines) {
            // Case-sensitive substring match; the marker may appear anywhere in the line.
            if (line.contains("GenuineIntel") || line.contains("AuthenticAMD")) return true
        }
        return false
    }
}
