/*
 * Reads the global setting transition_animation_scale through the owner's settings.
 */
package app.device

internal class TransitionAnimationScaleSuspendLambda(
  private val `owner`: SystemPropsCollector,
) {
  suspend fun invoke(): String? = `owner`.settings.getGlobalString("transition_animation_scale")
}
