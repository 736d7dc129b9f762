/*
 * Turns an InetAddress into its textual address through one dispatch method. invoke and
 * hostAddressOf each pass a fixed key, and the remainder of that key modulo a value derived from
 * DispatchKeys.getKey() picks a branch.
 */
package app.device

import java.net.InetAddress

/**
 * Renders an [InetAddress] as its textual IP address.
 */
internal object HostAddressMapper : (InetAddress) -> String? {
    override fun invoke(address: InetAddress): String? {
        return dispatch(113049, address) as String?
    }

    private fun dispatch(key: Int, vararg parameters: Any?): Any? {
        when (key % (DispatchKeys.getKey() xor 0x316c1988)) {
            // This branch calls hostAddressOf, which dispatches again with its own key.
            877 -> {
                val inet = parameters[0] as InetAddress
                return hostAddressOf(inet = inet)
            }
            1 -> {
                val inet = parameters[0] as InetAddress
                return inet.hostAddress
            }
        }
        // Any other remainder yields null, which invoke returns unchanged.
        return null
    }

    fun hostAddressOf(inet: InetAddress): String? {
        return dispatch(98635, inet) as String?
    }

    fun invokeDispatch(key: Int, vararg parameters: Any?): Any? {
        return dispatch(key, *parameters)
    }
}
