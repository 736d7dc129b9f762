package com.salesforce.android.smi.ui

import android.app.Activity
import android.content.Intent
import com.salesforce.android.smi.ui.internal.ChatFeedActivity

/** Opens the chat of a [UIConfiguration]. */
class UIClient private constructor(private val configuration: UIConfiguration) {
    fun createOpenConversationIntent(activity: Activity): Intent = ChatFeedActivity.intent(activity, configuration)

    fun openConversationActivity(activity: Activity) {
        activity.startActivity(createOpenConversationIntent(activity))
    }

    fun interface Factory {
        fun create(configuration: UIConfiguration): UIClient
    }

    companion object {
        val factory = Factory { UIClient(it) }
    }
}
