/*
 * Collects attributes of one camera into a PreferenceStore under fixed keys. The camera
 * characteristics are fetched once inside runCatching, and that Result is mapped into a stream
 * configuration map and then into a value from parser.getFpsRange. A separate Result comes from
 * parser.getSizeRange. Each Result is wrapped in a small reader object whose method or instance is
 * handed to the store as the block for one key. A failed fetch stays a failure through every
 * Result.map below instead of being thrown from invoke.
 */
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
        val camBack = CamIdParser(cameraId)
        // The camera id is written first and depends only on cameraId, so it does not depend on
        // whether the characteristics can be loaded.
        store.readValue("camera_id", block = camBack::parseCamId)

        // Any exception from characteristicsOf is captured here. Below, only the getOrThrow calls
        // inside the second runCatching unwrap it, and they are caught again there.
        val cameraCharacteristics: kotlin.Result<CameraCharacteristics> = runCatching {
            CameraInfoSource.characteristicsOf(cameraManager, cameraId)
        }
        val appStateCoroutine = AppStateCoroutine(cameraCharacteristics)
        store.readList("lens_facing", block = appStateCoroutine::resolveAppState)

        // Result.map runs the lambda only on success. An exception thrown inside the lambda is not
        // caught by map and would leave invoke.
        val streamConfigMap = cameraCharacteristics.map { value ->
            val characteristics = CameraCharacteristicsCaster.asCameraCharacteristics(value)
            val comparator = SizeComparatorProvider.comparator()
            val sortedSizes = CharacteristicValueReader.getCharacteristicValue(characteristics, comparator)
            StreamConfigMapCaster.asStreamConfigMap(sortedSizes)
        }
        // A null configuration map becomes a successful null value here, not a failure, so the
        // readers built on streamConfig see success(null).
        val streamConfig = streamConfigMap.map { configMap: StreamConfigurationMap? ->
            if (configMap != null) {
                parser.getFpsRange(configMap)
            } else {
                null
            }
        }
        // The readers for width and height share the same streamConfig Result, which is the value
        // from getFpsRange.
        val first = FirstIntCoroutine(streamConfig)
        store.readValue("max_resolution_width", block = first::awaitFirstInt)

        val scalingFactors = PairIntLambda(streamConfig)
        store.readValue("max_resolution_height", block = scalingFactors::readIntValue)

        // getOrThrow on a failed streamConfigMap or cameraCharacteristics becomes a failed range
        // here rather than an exception. A null map gives success(null).
        val range = runCatching {
            streamConfigMap.getOrThrow()?.let {
                parser.getSizeRange(cameraCharacteristics.getOrThrow(), it)
            }
        }
        val pairFirstLambda = PairFirstLambda(range)
        store.readValue("min_frame_rate", block = pairFirstLambda)

        val pairSecondReader = PairSecondReader(range)
        store.readValue("max_frame_rate", block = pairSecondReader::readSecond)

        // Every reader from here to the end wraps the same cameraCharacteristics Result. A failed
        // fetch reaches each of them unchanged.
        val numberValueProvider = NumberValueProvider(cameraCharacteristics)
        store.readValue("max_zoom_factor", block = numberValueProvider::getNumberValue)

        val frequencyRangeFetcher = FrequencyRangeFetcher(cameraCharacteristics)
        store.readList("iso_values", block = frequencyRangeFetcher::fetchFrequencyRange)

        val hasFlagCheck = HasFlagCheck(cameraCharacteristics)
        store.readFlag("auto_focus_supported", block = hasFlagCheck::checkHasFlag)

        val configFlagCheck = ConfigFlagCheck(cameraCharacteristics)
        store.readFlag("auto_exposure_lock_supported", block = configFlagCheck::evaluate)

        val validityCheckLambda = ValidityCheckLambda(cameraCharacteristics)
        store.readFlag("flash_supported", block = validityCheckLambda::invoke)

        val flagCheckCoroutine = FlagCheckCoroutine(cameraCharacteristics)
        store.readFlag("face_detection_supported", block = flagCheckCoroutine::checkFlag)

        val rangeCheckLambda = RangeCheckLambda(cameraCharacteristics)
        store.readFlag("ev_compensation_supported", block = rangeCheckLambda)

        val resultCheck = ResultCheck(cameraCharacteristics)
        store.readFlag("ev_metering_supported", block = resultCheck::checkResult)
    }
}
