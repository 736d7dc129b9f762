/*
 * Checks whether the current VersionLevel satisfies a given level.
 */
package app.device

class Compat private constructor() {
    fun getComparator(): VersionLevel = VersionLevel.current()
    /**
     * The current level is read again on each call.
     */
    fun compareTo(compareTo: VersionLevel): Boolean = getComparator().satisfies(compareTo)
}
