/*
 * Declares a serializable event with no fields under the serial name unregister, and
 * UnregisterSerializer handles its serialization.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** Serialized under the name "unregister". */
@Suppress("DEPRECATION")
@Serializable(with = UnregisterSerializer::class)
@SerialName("unregister")
internal class UnregisterEvent : ReplayChecker {
    /**
     * write$Self takes the instance, encoder and descriptor but does nothing.
     */
    companion object {
        /** There are no fields to write. */
        @Suppress("UNUSED_PARAMETER")
        fun `write$Self`(self: UnregisterEvent, output: CompositeEncoder, desc: SerialDescriptor) {}
    }
}
