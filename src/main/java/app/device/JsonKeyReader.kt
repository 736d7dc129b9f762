/*
 * Lists a JSON object's key names as a sequence through the detector's conversion; names() is null
 * for an empty object.
 */
package app.device

import org.json.JSONObject

class JsonKeyReader(
    private val owner: RootDetector,
) : (JSONObject) -> Sequence<String> {
    override fun invoke(json: JSONObject): Sequence<String> =
        keyNames(json)

    internal fun keyNames(json: JSONObject): Sequence<String> {
        return owner.toStringSequence(json.names())
    }
}
