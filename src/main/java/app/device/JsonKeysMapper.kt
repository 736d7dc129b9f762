/*
 * Adapts RootDetector.namesSequence into a function that maps a JSONObject to a sequence of its
 * key names, read through names().
 */
package app.device

import org.json.JSONObject

internal class JsonKeysMapper(private val owner: RootDetector) : Function1<JSONObject, Sequence<String>> {
    override fun invoke(p1: JSONObject): Sequence<String> {
        return keysOf(p1)
    }

    fun keysOf(obj: JSONObject): Sequence<String> {
        return RootDetector.namesSequence(this.owner, obj.names())
    }
}
