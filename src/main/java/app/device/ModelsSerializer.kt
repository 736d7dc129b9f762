package app.device

import kotlinx.serialization.KSerializer

/** The serializer of [ModelList]. */
object ModelsSerializer : KSerializer<ModelList> by ModelList.serializer()
