/*
 * Holds an immutable set of account, key and endpoint settings, assembled through a nested Builder
 * whose setters each store one value and return the same builder for chaining. build() checks the
 * collected values and throws IllegalArgumentException for the first missing required one. Calling
 * the data class constructor directly skips those checks.
 */
package com.belnevio

data class MMEWrapperConfiguration(val accountID: String,
                                   val serverKeyData: ServerKeyData,
                                   val registrationURL: String? = null,
                                   val logURL: String? = null,
                                   val applicationID: String? = null,
                                   val automaticUpdateInterval: Int? = null,
                                   val burstUrl: String? = null
) {

    /**
     * Only encryptionAlgorithm may be omitted; every other key field must be supplied.
     */
    data class ServerKeyData(val encryptionPubKey: String,
                             val encryptionPubKeyType: String,
                             val encryptionAlgorithm: String? = null,
                             val signature: String,
                             val signatureType: String,
                             val signingPubKey: String,
                             val signingPubKeyType: String)

    class Builder {
        private var accountID: String? = null
        private var serverKeyData: ServerKeyData? = null
        private var registrationURL: String? = null
        private var logURL: String? = null
        private var applicationID: String? = null
        private var automaticUpdateInterval: Int? = null
        private var burstUrl: String? = null

        /**
         * Stores its argument, named serverURL here, as accountID.
         */
        fun accountID(serverURL: String): Builder {
            accountID = serverURL
            return this
        }

        fun serverKeyData(serverKeyData: ServerKeyData): Builder {
            this.serverKeyData = serverKeyData
            return this
        }

        fun registrationURL(registrationURL: String): Builder {
            this.registrationURL = registrationURL
            return this
        }

        fun logURL(logURL: String): Builder {
            this.logURL = logURL
            return this
        }

        /**
         * Accepts null, so passing null clears a value set earlier; registrationURL and logURL
         * take only non-null values and cannot be cleared this way.
         */
        fun applicationID(applicationID: String?): Builder {
            this.applicationID = applicationID
            return this
        }

        fun automaticUpdateInterval(automaticUpdateInterval: Int?): Builder {
            this.automaticUpdateInterval = automaticUpdateInterval
            return this
        }

        fun burstUrl(burstUrl: String?): Builder {
            this.burstUrl = burstUrl
            return this
        }

        /**
         * The URL checks run before the accountID and serverKeyData checks, so the URL error is
         * reported first when several values are missing. For example, with burstUrl set and both
         * URLs null, build passes the URL checks and then fails on a missing accountID.
         */
        fun build(): MMEWrapperConfiguration {
            // registrationURL and logURL are only required when no burstUrl is set
            if (burstUrl == null && registrationURL == null) {
                throw IllegalArgumentException("registrationURL must be provided")
            }
            if (burstUrl == null && logURL == null)
                throw IllegalArgumentException("logURL must be provided")
            // Each elvis operator throws inline, and accountID is checked before serverKeyData.
            return MMEWrapperConfiguration(accountID ?: throw IllegalArgumentException("accountID must be provided"),
                    serverKeyData ?: throw IllegalArgumentException("serverKeyData must be provided"),
                    registrationURL,
                    logURL,
                    applicationID,
                    automaticUpdateInterval,
                    burstUrl
            )
        }
    }
}
