/*
 * Holds a mutable source and count. label reads through source and is null while source is unset.
 */
package app.device

class ConfigHolder {
    var source: SourceData? = null
    var count: Int = 0
    val label: String?
        get() = source?.label()
}
