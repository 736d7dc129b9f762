/*
 * Function object that maps a version info entry to its versionDescription text.
 */
package app.device

import com.belnevio.InMobileVersionInfo

object JoinVersionsFunction : (InMobileVersionInfo) -> CharSequence {

    override fun invoke(info: InMobileVersionInfo): CharSequence = info.versionDescription
}
