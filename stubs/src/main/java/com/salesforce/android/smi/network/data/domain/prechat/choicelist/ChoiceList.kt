// Stand-in for the messaging SDK core's pre-chat choice lists (not served by any registry).
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType

/** A pre-chat field whose value is one of a list. */
class ChoiceListField(name: String, labels: Labels, isRequired: Boolean, val choiceList: ChoiceList) :
    PreChatField(name, labels, PreChatFieldType.ChoiceList, isRequired)

class ChoiceList(val choiceListValues: List<ChoiceListValue>)

data class ChoiceListValue(val label: String, val value: String = label)
