/*
 * Reads the system setting mode_ringer_streams_affected through the owner's settings.
 */
package app.device

internal class RingerStreamsSuspendLambda(
  private val `owner`: AppContext,
) {
  suspend fun invoke(): String? = `owner`.settings.getSystemString("mode_ringer_streams_affected")
}
