/*
 * Chooses the deserializer for an ApplicationObject from a type string, but every input, null
 * included, gets the UnrecognizedApplicationObject serializer.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy

internal object SerializerLookup : (String?) -> DeserializationStrategy<ApplicationObject> {

    fun serializerFor(s: String?): DeserializationStrategy<ApplicationObject> {
        val strategy: DeserializationStrategy<*> = UnrecognizedApplicationObject.serializer()
        // The cast is unchecked, so a mismatch would only surface later, where the decoded value
        // is used.
        return strategy as DeserializationStrategy<ApplicationObject>
    }

    /**
     * Lets the object be passed wherever a (String?) -> strategy function is expected.
     */
    override fun invoke(s: String?): DeserializationStrategy<ApplicationObject> = serializerFor(s)
}
