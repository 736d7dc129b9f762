package com.belnevio

class InMobileRuntimeVersionService : InMobileVersionInfoService {
    override val runtimeVersionInfo: InMobileVersionInfo
        get() {
            // displayName and metadata both come from this flavor; "FULL" gives "InMobile
            // 2026.1.1".
            val buildFlavor = "FULL"
            return InMobileVersionInfo(
                runtimeId = "inmobile-runtime",
                runtimeVersionName = "2026.1.1",
                // The full flavor is the default and is left out of the display name
                displayName = if (buildFlavor == "FULL") "InMobile 2026.1.1" else "InMobile $buildFlavor 2026.1.1",
                metadata = mapOf(
                    "buildFlavor" to buildFlavor,
                ),
            )
        }
}
