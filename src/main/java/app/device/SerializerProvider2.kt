/*
 * Returns the shared ApplicationDataSerializer object for AmdData, and its private constructor
 * blocks outside instantiation.
 */
package app.device

import kotlinx.serialization.KSerializer

public class SerializerProvider2 private constructor() {
    public fun serializer(): KSerializer<AmdData> = ApplicationDataSerializer
}
