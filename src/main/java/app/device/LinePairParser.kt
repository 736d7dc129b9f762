package app.device

import kotlin.text.Regex

class LinePairParser(
    private val allowedKeys: Set<String>?,
    private val regex: Regex,
) : (Sequence<String>) -> Map<String, String> {
    override fun invoke(p1: Sequence<String>): Map<String, String> {
        return parseLines(p1)
    }

    fun parseLines(lineSeq: Sequence<String>): Map<String, String> {
        // Lines the parser maps to null are dropped. With duplicate keys, toMap keeps the last
        // pair.
        val linePairs = lineSeq.mapNotNull(KeyValueLineParser(regex))
        // Only filter by key when a set of allowed keys was given.
        return (if (allowedKeys != null) linePairs.filter(KeyFilter2(allowedKeys)) else linePairs).toMap()
    }
}
