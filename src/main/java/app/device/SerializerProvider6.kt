/*
 * Returns the GroupDeltasSerializer object as the KSerializer for GroupDeltas.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerProvider6() {
    fun getSerializer(): KSerializer<GroupDeltas> {
        return GroupDeltasSerializer
    }
}
