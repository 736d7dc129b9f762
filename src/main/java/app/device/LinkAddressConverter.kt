/*
 * Adapts an Android LinkAddress to an InetAddress through toInetAddress, usable as a plain
 * function.
 */
package app.device

import android.net.LinkAddress
import java.net.InetAddress

internal object LinkAddressConverter : (LinkAddress) -> InetAddress {
    override fun invoke(address: LinkAddress): InetAddress = address.toInetAddress()
}
