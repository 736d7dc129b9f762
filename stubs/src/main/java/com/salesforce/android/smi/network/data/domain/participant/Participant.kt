// Stand-in for the messaging SDK core's participant type (not served by any registry): who sent an entry.
package com.salesforce.android.smi.network.data.domain.participant

data class Participant(val roleType: ParticipantRoleType, val displayName: String)

/** User is the app's own user; the others answer from the service's side. */
enum class ParticipantRoleType { User, Agent, Chatbot, System }
