package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry.ComposedEntryModel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.rawText
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerRouteShared
import com.salesforce.android.smi.ui.internal.screens.form.FormRouteShared
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared.PreChatSubmissionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Calendar

/** The conversation the chat shows, shared by its screens: its entries as the feed shows them, and sending. */
internal class ChatFeedViewModel(context: Context, val configuration: UIConfiguration) :
    ViewModel(), PreChatRouteShared, FormRouteShared, AttachmentViewerRouteShared {
    private val coreClient = CoreClient.factory.create(context, configuration.coreConfiguration)
    private val conversation = coreClient.conversationClient(configuration.conversationId)

    /** The text each streamed entry showed before its message arrived, by entry id. */
    private val streamedTexts = mutableMapOf<String, String>()

    val preChatValuesProvider get() = coreClient.preChatValuesProvider

    val entries: StateFlow<List<ComposedEntryModel>> = conversation.conversationEntries
        .map(::compose)
        .stateIn(viewModelScope, SharingStarted.Eagerly, compose(conversation.conversationEntries.value))

    /** Date breaks, entries, and a progress indicator while a message is on its way; oldest first. */
    val feed: Flow<PagingData<ChatFeedEntry>> = entries.map { PagingData.from(feedItems(it)) }

    override val attachments: Flow<List<FileAsset>> = entries.map { list ->
        list.flatMap { (it.messageContent as? StaticContentFormat.AttachmentsFormat)?.attachments.orEmpty() }
    }

    override val preChatFields: List<FormField> by lazy { conversation.preChatFields() }

    private val preChatStatus = MutableStateFlow(
        if (conversation.isStarted || preChatFields.isEmpty()) PreChatSubmissionStatus.Submitted else PreChatSubmissionStatus.Unsubmitted,
    )

    val isPreChatSubmitted: Boolean get() = preChatStatus.value == PreChatSubmissionStatus.Submitted

    /** The queries searched for, newest first. */
    val recentQueries = MutableStateFlow(emptyList<String>())

    override suspend fun submitPreChatFields(fields: List<FormField>): Boolean =
        conversation.submitPreChatFields(fields) is Result.Success

    override fun updatePreChatSubmissionStatus(status: PreChatSubmissionStatus) {
        preChatStatus.value = status
    }

    fun send(text: String) {
        viewModelScope.launch { conversation.sendMessage(StaticContentFormat.TextFormat(text)) }
    }

    fun retry(entry: ChatFeedEntry.ConversationEntryModel) {
        viewModelScope.launch { conversation.retry(entry.entryId) }
    }

    /** Answers the entry whose choices hold [option] with it. */
    fun select(option: OptionItem) {
        val entry = entries.value.lastOrNull { (it.messageContent as? ChoicesFormat)?.optionItems?.contains(option) == true } ?: return
        viewModelScope.launch {
            conversation.sendMessage(ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(option)), entry.entryId)
        }
    }

    override fun getEntryById(id: String): ChatFeedEntry.ConversationEntryModel? = entries.value.find { it.entryId == id }

    override fun onSendPayload(entry: ChatFeedEntry.ConversationEntryModel) {
        val form = (entry as? ConversationEntry)?.messageContent as? FormFormat.InputsFormat ?: return
        val answers = form.sections.filterIsInstance<InputSection.SingleInputSection>().associate { it.label to it.value }
        viewModelScope.launch {
            conversation.sendMessage(FormResponseFormat.InputsFormResponseFormat(entry.entryId, answers), entry.entryId)
        }
    }

    /** The entries that hold [query]; none for a blank query. */
    fun search(query: String): List<ChatFeedEntry.ConversationEntryModel> =
        if (query.isBlank()) emptyList() else entries.value.filter { it.rawText?.contains(query.trim(), ignoreCase = true) == true }

    fun addRecentQuery(query: String) {
        recentQueries.value = (listOf(query) + recentQueries.value.filter { it != query }).take(MAX_RECENT_QUERIES)
    }

    fun removeRecentQuery(index: Int) {
        recentQueries.value = recentQueries.value.filterIndexed { i, _ -> i != index }
    }

    private fun compose(list: List<ConversationEntry>): List<ComposedEntryModel> = list.mapIndexed { index, entry ->
        val text = (entry.payload as? EntryPayload.StreamingTokenPayload)?.text
        if (text != null) {
            streamedTexts[entry.entryId] = text
        }
        val next = list.getOrNull(index + 1)
        val lastInGroup = next == null || next.sender != entry.sender || day(next.timestamp) != day(entry.timestamp)
        ComposedEntryModel(entry, lastInGroup, streamedTexts[entry.entryId].takeIf { text == null })
    }

    private fun feedItems(list: List<ComposedEntryModel>): List<ChatFeedEntry> = buildList {
        list.forEachIndexed { index, entry ->
            if (index == 0 || day(list[index - 1].timestamp) != day(entry.timestamp)) {
                add(ChatFeedEntry.DateBreakModel(day(entry.timestamp)))
            }
            add(entry)
        }
        list.lastOrNull { it.status == ConversationEntryStatus.Pending }?.let {
            add(ChatFeedEntry.ProgressIndicatorModel(it.timestamp))
        }
    }

    private fun day(timestamp: Long): Long = Calendar.getInstance().run {
        timeInMillis = timestamp
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    private companion object {
        const val MAX_RECENT_QUERIES = 5
    }
}
