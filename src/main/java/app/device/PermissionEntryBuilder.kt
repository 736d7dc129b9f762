/*
 * Writes one permission entry into a JSON object: the name goes under "permission" and the
 * PermissionChecks.hasPermission result for the collector's app context goes under "is_granted".
 * invoke forwards to addPermissionFields.
 */
package app.device

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class PermissionEntryBuilder(
    private val permission: String,
    private val source: PermissionCollector
) : (JsonObjectBuilder) -> Unit {

    fun addPermissionFields(builder: JsonObjectBuilder) {
        builder.put("permission", permission)
        builder.put("is_granted", PermissionChecks.hasPermission(source.appContext, permission))
    }

    override fun invoke(builder: JsonObjectBuilder) {
        addPermissionFields(builder)
    }
}
