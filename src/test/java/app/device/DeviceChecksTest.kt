package app.device

import android.content.pm.PackageInfo
import com.belnevio.InMobileFailedException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.RiskServer
import java.io.File

/**
 * The root and malware checks as the SDK's container holds them after a verified start, on the Robolectric device,
 * with signature files in the form the server sends.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceChecksTest {
    private val server = RiskServer()

    @Before
    fun start() {
        VerifiedStart.start(server)
    }

    @After
    fun stop() {
        server.stop()
        // the SDK's container outlives the test: leave it no root signatures for the tests after this one
        ServiceRegistry.get(RootDetector::class).applySigfile(Sigfile("root", "0", listOf("{}")))
    }

    private fun install(vararg names: String) = names.forEach {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = it })
    }

    @Test
    fun rootLogNamesTheSignaturesFoundOnTheDevice() {
        val root = ServiceRegistry.get(RootDetector::class)
        assertEquals("NOT_COMPROMISED", runBlocking { root.collectRootLog(true) }.rootStatus)
        val su = File.createTempFile("su-", "").path
        install("com.example.rooter", "com.example.hider")
        root.applySigfile(Sigfile("root", "7", listOf("""{"binaries": {"$su": 1, "/no/su": 1},""",
            """ "apps": {"com.example.rooter": 1, "com.example.other": 1}, "hiders": {"com.example.hider": 1}}""")))
        val log = runBlocking { root.collectRootLog(false) }
        assertEquals(listOf("COMPROMISED", "ROOTED", listOf(su, "com.example.rooter"), "7"),
            listOf(log.rootStatus, log.rootReasonCode, log.rootList, log.sigFileVersion))
        assertEquals("ROOT_CLOAKED", runBlocking { root.collectRootLog(true) }.rootReasonCode)
        root.applySigfile(Sigfile("root", "8", listOf("{\"binaries\": [")))
        assertThrows(InMobileFailedException::class.java) { runBlocking { root.collectRootLog(true) } }
    }

    @Test
    fun malwareListThenDeltaKeepTheVersionsAndFindInstalledMalware() {
        val malware = ServiceRegistry.get(MalwareScanner::class)
        val codec = ServiceRegistry.get(JsonCodec::class)
        install("com.example.spy", "com.example.ads")
        malware.applySigfile(Sigfile("malwareV2", "2", listOf("""{"spyware": ["com.example.spy", "com.example.gone"]}""")))
        assertEquals("MALWARE_DETECTED", runBlocking { malware.scanDeviceAsync() }.malwareReasonCode)
        assertThrows(InMobileFailedException::class.java) { malware.applySigfile(Sigfile("malwareV2", "9", listOf("["))) }

        fun delta(from: String) = codec.decode("""{"type": "response_delta", "data": {"previousVersion": "$from",
            "currentVersion": "3", "type": "malwareV2", "groupDeltas": {"applications": {"additions": ["adware"],
            "deletions": []}, "apps": {"additions": {"adware": ["com.example.ads"]}, "deletions": {"spyware": ["com.example.spy"]}}}}}""",
            ResponseDelta.serializer())
        assertThrows(InMobileFailedException::class.java) { malware.handlePayload(delta("1")) }
        assertEquals(mapOf("malware" to "3"), malware.handlePayload(delta("2")))
        assertEquals("3", malware.getCachedVersion()?.version)
        assertEquals(mapOf("adware" to listOf("com.example.ads")), malware.collectCategoriesFor(null))
    }
}
