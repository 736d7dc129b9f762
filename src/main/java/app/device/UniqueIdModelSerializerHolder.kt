/*
 * Returns UniqueIdDataSerializer for UniqueIdModel; the private constructor blocks instantiation
 * outside the class.
 */
package app.device

import kotlinx.serialization.KSerializer

class UniqueIdModelSerializerHolder private constructor() {
    fun getUniqueIdModelSerializer(): KSerializer<UniqueIdModel> {
        return UniqueIdDataSerializer
    }
}
