/*
 * Reads camera capabilities through the Android camera2 API as an evaluated task that requires API
 * 21 and the CameraManager class. evaluate gets the CameraManager and its camera ids, then passes
 * one CameraCapabilitiesLoader per id to the runner, handing this provider to each loader along
 * with the id and manager. Both range helpers return null rather than throwing when data is absent
 * or empty.
 */
package app.device

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import androidx.core.content.ContextCompat

internal class CameraRangeProvider(
  private val appContext: Context,
  evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.camera(), evaluator) {

  override suspend fun evaluate(runner: EvaluationRunner) {
    // Returns without evaluating any camera if the service lookup or cast yields null, so no
    // loader is ever queued.
    val cameraManager =
      SystemServiceCast.getCameraManager(ContextCompat.getSystemService(appContext, CameraManager::class.java))
        ?: return
    val cameraIds = CameraIdListAccessor.getCameraIdList2(cameraManager) ?: return

    cameraIds.forEach { id ->
      runner.evaluate(CameraCapabilitiesLoader(id, cameraManager, this)::invoke)
    }
  }

  /**
   * Returns the largest width and the largest height among the JPEG output sizes, each taken on
   * its own, so the pair need not be a real size: sizes 4000x3000 and 3000x4000 give (4000, 4000).
   */
  internal fun getFpsRange(map: StreamConfigurationMap): Pair<Int, Int>? {
    val fpsRanges =
      OutputSizes.getOutputSizes2(map, ImageFormat.JPEG) ?: return null
    if (fpsRanges.isEmpty()) return null

    return Pair(
      fpsRanges.maxOf { it.width },
      fpsRanges.maxOf { it.height },
    )
  }

  internal fun getSizeRange(
    characteristics: CameraCharacteristics,
    map: StreamConfigurationMap,
  ): Pair<Int, Int>? {
    val capabilities =
      CharacteristicValueReader.getCharacteristicValue(characteristics, CapabilitiesKey.getCapabilitiesKey()) as IntArray? ?: return null
    // Only cameras that report constrained high-speed video get a range. The result spans the
    // lowest lower bound to the highest upper bound, so ranges [30,120] and [60,240] give (30,
    // 240).
    if (!capabilities.contains(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO)) return null

    val depthSizes = StreamRangesAccessor.getRanges(map) ?: return null
    if (depthSizes.isEmpty()) return null

    return Pair(
      depthSizes.minOf { it.lower },
      depthSizes.maxOf { it.upper },
    )
  }

  override fun getRequirement(): NamedDescriptor {
    val cameraDep =
      super.getRequirement().and(NamedDescriptor.minSdk(Build.VERSION_CODES.LOLLIPOP))
        .and(NamedDescriptor.requiresClass(CameraManager::class))
    return cameraDep
  }
}
