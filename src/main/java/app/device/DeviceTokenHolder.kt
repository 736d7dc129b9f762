/*
 * Wraps a nullable device token, and toString prints it under the InAuthenticateEnrollment label.
 */
package app.device

data class DeviceTokenHolder(val deviceToken: String?) {
    override fun toString() = "InAuthenticateEnrollment(deviceToken=$deviceToken)"
}
