package app.device

import android.content.pm.PackageManager
import com.belnevio.InMobileFailedException
import com.belnevio.MMEConstants
import com.belnevio.RootLog
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The SDK state, resolved for [RootDetector]. */
typealias AccountService = StateManager

/** Reads root logs the way [InMobileApi] sends them. */
typealias RootLogProvider = InMobileApi

/**
 * Root detection. The root signature file (sigfile type "root") lists, as the key names of its
 * JSON objects "binaries", "apps" and "hiders", the su binaries, root apps and root-hiding apps to
 * look for; it is kept in [store]. A check reports what it found on this device in a [RootLog].
 */
class RootDetector(
    private val store: ServerKeysStore,
    private val packageManager: PackageManager,
    @Suppress("UNUSED_PARAMETER") accounts: AccountService,
) {
    fun applySigfile(sigfile: Sigfile) {
        store.putString(SIGFILE_KEY, sigfile.entry.joinToString(""))
        store.putString(VERSION_KEY, sigfile.version)
    }

    fun getSigfileVersion(): String? = store.getString(VERSION_KEY)

    fun defaultVersion(): String = getSigfileVersion() ?: "0"

    fun defaultSdkVersion(): String = MMEConstants.MME_SDK_VERSION

    /** The device check: root binaries on disk and root apps; [deep] adds the root-hiding apps. */
    suspend fun primaryRootLog(deep: Boolean): RootLog = scan(deep, files = true)

    /** The app check: root apps only; [deep] adds the root-hiding apps. */
    suspend fun secondaryRootLog(deep: Boolean): RootLog = scan(deep, files = false)

    suspend fun collectRootLog(deep: Boolean): RootLog = detect(this, deep)

    /** Returns [cached] when there is one, else a fresh check that must end within [timeoutMillis] (0: no limit). */
    suspend fun checkRoot(cached: RootLog?, timeoutMillis: Long, deep: Boolean?): RootLog =
        cached ?: if (timeoutMillis > 0) withTimeout(timeoutMillis) { collectRootLog(deep == true) } else collectRootLog(deep == true)

    suspend fun run(runner: EvaluationRunner, addSystemDetections: Boolean, deviceRoot: Boolean) =
        ActionRunner.run(this, runner, addSystemDetections, deviceRoot)

    fun toStringSequence(names: JSONArray?): Sequence<String> =
        if (names == null) emptySequence() else (0 until names.length()).asSequence().map { names.getString(it) }

    private fun scan(deep: Boolean, files: Boolean): RootLog {
        val data = loadData()
        val found = mutableListOf<String>()
        if (files) data.rootBinaries.filterTo(found) { File(it).exists() }
        data.rootApplicationSet.filterTo(found) { isInstalled(it) }
        val hiders = if (deep) data.rootHiderApplicationSet.filter { isInstalled(it) } else emptyList()
        found += hiders
        val log = RootLog(data.version, defaultVersion(), defaultSdkVersion())
        if (found.isNotEmpty()) {
            log.rootStatus = "COMPROMISED"
            log.rootReasonCode = if (hiders.isNotEmpty()) "ROOT_CLOAKED" else "ROOTED"
        }
        log.rootList = found
        return log
    }

    /** A missing sigfile gives empty lists; one that cannot be read throws. */
    private fun loadData(): RootDetectionData {
        val text = store.getString(SIGFILE_KEY) ?: return RootDetectionData(defaultVersion(), emptySet(), emptySet(), emptySet())
        try {
            val json = JSONObject(text)
            return RootDetectionData(
                json.optString("version", defaultVersion()),
                json.optJSONObject("binaries")?.let(JsonKeyReader(this)).orEmpty().toSet(),
                json.optJSONObject("apps")?.let(JsonKeySequence(this)).orEmpty().toSet(),
                json.optJSONObject("hiders")?.let(JsonKeysMapper(this)).orEmpty().toSet(),
            )
        } catch (e: JSONException) {
            throw InMobileFailedException(ErrorMessages.ROOT_SIGNATURE_CORRUPT, e)
        }
    }

    private fun isInstalled(packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    companion object {
        private const val SIGFILE_KEY = "root_sigfile"
        private const val VERSION_KEY = "root_sigfile_version"

        /** The full check: the device check, with the root-hiding apps when [deep]. */
        @JvmStatic
        suspend fun detect(detector: RootDetector, deep: Boolean): RootLog = detector.primaryRootLog(deep)

        /** [detect] in its compiled form, run with [cont] as its continuation ([mask] is unused). */
        @JvmStatic
        fun detect(owner: RootDetector, deep: Boolean?, mask: Int, cont: Continuation<Any?>): Any? =
            suspend { detect(owner, deep == true) }.startCoroutineUninterceptedOrReturn(cont)

        @JvmStatic
        fun sequenceOfKeys(owner: RootDetector, keys: JSONArray?): Sequence<String> = owner.toStringSequence(keys)

        @JvmStatic
        fun namesSequence(owner: RootDetector, names: JSONArray?): Sequence<String> = owner.toStringSequence(names)
    }
}
