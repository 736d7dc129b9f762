/*
 * Finds an address of the active network by filtering and mapping its link addresses, and returns
 * the first match or null.
 */
package app.device

import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

internal class IpAddressLookup(private val service: ContextAwareTask) {
  /**
   * No ConnectivityManager, no active network or no link properties gives null, and the lazy
   * sequence stops at the first address that passes every step.
   */
  suspend fun findIpAddress(): String? = ContextCompat.getSystemService(
    service.appContext,
    ConnectivityManager::class.java
  )?.let { connectivityManager ->
    ActiveNetworkAccessor.getActiveNetwork2(connectivityManager)
      ?.let { connectivityManager.getLinkProperties4(it) }
      ?.linkAddresses
      ?.asSequence()
      ?.filter(LinkAddressFilter)
      ?.map(LinkAddressConverter)
      ?.filter(IsRoutableAddress)
      ?.mapNotNull(HostAddressMapper)
      ?.filter(DottedNameCheck)
      ?.firstOrNull()
  }
}
