/*
 * Orders values by InMobileVersionInfo moduleId after casting both; other types fail the cast.
 */
package app.device

import com.belnevio.InMobileVersionInfo

class VersionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as InMobileVersionInfo).moduleId,
            (b as InMobileVersionInfo).moduleId
        )
    }
}
