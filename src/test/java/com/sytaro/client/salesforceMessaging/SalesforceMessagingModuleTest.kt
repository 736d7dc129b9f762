package com.sytaro.client.salesforceMessaging

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.LocalConversationService
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import jsdriver.JsDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.MessagingTokenServer
import java.util.Base64
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SalesforceMessagingModuleTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var js: JsDriver
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Android starts Firebase from this provider of the manifest; Robolectric leaves providers to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.sytaro.client.firebaseinitprovider")
        js = JsDriver(app, listOf(SalesforceMessagingPackage()))
    }

    private fun call(method: String, vararg args: Any?) = js.call("SalesforceMessaging", method, *args).await()

    private fun conversation(id: Any?) = LocalConversationService.conversation(UUID.fromString(id as String))

    /** Starts the conversation as the chat does with its first message. */
    private fun startConversation(id: Any?, loggedIn: Boolean) = runBlocking {
        val config = CoreConfiguration.fromFile(app, SalesforceMessagingUtilityClass.getConfigFileName(app, loggedIn), loggedIn)
        CoreClient.factory.create(app, config).conversationClient(UUID.fromString(id as String))
            .sendMessage(StaticContentFormat.TextFormat("Hi"))
    }

    @Test
    fun initializeChatConfigResolvesTheConversationIdInUse() {
        UUID.fromString(call("initializeChatConfig", "", false).value as String)
        val id = UUID.randomUUID().toString()
        assertEquals(id, call("initializeChatConfig", id, true).value)
    }

    class UnmappedApp : Application() {
        override fun getPackageName() = "com.sytaro.client.unknown"
    }

    @Test
    @Config(application = UnmappedApp::class)
    fun aConfigThatFailsToLoadRejects() {
        val init = call("initializeChatConfig", "", true)
        assertEquals("reject", init.outcome)
        assertEquals("SF Messaging SDK Error:", (init.value as Map<*, *>)["code"])
    }

    @Test
    fun hiddenPreChatProviderFillsTheFieldsFromPreChatData() {
        val id = call("initializeChatConfig", "", false).value
        call("setPreChatData", mapOf("firstName" to "Ann", "lastName" to "Lee", "email" to "ann@example.com",
            "stateCode" to "NJ", "caseReason" to "Payments", "sfmJwt" to "j1", "sfmJwt4" to "j4"))
        startConversation(id, false)
        assertEquals(mapOf("First_Name" to "Ann", "Last_Name" to "Lee", "Email" to "ann@example.com",
            "Last_Geolocation_State" to "NJ", "Case_Reason" to "Payments", "Salesforce_Messaging_JWT_Token" to "j1",
            "Salesforce_Messaging_JWT_Token_2" to "", "Salesforce_Messaging_JWT_Token_3" to "",
            "Salesforce_Messaging_JWT_Token_4" to "j4", "Is_Player_Logged_In" to "true"), conversation(id).preChatValues)

        // Without an e-mail the player counts as logged out.
        val other = call("initializeChatConfig", "", false).value
        call("setPreChatData", mapOf("email" to ""))
        startConversation(other, false)
        assertEquals("false", conversation(other).preChatValues!!["Is_Player_Logged_In"])
    }

    @Test
    fun verificationChallengeGetsTheJwtOfTheSessionToken() {
        val server = MessagingTokenServer().apply { start() }
        val id = call("initializeChatConfig", "", true).value
        call("setAuthToken", "session-1")
        call("setEndpointUrl", server.url() + "/messaging/token")
        startConversation(id, true)
        assertEquals("session-1", server.received[0].header("sessionToken"))
        val jwt = conversation(id).verificationToken!!.token
        assertTrue(String(Base64.getUrlDecoder().decode(jwt.split(".")[1])).contains("\"sub\":\"session-1\""))

        // Without a session the answer (401) holds no token, and the conversation cannot start.
        call("setAuthToken", "")
        val other = call("initializeChatConfig", "", true).value
        assertTrue(startConversation(other, true) is Result.Error)
        assertNull(conversation(other).preChatValues)
        server.stop()
    }

    /** The app's screen that opens the chat, noting the request codes it starts and finishes activities with. */
    class Host : Activity() {
        val requestCodes = mutableListOf<Int>()

        override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
            requestCodes += requestCode
            super.startActivityForResult(intent, requestCode, options)
        }

        override fun finishActivity(requestCode: Int) {
            requestCodes += requestCode
        }
    }

    @Test
    fun openChatShowsTheChatWhereATypedMessageIsSent() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        assertEquals(mapOf("code" to "SF Messaging SDK Error:", "message" to "No current activity"), call("openChat").value)
        js.attach(host)
        assertEquals("reject", call("openChat").outcome)

        val server = MessagingTokenServer().apply { start() }
        val id = call("initializeChatConfig", "", true).value
        call("setAuthToken", "session-1")
        call("setEndpointUrl", server.url())
        assertEquals(true, call("openChat").value)
        js.idle()
        compose.onNode(hasSetTextAction()).performTextInput("Hello there")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(20000) {
            js.idle() // the send resumes on the main thread after the token's fetch
            conversation(id).entries.value.any { it.status == ConversationEntryStatus.Sent } &&
                compose.onAllNodesWithText("Hello there").fetchSemanticsNodes().isNotEmpty()
        }

        assertEquals(mapOf("isOpen" to false, "isLoggedIn" to true), call("isChatOpen").value)
        js.attach(host) // JS runs in the screen that opened the chat
        call("closeChatScreen")
        assertEquals(listOf(1032, 1032), host.requestCodes)
        server.stop()
    }

    @Test
    fun pushTokenIsRegisteredAndNotificationsReachJs() {
        val service = Robolectric.setupService(SalesforceAndBrazeFcmService::class.java)
        service.onNewToken("device-1")
        assertEquals("device-1", SalesforceAndBrazeFcmService.getToken(js.context()))
        call("initializeChatConfig", "", false)
        call("registerForPushNotifications")
        assertEquals("device-1", LocalConversationService.deviceToken)
        call("resetMessaging")
        assertNull(LocalConversationService.deviceToken)

        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Chat", "gcm.n.body" to "New reply")))
        val event = js.context().events.last()
        assertEquals("onMessageReceived", event[0])
        assertEquals(listOf("New reply", "Chat"), (event[1] as ReadableMap).let { listOf(it.getString("body"), it.getString("title")) })
    }
}
