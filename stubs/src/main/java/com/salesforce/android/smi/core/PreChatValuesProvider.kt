// Stand-in for the messaging SDK core's pre-chat values API (not served by any registry): the app fills in the
// values of the pre-chat fields that the user does not see.
package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

interface PreChatValuesProvider {
    suspend fun setValues(input: List<PreChatField>): List<PreChatField>
}
