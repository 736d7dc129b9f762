package app.device

import com.belnevio.InMobileVersionInfoService
import java.util.ServiceLoader

/** Features the server's licence grants, listed by key in the remote config's entitlements. */
internal enum class Entitlement {
    INMOBILE,
    INAUTHENTICATE,
    GDIS;

    val key: String get() = name
}

/** Variants of the SDK library; the runtime module's buildFlavor names the one in use. */
internal enum class LibraryVersion {
    Full;

    companion object {
        fun current(): LibraryVersion? {
            val flavor = ServiceLoader.load(InMobileVersionInfoService::class.java)
                .map { it.runtimeVersionInfo }
                .firstOrNull { it.moduleId == "inmobile-runtime" }
                ?.metadata?.get("buildFlavor")
            return values().firstOrNull { it.name.equals(flavor, ignoreCase = true) }
        }

        fun isAvailable(version: LibraryVersion): Boolean = current() == version
    }
}

/** An identifier handed to the state manager (account GUID, app id). */
@JvmInline
internal value class Identifier(val value: String)
