/*
 * Returns the MLModelSerializer object as the KSerializer for MLModel; no instance can be made
 * outside the class.
 */
package app.device

import kotlinx.serialization.KSerializer

class MLModelSerializerProvider private constructor() {

    fun getMLModelSerializer(): KSerializer<MLModel> {
        val mlModelSerializer = MLModelSerializer
        return mlModelSerializer
    }
}
