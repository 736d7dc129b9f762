// Stand-in for the messaging SDK core's client (not served by any registry): one client per app and
// configuration, holding the app's providers. Conversations are kept by LocalConversationService in place of the
// messaging service: a conversation starts (user verification, then the pre-chat values) with its pre-chat form
// or its first entry, and an outbound entry is Sent, or Error when there is no connection or the start fails.
package com.salesforce.android.smi.core

import android.content.Context
import android.net.ConnectivityManager
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class CoreClient private constructor(private val context: Context, val configuration: CoreConfiguration) {
    private var userVerificationProvider: UserVerificationProvider? = null
    private val startLock = Mutex()

    /** The app's provider of pre-chat values, if it registered one. */
    var preChatValuesProvider: PreChatValuesProvider? = null
        private set

    fun registerUserVerificationProvider(provider: UserVerificationProvider) {
        userVerificationProvider = provider
    }

    fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider) {
        preChatValuesProvider = provider
    }

    fun conversationClient(conversationId: UUID): ConversationClient =
        ConversationClient(this, LocalConversationService.conversation(conversationId))

    suspend fun deregisterDevice(): Result<Unit> = LocalConversationService.deregisterDevice()

    /** Drops the providers; the factory makes a new client for the configuration after this. */
    fun destroy() {
        userVerificationProvider = null
        preChatValuesProvider = null
        clients.remove(context to configuration, this)
    }

    @Suppress("DEPRECATION")
    internal fun isConnected(): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    internal suspend fun start(conversation: LocalConversation, preChatFields: List<FormField>): Result<Unit> =
        startLock.withLock {
            if (conversation.preChatValues != null) {
                return Result.Success(Unit)
            }
            if (configuration.userVerificationRequired) {
                val provider = userVerificationProvider
                    ?: return Result.Error(IllegalStateException("no user verification provider"))
                val token = withContext(Dispatchers.IO) {
                    provider.userVerificationChallenge(UserVerificationProvider.ChallengeReason.INITIAL)
                }
                if (token.token.isBlank()) {
                    return Result.Error(IllegalStateException("user verification failed"))
                }
                conversation.verificationToken = token
            }
            val hidden = configuration.hiddenPreChatFields()
            val filled = preChatValuesProvider?.setValues(hidden) ?: hidden
            conversation.preChatValues =
                (preChatFields.filterIsInstance<PreChatField>() + filled).associate { it.name to it.userInput }
            Result.Success(Unit)
        }

    fun interface Factory {
        fun create(context: Context, configuration: CoreConfiguration): CoreClient
    }

    companion object {
        private val clients = ConcurrentHashMap<Pair<Context, CoreConfiguration>, CoreClient>()

        val factory = Factory { context, configuration ->
            clients.getOrPut(context.applicationContext to configuration) {
                CoreClient(context.applicationContext, configuration)
            }
        }

        /** Registers the device's push token with the service. */
        suspend fun provideDeviceToken(context: Context, token: String): Result<String> =
            LocalConversationService.registerDevice(token)
    }
}
