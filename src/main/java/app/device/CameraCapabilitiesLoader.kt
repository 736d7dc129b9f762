package app.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap

/**
 * Resolves the capabilities of a single camera and writes each result to the store.
 */
internal class CameraCapabilitiesLoader(
    private val cameraId: String,
    private val cameraManager: CameraManager,
    private val parser: CameraRangeProvider,
) : suspend (PreferenceStore) -> Unit {
    override suspend operator fun invoke(store: PreferenceStore) {
        val camBack = CamIdParser(cameraId = cameraId)
        // camera_id does not depend on the characteristics lookup, so it is handled before that
        // lookup can fail.
        store.readValue("camera_id", block = camBack)

        // A failed lookup is kept as a failed Result instead of throwing, so every later key is
        // still handed to the store.
        val cameraCharacteristics: kotlin.Result<CameraCharacteristics> = runCatching {
            CameraInfoSource.characteristicsOf(cameraManager, cameraId)
        }
        val appStateCoroutine = AppStateCoroutine(cameraCharacteristics = cameraCharacteristics)
        store.readList("lens_facing", block = appStateCoroutine)

        // map passes an earlier failure through unchanged; the size sorting runs only on success.
        val streamConfigMap = cameraCharacteristics.map { value ->
            val characteristics = CameraListBuilder.build(value)
            val comparator = SizeComparatorProvider.comparator()
            val sortedSizes = SizeSorter.sort(list = characteristics, comparator = comparator)
            StreamConfigAccess.getStreamConfigMap(sizes = sortedSizes)
        }
        val streamConfig = streamConfigMap.map { configMap: StreamConfigurationMap? ->
            if (configMap != null) {
                CameraRangeProvider.getFpsRangeOf(provider = parser, configMap = configMap)
            } else {
                null
            }
        }
        val first = FirstIntCoroutine(streamConfig = streamConfig)
        store.readValue("max_resolution_width", block = first)

        val scalingFactors = PairIntLambda(streamConfig = streamConfig)
        store.readValue("max_resolution_height", block = scalingFactors)

        // getOrThrow rethrows earlier failures inside runCatching, so range fails whenever either
        // the characteristics or the configuration map did.
        val range = runCatching {
            streamConfigMap.getOrThrow()?.let {
                CameraRangeProvider.getSizeRangeOf(provider = parser, cameraCharacteristics = cameraCharacteristics.getOrThrow(), configMap = it)
            }
        }
        val pairFirstLambda = PairFirstLambda(sizeRange = range)
        // Both frame rate keys read from the same range, using its first and second values.
        store.readValue("min_frame_rate", block = pairFirstLambda)

        val pairSecondReader = PairSecondReader(sizeRange = range)
        store.readValue("max_frame_rate", block = pairSecondReader)

        val numberValueProvider = NumberValueProvider(cameraCharacteristics = cameraCharacteristics)
        store.readValue("max_zoom_factor", block = numberValueProvider)

        val frequencyRangeFetcher = FrequencyRangeFetcher(cameraCharacteristics = cameraCharacteristics)
        store.readList("iso_values", block = frequencyRangeFetcher)

        val hasFlagCheck = HasFlagCheck(cameraCharacteristics = cameraCharacteristics)
        store.readFlag("auto_focus_supported", block = hasFlagCheck)

        val configFlagCheck = ConfigFlagCheck(cameraCharacteristics = cameraCharacteristics)
        store.readFlag("auto_exposure_lock_supported", block = configFlagCheck)

        val validityCheckLambda = ValidityCheckLambda(cameraCharacteristics = cameraCharacteristics)
        store.readFlag("flash_supported", block = validityCheckLambda)

        val flagCheckCoroutine = FlagCheckCoroutine(cameraCharacteristics = cameraCharacteristics)
        store.readFlag("face_detection_supported", block = flagCheckCoroutine)

        val rangeCheckLambda = RangeCheckLambda(cameraCharacteristics = cameraCharacteristics)
        store.readFlag("ev_compensation_supported", block = rangeCheckLambda)

        val resultCheck = ResultCheck(cameraCharacteristics = cameraCharacteristics)
        store.readFlag("ev_metering_supported", block = resultCheck)
    }
}
