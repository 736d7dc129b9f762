/*
 * Builds RegistryHolder results: wrapped values, permission denials, messages, disclosure
 * requirements, constraint violations, errors and two fixed objects, FallbackValue and
 * NotApplicable. Each public function passes a selector to dispatch, which branches on its
 * remainder modulo a value derived from DispatchKeys.getKey().
 */
package app.device

import com.belnevio.InMobileException
import com.belnevio.MMEConstants

object StateFactory {
    fun none(): RegistryHolder = dispatch(54160) as RegistryHolder

    fun fromValue(o: Any?): RegistryHolder = dispatch(94772, o) as RegistryHolder

    fun fromPermission(s: String): RegistryHolder = dispatch(67697, s) as RegistryHolder

    fun empty(): RegistryHolder = dispatch(168263) as RegistryHolder

    fun fromMessage(s: String): RegistryHolder = dispatch(170195, s) as RegistryHolder

    fun fromDisclosure(disclosures: MMEConstants.DISCLOSURES): RegistryHolder = dispatch(58022, disclosures) as RegistryHolder

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        val i2 = i % (DispatchKeys.getKey() xor 0x316c1988)
        return when (i2) {
            2 -> DisclosureRequirement(os[0] as MMEConstants.DISCLOSURES)
            4 -> {
                val t = os[0] as Throwable
                // Exceptions of the imported exception type are kept whole in ErrorOutcome; any
                // other throwable becomes a MessageWrapper of class name and message, so
                // IllegalStateException("x") gives "IllegalStateException: x" and a null message
                // prints as null.
                if (t is InMobileException) {
                    ErrorOutcome(t)
                } else {
                    MessageWrapper("${t::class.simpleName}: ${t.message}")
                }
            }
            3 -> MessageWrapper(os[0] as String)
            5 -> FallbackValue
            7 -> PermissionDenied(os[0] as String)
            6 -> DatumSuccess(os[0])
            1 -> ConstraintViolation(os[0] as DeviceInfo)
            8 -> NotApplicable
            else -> null
        }
    }

    fun fromConstraint(cq: DeviceInfo): RegistryHolder = dispatch(90899, cq) as RegistryHolder

    fun fromThrowable(e: Throwable): RegistryHolder = dispatch(50288, e) as RegistryHolder

    fun dispatchEntry(i: Int, vararg os: Any?): Any? = dispatch(i, *os)
}
