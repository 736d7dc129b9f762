/*
 * Supplies the fixed string "Android" as a suspend value provider.
 */
package app.device

@Suppress("unused")
internal object PlatformNameLambda : suspend () -> String {
    override suspend fun invoke(): String = "Android"
}
