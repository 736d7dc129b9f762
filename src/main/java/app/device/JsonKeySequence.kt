/*
 * A function object that lists a JSONObject's key names as a sequence through
 * RootDetector.sequenceOfKeys.
 */
package app.device

import org.json.JSONObject

internal class JsonKeySequence(private val owner: RootDetector) : (JSONObject) -> Sequence<String> {

    fun keysOf(obj: JSONObject): Sequence<String> {
        // org.json returns null here for an object with no keys, and that null is passed on as is.
        val keys = obj.names()
        return RootDetector.sequenceOfKeys(owner, keys)
    }

    override fun invoke(obj: JSONObject): Sequence<String> = keysOf(obj)
}
