/*
 * Returns the hasDst flag of the timezone info that source supplies.
 */
package app.device

class StatusCheckLambda(private val source: LazyResult<TimezoneInfo>) {
    suspend fun checkStatus() = source.value.hasDst
}
