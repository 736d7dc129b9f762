package app.device

/**
 * Abstract DataProvider that enforces a [requirement] check before
 * delegating to [provideData].
 *
 * If [ConstraintEvaluator] finds [requirement] unmet, the violation's constraint is resolved
 * through the registry instead. Otherwise, `provideData()` is executed.
 */
public abstract class DataProviderBase(
    protected val evaluator: ConstraintEvaluator,
) : DataProvider2 {

    /** The requirement that must be met for this provider to operate. Defaults to always met. */
    public open fun getRequirement(): NamedDescriptor = UnconstrainedApiLevel

    @get:JvmName("requirement")
    public val requirement: NamedDescriptor get() = getRequirement()

    /**
     * Final so subclasses cannot bypass the ID check or the requirement check.
     */
    final override suspend fun provide(id: DataIdentifier<*>): Any? {
        // Reject IDs this provider does not support.
        if (id !in getDataIds()) {
            // An unsupported ID throws IllegalStateException before the requirement is ever
            // evaluated.
            error("DataProvider ${this::class.simpleName} was asked for unsupported ID: ${id.name}")
        }

        val violation = evaluator.evaluate(requirement)
        // When the requirement is unmet, the registry's value for the violated constraint is
        // returned and provideData is never called.
        if (violation != null) {
            return RegistryHolder.instance.fromConstraint(violation.constraint)
        } else {
            return provideData(id)
        }
    }

    /** Produce the data for [id] — called only when [requirement] is met. */
    abstract suspend fun provideData(
        id: DataIdentifier<*>
    ): Any?
}
