package app.device

/**
 * A data class to hold data about an AuthEvent.
 *
 * @param recordedResults The list of recorded results from the AuthEvent.
 * @param fingerprintSetChanged Whether the fingerprint set changed, or null if not known.
 */
data class AuthEventInfo(
    val recordedResults: List<BiometricAuthResult>,
    val fingerprintSetChanged: Boolean?
)
