package app.device

import android.hardware.camera2.CameraManager

import androidx.core.content.ContextCompat

/**
 * Counts the cameras available on the device.
 */
internal class CameraCountFetcher(private val collector: DeviceInfoCollector) {
    /**
     * Returns the number of camera ids, or 0 if the camera service or its id list is unavailable.
     */
    suspend fun countCameras(): Int {
        val cameraManager = SystemServiceCast.getCameraManager(
            ContextCompat.getSystemService(collector.appContext, CameraManager::class.java),
        )
        // A missing camera service and a null id list both give 0, so 0 cannot tell these apart
        // from no cameras.
        return cameraManager?.let { CameraIdListProvider.listCameraIds(it) }?.size ?: 0
    }
}
