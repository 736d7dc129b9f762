/*
 * Holds a named event with its occurrence time and string-to-string variables, serialized by a
 * custom serializer that relies on the companion's helpers. childSerializers and writeSelf must
 * list the same three elements in the same order: name, occurredAt, vars.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** A named event with the time it occurred and its string variables. */
@Serializable(with = CustomApplicationDataSerializer::class)
public data class AnalyticsEvent(
    val name: String,
    val occurredAt: String,
    val vars: Map<String, String>,
) {
    /**
     * Each value is forced non-null with !!, so a null name, occurredAt or vars throws
     * NullPointerException; seen and marker are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, name: String?, occurredAt: String?, vars: Map<String, String>?, marker: Any?) :
        this(name!!, occurredAt!!, vars!!)

    companion object {
        // Array positions match writeSelf's element indices: 0 name, 1 occurredAt, 2 vars.
        fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer(), MapSerializer(String.serializer(), String.serializer()))

        fun writeSelf(self: AnalyticsEvent, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.name)
            output.encodeStringElement(desc, 1, self.occurredAt)
            // vars is written through a map serializer with string keys and string values.
            output.encodeSerializableElement(desc, 2, MapSerializer(String.serializer(), String.serializer()), self.vars)
        }
    }

    /**
     * The printed prefix is "Data", not the class name.
     */
    override fun toString(): String = "Data(name=$name, occurredAt=$occurredAt, vars=$vars)"
}

/** The custom event's data under its other name. */
typealias CustomApplicationData = AnalyticsEvent
