/*
 * A function object that turns a map entry into a Pair holding the same key and value.
 */
package app.device

internal object EntryToPairMapper : (Map.Entry<DataIdentifier<*>, RegistryHolder>) -> Pair<DataIdentifier<*>, RegistryHolder> {

    override fun invoke(entry: Map.Entry<DataIdentifier<*>, RegistryHolder>): Pair<DataIdentifier<*>, RegistryHolder> =
        entry.key to entry.value

}
