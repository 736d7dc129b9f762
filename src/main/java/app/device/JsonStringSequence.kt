package app.device

import org.json.JSONArray

internal class JsonStringSequence(private val array: JSONArray) {

    // Lazily yields every element of the array as a string.
    fun strings(): Sequence<String> = sequence {
        // Length is read once, when iteration starts, not on every step.
        val len = array.length()
        for (i in 0 until len) {
            val value = array.getString(i)
            yield(value)
        }
    }
}
