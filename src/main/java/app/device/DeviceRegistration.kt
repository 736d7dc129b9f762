/*
 * Serializable device registration record holding platform, SDK version, public encryption and
 * signing keys, Wi-Fi MAC address and capability flags, with an internal serializer for requests.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceRegistration(
    val accountGUID: String?,
    val broadcastSupported: Boolean,
    val iaId3: String?,
    val pid: List<NameValuePair>,
    val platform: String,
    val publicEncryptionKey: String,
    val publicSigningKey: String,
    val requireSiglist: Boolean,
    val sdkVersion: String,
    val status: String,
    val supportsRegResponse: Boolean,
    val type: String?,
    val wifiMacAddress: String,
) {
    /**
     * Lists all thirteen fields in declaration order under the label Data rather than the class
     * name, with both keys and the MAC address included.
     */
    override fun toString(): String =
        "Data(accountGUID=" + accountGUID + ", broadcastSupported=" + broadcastSupported + ", iaId3=" + iaId3 +
            ", pid=" + pid + ", platform=" + platform + ", publicEncryptionKey=" + publicEncryptionKey +
            ", publicSigningKey=" + publicSigningKey + ", requireSiglist=" + requireSiglist +
            ", sdkVersion=" + sdkVersion + ", status=" + status + ", supportsRegResponse=" + supportsRegResponse +
            ", type=" + type + ", wifiMacAddress=" + wifiMacAddress + ")"

    /**
     * Left empty; the serialization plugin adds serializer() here, which the serializer below
     * calls.
     */
    companion object
}

/** The registration data under its other name. */
typealias RegistrationInfo = DeviceRegistration

/**
 * Built once and reused for encoding and decoding registrations.
 */
internal val RegistrationRequestSerializer: KSerializer<DeviceRegistration> = DeviceRegistration.serializer()
