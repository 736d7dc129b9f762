/*
 * Accepts a name only if it has a dot and no colon: "a.b" passes, "a:b.c" fails.
 */
package app.device

internal object DottedNameCheck : (String) -> Boolean {
    override fun invoke(fieldName: String): Boolean = isDottedName(fieldName)

    fun isDottedName(it: String): Boolean =
        it.contains(".") && !it.contains(":")

}
