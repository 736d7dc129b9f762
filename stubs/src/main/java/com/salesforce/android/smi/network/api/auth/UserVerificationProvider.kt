// Stand-in for the messaging SDK core's user verification API (not served by any registry): the app hands the
// core a token for the user when the core challenges it.
package com.salesforce.android.smi.network.api.auth

interface UserVerificationProvider {
    /** Why the core asks: a conversation starts, or the token it holds has expired. */
    enum class ChallengeReason { INITIAL, EXPIRED }

    suspend fun userVerificationChallenge(reason: ChallengeReason): UserVerificationToken
}

class UserVerificationToken(val type: UserVerificationType, val token: String) {
    enum class UserVerificationType { JWT }
}
