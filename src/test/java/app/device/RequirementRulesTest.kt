package app.device

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.FEATURE_NFC
import android.location.LocationManager
import android.os.Build.VERSION.SDK_INT
import com.belnevio.MMEConstants.DISCLOSURES
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AndroidKeyStoreProvider

/** The requirement rules the collectors gate their logs and values by, checked on the device. */
@RunWith(RobolectricTestRunner::class)
class RequirementRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val disclosures = DisclosureConsentStore()
    private val evaluator by lazy {
        AndroidKeyStoreProvider.install()
        ConstraintEvaluator(app, disclosures, app.packageManager, SdkCore.initialize(app).get(ConfigStore::class))
    }

    private fun failure(requirement: NamedDescriptor) = evaluator.evaluate(requirement)?.category

    @Test
    fun andNeedsEveryPartOrNeedsOne() {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        val fine = NamedDescriptor.permission(ACCESS_FINE_LOCATION)
        val coarse = NamedDescriptor.permission(ACCESS_COARSE_LOCATION)
        val nfc = NamedDescriptor.feature(FEATURE_NFC)

        assertNull(failure(intersect(fine, coarse)))
        assertEquals(ErrorCode.ANDROID_PERMISSION, failure(merge(coarse, fine)))
        assertEquals(ErrorCode.ANDROID_FEATURE_MISSING, failure(merge(coarse, nfc, fine)))
        // failures of different kinds in an OR group are one general failure
        assertEquals(ErrorCode.GENERAL_ERROR, failure(intersect(fine, nfc)))
        assertSame(fine, merge(UnconstrainedApiLevel, fine))
        assertEquals("(Permission granted: $ACCESS_FINE_LOCATION) OR (System feature present: $FEATURE_NFC)", intersect(fine, nfc).describe())
    }

    @Test
    fun apiLevelFeatureServiceAndDisclosure() {
        assertNull(failure(NamedDescriptor.apiLevel(SDK_INT)))
        assertEquals(ErrorCode.ANDROID_API_LEVEL, failure(NamedDescriptor.apiLevel(SDK_INT + 1)))
        assertEquals(ErrorCode.ANDROID_API_LEVEL, failure(NamedDescriptor.fromPollInterval(SDK_INT - 1)))

        assertEquals(ErrorCode.ANDROID_FEATURE_MISSING, failure(NamedDescriptor.feature(FEATURE_NFC)))
        shadowOf(app.packageManager).setSystemFeature(FEATURE_NFC, true)
        assertNull(failure(NamedDescriptor.feature(FEATURE_NFC)))
        assertNull(failure(NamedDescriptor.systemService(LocationManager::class)))

        // without the app's answers every disclosure counts as accepted; with them, one not given is refused
        val location = NamedDescriptor.disclosure(DISCLOSURES.LOCATION)
        assertNull(failure(location))
        disclosures.replaceDisclosures(mapOf(DISCLOSURES.PHONE_STATE to true))
        assertEquals(ErrorCode.DISCLOSURE_CONSENT, failure(location))
        disclosures.replaceDisclosures(mapOf(DISCLOSURES.LOCATION to true))
        assertNull(failure(location))
    }
}
