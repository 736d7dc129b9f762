/*
 * Yields the stored result's geomagneticZ value, or null if that result holds a failure.
 */
package app.device

internal class ScoreLambda(private val value: Result<FloatHolder>) : suspend () -> Number? {
    override suspend fun invoke(): Number? = value.getOrNull()?.geomagneticZ
}
