package app.device

class ProviderHub private constructor() {

    /**
     * Each getter throws on the cast whenever dispatch returns null.
     */
    fun getPrimaryProvider(): NamedDescriptor = this.dispatch(146985) as NamedDescriptor

    fun getSecondaryProvider(): NamedDescriptor = this.dispatch(83164) as NamedDescriptor

    fun getTertiaryProvider(): NamedDescriptor = this.dispatch(36749) as NamedDescriptor

    private fun dispatch(key: Int, vararg args: Any): Any? {
        // Only remainders 1 to 3 select a result; a zero divisor throws ArithmeticException.
        val mixed = key % (DispatchKeys.getKey() xor 0x316C1988)
        return when (mixed) {
            1 -> NetworkInfoCollector.getNetworkStatePermission()
            2 -> NetworkInfoCollector.getHelper()
            3 -> NetworkInfoCollector.getWifiPermission()
            else -> null
        }
    }
}
