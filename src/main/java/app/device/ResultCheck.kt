/*
 * Reports true unless the camera characteristics entry under the key from MaxAfRegionsKeyProvider
 * is zero; for example 0 gives false and 3 gives true.
 */
package app.device

internal class ResultCheck(private val value: Result<Any?>) {

    suspend fun checkResult(): Boolean {
        // A failed result rethrows before any lookup, and a non-null entry that is not an Int
        // makes the cast throw.
        val num = CharacteristicEntryReader.readCharacteristicEntry(Wrapper.getCameraCharacteristics(value.getOrThrow()), MaxAfRegionsKeyProvider.getMaxAfRegionsKey()) as Int?
        // A missing entry counts as true.
        return num?.let { it != 0 } ?: true
    }
}
