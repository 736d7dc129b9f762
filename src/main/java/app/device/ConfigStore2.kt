/*
 * Reads and writes SDK state through a StorageProvider under four fixed keys, with no caching, so
 * every getter goes back to storage. The config and the uba id are set through explicit methods.
 */
package app.device

import com.belnevio.InMobileConfig

/** SDK state persisted to greyBox: the init params (`s_initParams`), the registration and instruction-set flags (`b_registeredState`, `b_instructionSetReceived`), and the `uba_id`. */
class ConfigStore2(private val greyBox: StorageProvider) {
    val config: InMobileConfig?
        get() = greyBox.getValue(initParamsKey, InMobileConfig.serializer())

    fun setConfig(config: InMobileConfig) {
        greyBox.putValue(initParamsKey, config, InMobileConfig.serializer())
    }

    /**
     * A missing entry reads as false, so a store with nothing written reports not registered and
     * no instruction set received.
     */
    var registered: Boolean
        get() = greyBox.getBoolean(registeredStateKey) ?: false
        set(value) = greyBox.putBoolean(registeredStateKey, value)

    /**
     * Shares the same false default as registered when no value has been stored.
     */
    var instructionSetReceived: Boolean
        get() = greyBox.getBoolean(instructionSetReceivedKey) ?: false
        set(value) = greyBox.putBoolean(instructionSetReceivedKey, value)

    val ubaId: String?
        get() = greyBox.getString(ubaIdKey)

    fun setUbaId(ubaId: String) {
        greyBox.putString(ubaIdKey, ubaId)
    }

    companion object {
        const val initParamsKey: String = "s_initParams"
        const val registeredStateKey: String = "b_registeredState"
        const val instructionSetReceivedKey: String = "b_instructionSetReceived"
        const val ubaIdKey: String = "uba_id"
    }
}
