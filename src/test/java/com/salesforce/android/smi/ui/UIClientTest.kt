package com.salesforce.android.smi.ui

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.LocalConversationService
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.extensions.rawText
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class UIClientTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val id = UUID.randomUUID()
    private val conversation get() = LocalConversationService.conversation(id)
    private val agent = Participant(ParticipantRoleType.Agent, "Ava")
    private val config by lazy { CoreConfiguration.fromFile(app, "config_ProdSportsUS_LoggedOut.json", false) }

    /** Opens the chat as UIClient does; [started]: the conversation started before (no pre-chat form). */
    private fun open(started: Boolean = true) {
        if (started) {
            runBlocking { CoreClient.factory.create(app, config).conversationClient(id).submitPreChatFields(emptyList()) }
        }
        val host = Robolectric.buildActivity(Activity::class.java).get()
        val intent = UIClient.factory.create(
            UIConfiguration(config, id, true, UrlDisplayMode.InlineBrowser, AttachmentConfiguration(),
                TranscriptConfiguration(false), AgentConfiguration(), ConversationOptionsConfiguration()),
        ).createOpenConversationIntent(host)
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Lets the screen settle before the test ends: Robolectric drops what the main looper still holds, and a dropped
     * dispatch of the UI dispatcher (a frame's snapshot changes) would leave it waiting for good in the next test.
     */
    @After
    fun settle() {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits, running the main looper (where sends resume), until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitFor(text: String) = waitUntil { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForDescription(description: String) =
        waitUntil { compose.onAllNodesWithContentDescription(description, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun message(format: MessageFormat) = EntryPayload.MessagePayload(format)

    private fun option(id: String, title: String) = OptionItem(id, title)

    @Test
    fun feedShowsEachEntryKindAndAQuickReplySends() {
        open()
        conversation.receive(agent, message(StaticContentFormat.TextFormat("**Welcome** to [our help](https://help.example), or call 555-123-4567")))
        conversation.receive(agent, message(ChoicesFormat.DisplayableOptionsFormat("Choose a topic", listOf(option("l1", "Bonuses"), option("l2", "Limits")))))
        conversation.receive(agent, message(ChoicesFormat.CarouselFormat(listOf(option("c1", "Gold plan"), option("c2", "Silver plan")))))
        conversation.receive(agent, message(StaticContentFormat.RichLinkFormat(LinkItem(TitleItem("Help centre"), Uri.parse("https://help.example/start")))))
        conversation.receive(agent, message(StaticContentFormat.AttachmentsFormat(listOf(FileAsset.GenericAsset("terms.txt", "text/plain")), "Our terms")))
        conversation.receive(agent, message(FormFormat.InputsFormat(TitleItem("Tell us more"), listOf(InputSection.SingleInputSection("s1", "Account number")))))
        conversation.receive(agent, message(ChoicesFormat.QuickRepliesFormat("Anything else?", listOf(option("q1", "Deposits"), option("q2", "No thanks")))))
        for (text in listOf("Welcome to our help, or call 555-123-4567", "Choose a topic", "Limits", "Gold plan", "Help centre", "help.example", "terms.txt", "Tell us more", "Tap to fill in", "Anything else?")) {
            waitFor(text)
        }
        compose.onNodeWithText("Deposits").performClick()
        waitUntil { conversation.entries.value.last().status == ConversationEntryStatus.Sent }
        assertEquals("q1", (conversation.entries.value.first { it.rawText == "Anything else?" }.payload as EntryPayload.MessagePayload).reply)
        compose.onAllNodesWithText("No thanks").assertCountEquals(0)
    }

    @Test
    fun aFailedMessageOffersRetryAndALongPressCopiesIt() {
        open()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        compose.onNode(hasSetTextAction()).performTextInput("Are you there?")
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor("Not sent. Tap to retry.")
        waitFor("Are you there?")
        shadowOf(connectivity).setActiveNetworkInfo(network)
        compose.onNodeWithText("Are you there?").performClick()
        waitFor("Message not sent")
        compose.onNodeWithText("Retry").performClick()
        waitUntil { compose.onAllNodesWithText("Message not sent").fetchSemanticsNodes().isEmpty() }
        waitFor("Sent ")
        assertEquals(ConversationEntryStatus.Sent, conversation.entries.value.single().status)

        compose.onNodeWithText("Are you there?").performTouchInput { longClick() }
        waitFor("Copy")
        compose.onNodeWithText("Copy").performClick()
        compose.waitForIdle()
        assertEquals("Are you there?", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun formMessageOpensItsSectionsAndAsksBeforeLeaving() {
        open()
        conversation.receive(agent, message(FormFormat.InputsFormat(TitleItem("Tell us more"), listOf(
            InputSection.SingleInputSection("s1", "Account number", required = true),
            InputSection.SingleInputSection("s2", "Which product?", options = listOf(option("p1", "Casino"), option("p2", "Sports"))),
        ))))
        val openAndAskToLeave = {
            waitFor("Tap to fill in")
            compose.onNodeWithText("Tell us more").performClick()
            waitFor("Account number")
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Leave this form?")
        }
        openAndAskToLeave()
        compose.onNodeWithText("Leave").performClick()
        openAndAskToLeave()
        compose.onNodeWithText("Stay").performClick()
        compose.onNodeWithText("Next").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("12345")
        compose.onNodeWithText("Next").performClick()
        waitFor("Which product?")
        compose.onNodeWithText("Sports").performClick()
        compose.onNodeWithText("Submit").performClick()
        waitFor("Account number: 12345")
        compose.onAllNodesWithText("Tap to fill in").assertCountEquals(0)
    }

    @Test
    fun attachmentViewerOpensAnImageThenPagesToAPdf() {
        open()
        val image = File(app.cacheDir, "photo.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val guide = FileAsset.PdfAsset("guide.pdf", file = Uri.fromFile(File(app.cacheDir, "guide.pdf")))
        conversation.receive(agent, message(StaticContentFormat.AttachmentsFormat(listOf(
            FileAsset.ImageAsset("photo.png", "image/png", Uri.fromFile(image)), guide,
        ))))
        waitForDescription("photo.png")
        compose.onNodeWithContentDescription("photo.png").performClick()
        waitForDescription("image/png 0")
        compose.onNodeWithText("Save").assertExists()
        // The pager runs from right to left: the PDF comes in from the left (its pages are drawn by the device's
        // PdfRenderer, which has no native code under Robolectric).
        compose.onNodeWithContentDescription("image/png 0").performTouchInput { swipeRight() }
        waitForDescription("application/pdf ${guide.id}")
    }

    @Test
    fun searchListsTheEntriesThatHoldAWord() {
        open()
        conversation.receive(agent, message(StaticContentFormat.TextFormat("Your deposit is ready")))
        conversation.receive(agent, message(StaticContentFormat.TextFormat("Withdrawals take two days")))
        waitFor("Withdrawals take two days")
        compose.onNodeWithContentDescription("Search messages").performClick()
        waitFor("Search messages")
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("deposit")
        waitFor("Your deposit is ready")
        compose.onAllNodesWithText("Withdrawals take two days").assertCountEquals(0)
        compose.onNode(hasSetTextAction()).performTextReplacement("bonus")
        waitFor("No message holds these words.")
    }

    @Test
    fun preChatFormShowsItsFieldsValidatesAndStartsTheConversation() {
        open(started = false)
        waitFor("How can we help?")
        compose.onNodeWithText("I agree to the chat terms").assertExists()
        compose.onNodeWithText("Start chat").performClick()
        waitFor("How can we help? is required")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("My deposit")
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Topic").performClick()
        waitFor("Payments")
        compose.onNodeWithText("Payments").performClick()
        compose.onNodeWithText("Start chat").performClick()
        waitFor("Type a message")
        assertEquals(mapOf("Subject" to "My deposit", "Topic" to "Payments"), conversation.preChatValues!!.filterKeys { it in setOf("Subject", "Topic") })
    }
}
