/*
 * Decides whether an InetAddress is usable beyond the local host. Invoke and isRoutable both route
 * through dispatch with fixed codes; one branch rejects loopback, wildcard and link-local
 * addresses.
 */
package app.device

import java.net.InetAddress

object IsRoutableAddress : (InetAddress) -> Boolean {
    override fun invoke(address: InetAddress): Boolean =
        dispatch(0x00007c4d, address) as Boolean

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> {
                val addr = os[0] as InetAddress
                return !addr.isLoopbackAddress && !addr.isAnyLocalAddress && !addr.isLinkLocalAddress
            }
            877 -> {
                val addr = os[0] as InetAddress
                return isRoutable(addr)
            }
            else -> return null
        }
    }

    fun isRoutable(address: InetAddress): Boolean =
        dispatch(0x00022f0d, address) as Boolean

    fun invokeByCode(i: Int, vararg os: Any?): Any? {
        return dispatch(i, *os)
    }
}
