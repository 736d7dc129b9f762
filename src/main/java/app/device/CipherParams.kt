package app.device

import com.belnevio.InvalidParameterException
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.MGF1ParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * The RSA scheme that wraps the AES key of a payload, named as the server keys' encryptionAlgorithm
 * and the header's key algorithm name it.
 */
enum class CipherParams(val transformation: String, val algorithmParameterSpec: AlgorithmParameterSpec) {
    RSAES_OAEP_sha1_mgf1SHA1(
        "RSA/ECB/OAEPWithSHA-1AndMGF1Padding",
        OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT),
    );

    fun transformation(): String = transformation

    fun parameters(): AlgorithmParameterSpec = algorithmParameterSpec

    companion object {
        val instance: Companion get() = this

        /** The scheme of that name; without a name, the default one. */
        fun fromValue(value: String?): CipherParams =
            if (value == null) RSAES_OAEP_sha1_mgf1SHA1 else validateAlgorithm(value)

        fun forAlgorithm(value: String?): CipherParams = fromValue(value)

        fun validateAlgorithm(value: String): CipherParams =
            values().firstOrNull { it.name == value } ?: throw InvalidParameterException("Unsupported encryption algorithm: $value")
    }
}

typealias CipherSpec = CipherParams

/** The device key pair under the name PrivateKeyDecryptor gives it. */
typealias SSEObject = RsaKeyPair
