package app.device

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The value a hand-written deserializer read for the required element [name] of [descriptor], or
 * the MissingFieldException when the input lacked it.
 */
internal fun <T> T?.orMissing(name: String, descriptor: SerialDescriptor): T =
    this ?: throw MissingFieldException(name, descriptor.serialName)
