/*
 * Holds one value and routes toString and getValue through a key-based dispatcher that returns
 * either the value or a description naming its class.
 */
package app.device

public class DatumSuccess(
    private val value: Any?,
) : RegistryHolder {

    public override fun toString(): String =
        dispatchPublic(123633) as String

    public fun getValue(): Any? = dispatchPublic(88965)

    // Routes a call to its implementation by key.
    private fun dispatch(key: Int, vararg args: Any): Any? {
        // The key's remainder against a divisor derived at runtime picks the branch, and any other
        // remainder yields null.
        return when (key % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> value
            1791 -> "Collected value of type ${value?.let { it::class.qualifiedName }}: $value"
            else -> null
        }
    }

    @JvmName("dispatchPublic")
    public fun dispatchPublic(key: Int, vararg args: Any): Any? = dispatch(key, *args)
}
