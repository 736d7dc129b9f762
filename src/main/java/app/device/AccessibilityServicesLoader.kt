package app.device

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray

class AccessibilityServicesLoader(private val owner: SystemPropsCollector) {
    suspend fun loadServiceIds(): JsonArray {
        val accessibilityManager = owner.appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The all-feedback mask lists enabled services of every feedback type.
        val services = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        // Strip the package name and separators so only the service's own name remains
        val ids = services.map {
            val packageName = it.resolveInfo.serviceInfo.packageName
            // Removes every occurrence of the package name, then all slashes and leading dots,
            // e.g. "a.b/.Svc" becomes "Svc".
            it.id.replace(packageName, "").replace("/", "").trimStart('.')
        }
        return buildJsonArray {
            ids.forEach { add(it) }
        }
    }
}
