/*
 * Suspending query whose count is whatever MemoryProbe.measure returns, unchanged.
 */
package app.device

class CountQuery {
    suspend fun queryCount(): Number {
        return MemoryProbe.measure()
    }
}
