package app.device

import android.net.LinkAddress

// Accepts addresses that have none of the masked bits set.
internal object LinkAddressFilter : (LinkAddress) -> Boolean {
    /**
     * The mask is read anew on every call, not cached.
     */
    override fun invoke(address: LinkAddress) = address.addressScope().and(ScopeHostReader.getHostScope()) == 0
}
