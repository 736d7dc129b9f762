/*
 * Runs a caller-supplied constraint block against a new PreferenceStore that fills a JSON builder,
 * optionally adds the store's failures in grouped form, then builds the object and appends it,
 * with the store's attributes and failures, to a list that grows with every call.
 */
package app.device

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.putJsonArray

class EvaluationRunner(
    internal val evaluator: ConstraintEvaluator,
    private val collectFailures: Boolean = false
) {
    private val results = ArrayList<ObjectCollectionResults>()

    /**
     * Returns the live backing list, so results from later evaluate calls also show up in a list
     * already handed out.
     */
    fun getResults(): List<ObjectCollectionResults> {
        return this.results
    }

    suspend fun evaluate(constraint: suspend PreferenceStore.() -> Unit): JsonObject {
        val builder = JsonObjectBuilder()
        val store = PreferenceStore(this, builder)
        constraint(store)

        // add failure list to json object if desired
        if (collectFailures) {
            // Done before build so the failures array ends up inside the returned object.
            addFailures(builder, store.failures)
        }

        // build the json object from the builder
        val resultObj = builder.build()

        // add result to collected results
        this.results.add(
            ObjectCollectionResults(
                obj = resultObj,
                attributes = store.attributes,
                failures = store.failures
            ))

        return resultObj
    }

    private fun addFailures(obj: JsonObjectBuilder, failures: List<AttrFailure>) {
        obj.putJsonArray("failures", GroupDeltasJsonWriter(FailureGroup.groupFailures(failures)))
    }
}
