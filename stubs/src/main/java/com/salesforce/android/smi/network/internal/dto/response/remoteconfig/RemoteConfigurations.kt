// Stand-in for the messaging SDK core's remote configuration types (not served by any registry): the settings
// the app hands the UI along with the core configuration.
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

class AttachmentConfiguration

class TranscriptConfiguration(val allowTranscriptDownload: Boolean)

class AgentConfiguration

class ConversationOptionsConfiguration
