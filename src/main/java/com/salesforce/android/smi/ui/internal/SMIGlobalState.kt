package com.salesforce.android.smi.ui.internal

import androidx.navigation.NavHostController
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

/**
 * What every screen of the chat can reach: navigation, leaving the chat, and the app's provider of pre-chat
 * values (which fills in the pre-chat fields it knows).
 */
internal class SMIGlobalState(
    private val navController: NavHostController,
    val onExit: () -> Unit,
    val preChatFieldValueProvider: PreChatValuesProvider?,
) {
    fun navigate(destination: ChatFeedDestination) {
        when (destination) {
            is ChatFeedDestination.Start -> navController.navigate(ChatFeedDestination.ChatFeed()) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
            ChatFeedDestination.PopBackStack -> if (!navController.popBackStack()) onExit()
            is ChatFeedDestination.ChatFeed -> navController.navigate(destination) {
                popUpTo<ChatFeedDestination.ChatFeed> { inclusive = true }
            }
            else -> navController.navigate(destination)
        }
    }
}
