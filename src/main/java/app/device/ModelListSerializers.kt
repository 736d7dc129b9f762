/*
 * Exposes ModelsSerializer as the KSerializer for ModelList through serializer().
 */
package app.device

import kotlinx.serialization.KSerializer

object ModelListSerializers {
    fun serializer(): KSerializer<ModelList> = ModelsSerializer
}
