// Stand-in for the messaging SDK core's pre-chat terms and conditions (not served by any registry).
package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

import android.text.Spanned
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

class TermsAndConditions(val isRequired: Boolean, var isChecked: Boolean, val label: String) : FormField() {
    var spannableString: Spanned? = null

    override fun validate(): PreChatErrorType =
        if (isRequired && !isChecked) PreChatErrorType.Required else PreChatErrorType.None
}
