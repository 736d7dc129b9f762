/*
 * Wraps an InMobileException as a RegistryHolder; toString prints the exception.
 */
package app.device

import com.belnevio.InMobileException

internal class ErrorOutcome(val exception: InMobileException): RegistryHolder {
    override fun toString(): String = exception.toString()
}
