package app.device

internal class WarrantyBitLambda(
    private val client: SystemPropsCollector
) : suspend () -> Int {
    override suspend fun invoke(): Int = readWarrantyBit()

    // Falls back to 0 when the property cannot be read.
    suspend fun readWarrantyBit(): Int {
        val wBit = client.lookupProperty("ro.boot.warranty_bit")
        // Integer.parseInt throws NumberFormatException if the property is present but not
        // numeric.
        return if (wBit != null) Integer.parseInt(wBit) else 0
    }
}
