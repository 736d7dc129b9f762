package com.salesforce.android.smi.ui

import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import java.util.UUID

/**
 * What the chat UI opens: the conversation of [conversationId] on the deployment of [coreConfiguration].
 *
 * @param useProgressIndicators Whether the feed shows a progress indicator while a message is on its way.
 * @param urlDisplayMode How links in messages open.
 */
class UIConfiguration(
    val coreConfiguration: CoreConfiguration,
    val conversationId: UUID,
    val useProgressIndicators: Boolean,
    val urlDisplayMode: UrlDisplayMode,
    val attachmentConfiguration: AttachmentConfiguration,
    val transcriptConfiguration: TranscriptConfiguration,
    val agentConfiguration: AgentConfiguration,
    val conversationOptionsConfiguration: ConversationOptionsConfiguration,
)
