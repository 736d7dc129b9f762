package com.salesforce.android.smi.ui.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerRoute
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedRoute
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.form.FormMessageRoute
import com.salesforce.android.smi.ui.internal.screens.options.OptionsRoute
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRoute
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.util.concurrent.ConcurrentHashMap

/** The chat: the conversation of the UIConfiguration its intent names. */
internal class ChatFeedActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = intent.getStringExtra(EXTRA_CONVERSATION_ID)?.let(configurations::get)
        if (configuration == null) {
            finish()
            return
        }
        setContent {
            SMITheme {
                ChatNavHost(configuration, onExit = ::finish)
            }
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION_ID = "conversationId"
        private val configurations = ConcurrentHashMap<String, UIConfiguration>()

        fun intent(context: Context, configuration: UIConfiguration): Intent {
            val id = configuration.conversationId.toString()
            configurations[id] = configuration
            return Intent(context, ChatFeedActivity::class.java).putExtra(EXTRA_CONVERSATION_ID, id)
        }
    }
}

@Composable
private fun ChatNavHost(configuration: UIConfiguration, onExit: () -> Unit) {
    val navController = rememberNavController()
    val context = androidx.compose.ui.platform.LocalContext.current.applicationContext
    val shared: ChatFeedViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatFeedViewModel(context, configuration) as T
        },
    )
    val globalState = remember(navController) { SMIGlobalState(navController, onExit, shared.preChatValuesProvider) }
    val start = remember {
        if (shared.isPreChatSubmitted) {
            ChatFeedDestination.ChatFeed()
        } else {
            ChatFeedDestination.PreChat(ChatFeedDestination.PreChat.PreChatMode.ConversationStart)
        }
    }
    NavHost(navController, startDestination = start) {
        composable<ChatFeedDestination.ChatFeed> {
            ChatFeedRoute(globalState, shared, it.toRoute<ChatFeedDestination.ChatFeed>().scrollToEntryId)
        }
        composable<ChatFeedDestination.PreChat> {
            PreChatRoute(globalState, it.toRoute<ChatFeedDestination.PreChat>().mode, shared)
        }
        composable<ChatFeedDestination.Form> { FormMessageRoute(it, globalState, shared) }
        composable<ChatFeedDestination.AttachmentViewer> { AttachmentViewerRoute(it, globalState, shared) }
        composable<ChatFeedDestination.Options> { OptionsRoute(globalState, shared) }
    }
}
