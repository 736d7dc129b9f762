package app.device

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/**
 * The receiver the collectors fill one log object through. Each value is stored under its key
 * only when its requirement holds and its block returns; otherwise the attribute's failure is
 * recorded. The files call this one operation under many names, all below.
 */
class PreferenceStore(private val runner: EvaluationRunner, private val builder: JsonObjectBuilder) {
    val attributes: MutableSet<LogAttribute> = linkedSetOf()
    val failures: MutableList<AttrFailure> = mutableListOf()

    private suspend fun <T> put(
        key: String,
        requirement: NamedDescriptor = UnconstrainedApiLevel,
        onError: (Throwable) -> ErrorResult = { ErrorResult(it) },
        block: suspend () -> T,
    ) {
        val attribute = LogAttribute(key, requirement)
        attributes.add(attribute)
        val violation = runner.evaluator.evaluate(requirement)
        if (violation != null) {
            failures.add(AttrFailure(attribute, violation.category, violation.description))
            return
        }
        try {
            builder.put(key, toJson(block()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = onError(e).error
            failures.add(AttrFailure(attribute, ErrorCode.GENERAL_ERROR, "${error::class.simpleName}: ${error.message}"))
        }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Collection<*> -> JsonArray(value.map { toJson(it) })
        is Array<*> -> JsonArray(value.map { toJson(it) })
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        else -> JsonPrimitive(value.toString())
    }

    suspend operator fun <T> invoke(key: String, requirements: NamedDescriptor = UnconstrainedApiLevel, compute: suspend () -> T) = put(key, requirements, block = compute)
    suspend fun <T> set(key: String, requirement: NamedDescriptor = UnconstrainedApiLevel, value: suspend () -> T) = put(key, requirement, block = value)
    suspend fun <T> addValue(key: String, requirement: NamedDescriptor = UnconstrainedApiLevel, value: suspend () -> T) = put(key, requirement, block = value)
    suspend fun <T> addNumber(key: String, value: suspend () -> T) = put(key, block = value)
    suspend fun <T> addList(key: String, requirement: NamedDescriptor = UnconstrainedApiLevel, value: suspend () -> T) = put(key, requirement, block = value)
    suspend fun <T> addBoolean(key: String, value: suspend () -> T) = put(key, block = value)
    suspend fun <T> addBoolean(key: String, requirement: NamedDescriptor, valueProvider: suspend () -> T) = put(key, requirement, block = valueProvider)
    suspend fun <T> addInt(key: String, requirement: NamedDescriptor, valueProvider: suspend () -> T) = put(key, requirement, block = valueProvider)
    suspend fun <T> addString(key: String, requirement: NamedDescriptor, valueProvider: suspend () -> T) = put(key, requirement, block = valueProvider)

    suspend fun <T> addProperty(
        key: String,
        descriptor: NamedDescriptor = UnconstrainedApiLevel,
        onError: (Throwable) -> ErrorResult = { ErrorResult(it) },
        fetch: suspend () -> T,
    ) = put(key, descriptor, onError, fetch)

    suspend fun <T> addLongProperty(key: String, descriptors: List<NamedDescriptor> = emptyList(), fetch: suspend () -> T) =
        put(key, merge(*descriptors.toTypedArray()), block = fetch)

    suspend fun <T> addFlagProperty(key: String, fetch: suspend () -> T) = put(key, block = fetch)
    suspend fun <T> collect(
        key: String,
        condition: NamedDescriptor = UnconstrainedApiLevel,
        permission: NamedDescriptor = UnconstrainedApiLevel,
        block: (suspend () -> T)? = null,
        implementation: (suspend () -> T)? = null,
        provider: (suspend () -> T)? = null,
    ) = put(key, merge(condition, permission), block = block ?: implementation ?: provider!!)
    suspend fun <T> collectJson(key: String, provider: suspend () -> T) = put(key, block = provider)
    suspend fun <T> collectString(key: String, requirement: NamedDescriptor = UnconstrainedApiLevel, block: suspend () -> T) = put(key, requirement, block = block)
    suspend fun <T> collectInt(key: String, condition: NamedDescriptor = UnconstrainedApiLevel, block: suspend () -> T) = put(key, condition, block = block)
    suspend fun <T> collectBoolean(key: String, block: suspend () -> T) = put(key, block = block)
    suspend fun <T> collectProperty(key: String, block: suspend () -> T) = put(key, block = block)
    suspend fun <T> fetch(key: String, fetchFn: suspend () -> T, requirement: NamedDescriptor = UnconstrainedApiLevel) = put(key, requirement, block = fetchFn)
    suspend fun <T> fetchDeferred(key: String, block: suspend () -> T) = put(key, block = block)
    suspend fun <T> getIfNotBlocked(key: String, descriptor: NamedDescriptor, block: suspend () -> T) = put(key, descriptor, block = block)
    suspend fun <T> readValue(key: String, descriptor: NamedDescriptor = UnconstrainedApiLevel, block: suspend () -> T) = put(key, descriptor, block = block)
    suspend fun <T> readList(key: String, block: suspend () -> T) = put(key, block = block)
    suspend fun <T> readFlag(key: String, block: suspend () -> T) = put(key, block = block)
    suspend fun <T> record(key: String, onSuccess: suspend () -> T) = put(key, block = onSuccess)
    suspend fun <T> recordSetting(key: String, getter: suspend () -> T) = put(key, block = getter)
    suspend fun <T> recordSettingValue(key: String, getter: suspend () -> T) = put(key, block = getter)
}

typealias PropertyCollector = PreferenceStore

/** What a failed read is recorded as; a property's onError may replace the failure. */
class ErrorResult(val error: Throwable)
