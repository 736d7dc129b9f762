package app.device

/** Keeps the entries whose data id is among [keys] (LockedStateContext.getAll). */
internal class KeyFilter(
    private val keys: Collection<DataIdentifier<*>>,
) : (Map.Entry<DataIdentifier<*>, RegistryHolder>) -> Boolean {
    override fun invoke(entry: Map.Entry<DataIdentifier<*>, RegistryHolder>): Boolean = entry.key in keys
}
