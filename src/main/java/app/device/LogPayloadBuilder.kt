package app.device

import com.belnevio.MME

class LogPayloadBuilder(
    private val mme: MME,
    private val logKeys: List<String>
) {

    /**
     * Each call passes the same key list, which is fixed at construction.
     */
    suspend operator fun invoke(): ByteArray {
        return mme.generateLogPayload(logKeys)
    }
}
