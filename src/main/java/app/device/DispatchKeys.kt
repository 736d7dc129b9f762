package app.device

/**
 * Key of the package's dispatch gates: each gate takes `code % (key xor 0x316C1988)` as its
 * branch, so the key is the value whose divisor (1934) every gate code in the package is written
 * against. Read as `getKey()`, `key` and `key()`.
 */
object DispatchKeys {
    @JvmStatic
    fun getKey(): Int = 0x316C1E06

    val key: Int
        @JvmName("keyValue") get() = getKey()

    fun key(): Int = getKey()

    /** Identifier of the battery log, which [AppContextEvaluator] collects. */
    val appContextKey: DataIdentifier<LogCollectionResults>
        get() = AppRuntime.batteryInfoLogs
}

/** The same gate key, read as `DispatchSeed.value()`. */
object DispatchSeed {
    @JvmStatic
    fun value(): Int = DispatchKeys.getKey()
}
