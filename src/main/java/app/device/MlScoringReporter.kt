/*
 * Keeps downloaded ML models in secure storage alongside a map from model id to VersionInfo, and
 * builds scoring logs for ML events. applyScoring and applyModel unwrap a server response and pass
 * its model list to saveModels. saveModels clears the stored models, writes the enabled ones and
 * stores the updated map under MODEL_VERSION_KEY, which getModelVersions reads back. getScoringLog
 * does not touch storage and only uses eventName for the event label.
 */
package app.device

import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.MLScoring
import com.belnevio.MLScoringLog
import com.belnevio.MLScoringResults
import com.belnevio.MMEConstants
import com.belnevio.MMEUtilities
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Saves ML models to secure storage.
 * @hide
 */
class MlScoringReporter(
    private val serializer: JsonCodec,
    private val storage: SecureStorage,
) {

    /**
     * Encodes the version map keyed by model id; the same serializer is used to load and to save,
     * so both sides share one format.
     */
    private val mapSerializer = MapSerializer(Int.serializer(), VersionInfo.serializer())

    /**
     * Builds a scoring log for the given event type.
     * @param type to be included in the log.
     * @return the scoring log
     */
    @Throws(InMobileException::class)
    fun getScoringLog(type: MMEConstants.MLEventType): MLScoringLog {
        try {
            // One timestamp is taken, so every result in the log carries the same time.
            val ts = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
            val name = eventName(type)
            return MLScoringLog(
                type = "type",
                data = MLScoring(
                    listOf(
                        MLScoringResults(
                            timestamp = ts,
                            predictionValue = "prediction_value",
                            processingTime = 50,
                            modelId = 1,
                            modelVersion = "1.0",
                            eventType = name,
                            error = null,
                        ),
                        MLScoringResults(
                            timestamp = ts,
                            predictionValue = "prediction_value",
                            processingTime = 125,
                            modelId = 2,
                            modelVersion = "model_version",
                            eventType = name,
                            error = "Failed to get model",
                        ),
                        MLScoringResults(
                            timestamp = ts,
                            predictionValue = "prediction_value",
                            processingTime = 150,
                            modelId = 3,
                            modelVersion = "model_version",
                            eventType = name,
                            error = "Unable to execute model, out of memory.",
                        ),
                    ),
                ),
            )
        } catch (ex: Exception) {
            // Any exception while building the log is rethrown as InMobileFailedException with the
            // original as its cause.
            throw InMobileFailedException(
                "Local model signature file(s) are corrupt",
                ex,
            )
        }
    }

    fun getModelVersions(): Map<Int, VersionInfo> {
        // An absent stored map yields an empty map, so callers need no null check.
        return storage.loadObjectAnyStore(MODEL_VERSION_KEY, mapSerializer) ?: emptyMap()
    }

    fun saveModels(mlModels: List<MLModel>) {
        // remove all
        var index = 0
        // Removes INMOBILE_ML_0, INMOBILE_ML_1 and so on until the first index with no stored
        // string; with models at 0, 1 and 3 it stops at 2 and leaves 3.
        while (true) {
            val key = "INMOBILE_ML_$index"
            if (storage.getStringDefaulted(key) == null) break
            storage.removeKey(ColorBox.COLORBOX_BLACK, key)
            ++index
        }

        // Ids recorded in the version map are removed too, so models past a gap are cleared.
        for (id in getModelVersions().keys) {
            storage.removeKey(ColorBox.COLORBOX_BLACK, "INMOBILE_ML_$id")
        }

        // An empty list ends here, after clearing, without writing the version map.
        if (mlModels.isEmpty()) return

        // The map is read after the removals above, which touch only model keys, so entries for
        // ids absent from mlModels carry over into the saved map.
        val modelVersion = getModelVersions().toMutableMap()
        ModelTracker.track()
        for (mlModel in mlModels) {
            val key = "INMOBILE_ML_${mlModel.id()}"
            if (mlModel.isEnabled()) {
                ModelTracker.track()
                // An existing entry is reused and changed in place; a new one starts from the
                // model's version.
                val mlInfo = modelVersion[mlModel.id()] ?: VersionInfo(mlModel.id(), version = mlModel.version())
                // Only a model with data is stored and updates the entry's version. For example,
                // an entry at version 1 and an incoming version 2 model without data keep 1 in the
                // map.
                if (mlModel.data != null) {
                    storage.putObject(ColorBox.COLORBOX_BLACK, key, mlModel, MLModel.serializer())
                    mlInfo.version = mlModel.version()
                }
                modelVersion[mlModel.id()] = mlInfo
            } else {
                // A disabled model loses both its stored copy and its map entry.
                storage.removeKey(ColorBox.COLORBOX_BLACK, key)
                modelVersion.remove(mlModel.id())
            }
        }
        // The whole map is written once, after all models are handled.
        storage.putSharedObject(MODEL_VERSION_KEY, modelVersion, mapSerializer)
    }

    /**
     * Saves the models contained in the given response.
     * @param modelsObj The data returned from the server.
     */
    fun applyScoring(modelsObj: MobileRiskModelResponse) {
        saveModels(modelsObj.data.models)
    }

    /**
     * Saves the models contained in the given version response.
     * @param modelsObj The data returned from the server.
     */
    fun applyModel(modelsObj: MobileRiskModelVersionResponse) {
        saveModels(modelsObj.data.models)
    }

    /**
     * Maps each MLEventType to the camel-case label written as eventType in scoring results. The
     * when has no else branch, so a new enum constant fails to compile until it is added here.
     */
    private fun eventName(type: MMEConstants.MLEventType): String {
        return when (type) {
            MMEConstants.MLEventType.ACCOUNT_CREATE -> "accountCreate"
            MMEConstants.MLEventType.ACCOUNT_UPDATE -> "accountUpdate"
            MMEConstants.MLEventType.CHARGEBACK -> "chargeback"
            MMEConstants.MLEventType.GIFT_CARD_BALANCE -> "giftCardBalance"
            MMEConstants.MLEventType.LISTING_CREATE -> "listingCreate"
            MMEConstants.MLEventType.LISTING_UPDATE -> "listingUpdate"
            MMEConstants.MLEventType.LOGIN -> "login"
            MMEConstants.MLEventType.LOGOUT -> "logout"
            MMEConstants.MLEventType.PASSWORD_FORGOT -> "passwordForgot"
            MMEConstants.MLEventType.PASSWORD_UPDATE -> "passwordUpdate"
            MMEConstants.MLEventType.PAYMENT -> "payment"
            MMEConstants.MLEventType.TRANSFER -> "transfer"
            MMEConstants.MLEventType.USERNAME_FORGOT -> "usernameForgot"
            MMEConstants.MLEventType.VERIFICATION -> "verification"
            MMEConstants.MLEventType.WITHDRAWAL -> "withdrawal"
        }
    }
    companion object {
        const val MODEL_VERSION_KEY = "modelVersion"
    }
}
