package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.icons
import kotlinx.coroutines.launch

/** A screen with a top bar (a back or close button, the title and [actions]) over its content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenScaffold(
    @StringRes titleRes: Int,
    onBack: () -> Unit,
    leadingIcon: Painter,
    backgroundColor: Color,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) = ScreenScaffold(stringResource(titleRes), backgroundColor, onBack, leadingIcon, actions, content)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenScaffold(
    title: String,
    containerColor: Color,
    onBackOrCloseClicked: () -> Unit,
    leadingIcon: Painter = MaterialTheme.icons.delete,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBackOrCloseClicked) {
                        Icon(leadingIcon, contentDescription = stringResource(R.string.smi_back))
                    }
                },
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
            )
        },
        containerColor = containerColor,
    ) { padding ->
        // The content is laid out below the top bar; the padding is handed on for what it places itself.
        Box(Modifier.padding(padding)) { content(padding) }
    }
}

@Composable
internal fun ActionButton(onClickDescription: String, colors: ButtonColors, style: TextStyle, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), colors = colors) {
        Text(text = onClickDescription, style = style)
    }
}

/** What the content of an [ImmersibleScreen] can do: toggle the immersive mode, in which the bars are hidden. */
internal class ImmersibleScreenScope(val showSnackBar: (String) -> Unit) {
    var isInImmersiveMode by mutableStateOf(false)
        private set

    fun toggleMode() {
        isInImmersiveMode = !isInImmersiveMode
    }
}

/** A full screen view with a top bar and snack bar that a tap on the content hides (immersive mode). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ImmersibleScreen(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    onClose: () -> Unit,
    content: @Composable ImmersibleScreenScope.() -> Unit,
) {
    val snackbar = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val scope = remember { ImmersibleScreenScope { message -> coroutineScope.launch { snackbar.showSnackbar(message) } } }
    Scaffold(
        modifier = modifier,
        topBar = {
            if (!scope.isInImmersiveMode) {
                TopAppBar(
                    title = { Text(stringResource(title)) },
                    navigationIcon = {
                        IconButton(onClick = onClose) {
                            Icon(MaterialTheme.icons.delete, contentDescription = stringResource(R.string.smi_back))
                        }
                    },
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            scope.content()
        }
    }
}
