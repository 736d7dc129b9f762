package app.device

import kotlinx.serialization.json.JsonArray

/**
 * Derived views below are computed once here, so later changes to objectResults are not reflected.
 */
data class LogCollectionResults(val logName: String, val logConstraint: NamedDescriptor, val objectResults: List<ObjectCollectionResults>) {

    /**
     * One JSON entry per result, in the same order as objectResults.
     */
    val objectsJson: JsonArray = JsonArray(objectResults.map { it.obj })

    // attributes from all the resulting descriptors
    val attributes: Collection<Attribute> = objectResults.flatMap { it.attributes }

    // failures from all the resulting descriptors
    val failures: Collection<AttrFailure> = objectResults.flatMap { it.failures }
}
