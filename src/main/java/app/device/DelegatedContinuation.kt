package app.device

/**
 * Resumes the suspended [StateManager.initialize] call with the given result.
 */
internal class DelegatedContinuation(private val owner: StateManager) {

    internal var resultData: Any? = null

    internal var label: Int = 0

    suspend fun resume(data: Any?): Any? {
        this.resultData = data
        // Sets the top bit of label while keeping its lower bits, then re-enters initialize.
        this.label = this.label or Int.MIN_VALUE

        return owner.initialize(null, null, null, null, null)
    }
}
