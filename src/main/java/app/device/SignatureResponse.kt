/*
 * Models the serializable signature response and flattens its list into a type-to-version map.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SignatureResponse(
	val signatureList: List<SignatureList>,
	val mlResponse: MobileRiskModelResponse? = null
) {
	fun toSignatureMap(): Map<String, String> {
		// Renames "malwareV2" to "malware"; if two entries share a key, associateBy keeps the
		// later version, so "malware" plus "malwareV2" gives one entry.
		return signatureList.associateBy({ it.data.type.replace("malwareV2", "malware") }) { it.data.version }
	}

	override fun toString(): String = "Data(signatureList=$signatureList, mlResponse=$mlResponse)"

	fun getModel(): MobileRiskModelResponse? = mlResponse

	fun getSigfiles(): List<SignatureList> = signatureList

	fun getValues(): Map<String, String> = toSignatureMap()
}

internal val SignatureResponseSerializer: KSerializer<SignatureResponse> = SignatureResponse.serializer()
