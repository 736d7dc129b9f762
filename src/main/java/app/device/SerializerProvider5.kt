package app.device

import kotlinx.serialization.KSerializer

/**
 * The private constructor means no instance can be created outside this class.
 */
public class ModelUpdateSerializerProvider private constructor() {
    public fun getModelUpdateSerializer(): KSerializer<ResponseDeltaData> =
        ResponseDeltaDataSerializer
}
