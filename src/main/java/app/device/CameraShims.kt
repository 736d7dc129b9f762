package app.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Range

// Camera characteristic keys and lookups the camera log reads.

internal object SizeComparatorProvider {
    fun comparator(): CameraCharacteristics.Key<StreamConfigurationMap> = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
}

internal fun getAeLockKey(): CameraCharacteristics.Key<Boolean> = CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE

internal object MaxAfRegionsKeyProvider {
    fun getMaxAfRegionsKey(): CameraCharacteristics.Key<Int> = CameraCharacteristics.CONTROL_MAX_REGIONS_AF
}

internal object SensitivityRangeKeyProvider {
    fun getSensitivityRangeKey(): CameraCharacteristics.Key<Range<Int>> = CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE
}

internal object CharacteristicKeys {
    val LENS_FACING: CameraCharacteristics.Key<Int> = CameraCharacteristics.LENS_FACING
}

internal object CameraInfoSource {
    fun characteristicsOf(manager: CameraManager, cameraId: String): CameraCharacteristics =
        manager.getCameraCharacteristics(cameraId)
}

internal object StreamRangesAccessor {
    fun getRanges(map: StreamConfigurationMap): Array<Range<Int>>? = map.highSpeedVideoFpsRanges
}

/** First value of the frame rate range. */
internal class PairFirstLambda(private val sizeRange: Result<Pair<Int, *>?>) : suspend () -> Number? {
    override suspend fun invoke(): Number? = sizeRange.getOrThrow()?.first
}

/** Whether the camera offers exposure compensation, i.e. a range other than 0..0. */
internal class RangeCheckLambda(private val cameraCharacteristics: Result<Any?>) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val range = CharacteristicKeyReader.readCharacteristic(
            Wrapper.getCameraCharacteristics(cameraCharacteristics.getOrThrow()),
            CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE,
        ) as Range<*>?
        return range != null && (range.lower != 0 || range.upper != 0)
    }
}
