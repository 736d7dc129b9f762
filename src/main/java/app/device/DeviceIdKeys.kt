package app.device

import com.belnevio.MalwareLog

// The data keys are read under these names too.
typealias DeviceIdKeys = DataKeys
typealias DataIdentifiers = DataKeys

object DeviceDataKeys {
    /** The stored AFA token, sent as its own entry. */
    fun storedEntryKey(): DataIdentifier<String?> = DataKeys.afaToken

    /** The install id the GDIS entry carries. */
    fun gdisKey(): DataIdentifier<String?> = DataKeys.advertisingId
}

object MalwareLogKeys {
    fun logKey(): DataIdentifier<MalwareLog> = DataKeys.malwareReportKey
}

/** A malware log that could not be collected reads as none. */
object MalwareLogMapper : (RegistryHolder) -> MalwareLog? {
    override fun invoke(state: RegistryHolder): MalwareLog? {
        SdkLogger.info("Malware log unavailable due to $state")
        return null
    }
}
