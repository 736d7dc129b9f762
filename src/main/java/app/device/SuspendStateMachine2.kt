package app.device

/** Re-enters [LockedStateContext.putAll] with an empty list. */
internal class SuspendStateMachine2(private val owner: LockedStateContext) {
    /**
     * Returns whatever putAll yields for an empty list, passed through unchanged.
     */
    suspend fun run(): Any? = owner.putAll(emptyList())
}
