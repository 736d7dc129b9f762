package app.device

import android.hardware.usb.UsbDevice
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class UsbInterfaceCollector(
    private val device: UsbDevice
) {
    suspend fun collectInterfaces(): JsonArray = buildJsonArray {
        // Emits one object per interface in index order, so a device with no interfaces yields an
        // empty array.
        for (index in 0 until device.interfaceCount) {
            val iface = device.getInterface(index)
            add(buildJsonObject {
                // The name is optional: when it is null the key is left out rather than written as
                // null.
                UsbInterfaceNameAccessor.getInterfaceName(iface)?.let { put("interface_name", it) }
                put("interface_id", iface.id)
                put("interface_class", iface.interfaceClass)
                put("interface_subclass", iface.interfaceSubclass)
                put("interface_protocol", iface.interfaceProtocol)
                put("interface_endpoint_count", iface.endpointCount)
            })
        }
    }
}
