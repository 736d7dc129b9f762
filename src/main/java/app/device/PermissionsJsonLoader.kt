package app.device

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray

class PermissionsJsonLoader(private val owner: PermissionCollector) {
    suspend fun loadPermissionsJson(): JsonArray {
        return buildJsonArray {
            // One object per permission, in list order; no permissions gives an empty array.
            owner.permissions.forEach {
                addJsonObject(
                    PermissionEntryBuilder(it, owner)
                )
            }
        }
    }
}
