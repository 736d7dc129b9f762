package app.device

/** Re-enters [LockedStateContext.putAll] with a null argument. */
internal class SuspendStateMachine2(private val owner: LockedStateContext) {
    /**
     * Returns whatever putAll yields for a null argument, passed through unchanged.
     */
    suspend fun run(): Any? = owner.putAll(null)
}
