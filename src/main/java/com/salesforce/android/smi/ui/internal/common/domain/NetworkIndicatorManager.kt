package com.salesforce.android.smi.ui.internal.common.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

/** Follows the device's connection for the chat feed's banner. */
object NetworkIndicatorManager {
    /** How long the banner tells that the connection is back. */
    private const val CONNECTED_SHOWN_MS = 3000L

    enum class NetworkIndicatorState { None, Connected, Disconnected }

    /** Disconnected while there is no connection, Connected for a while once it is back, else None. */
    @Suppress("DEPRECATION")
    @Composable
    fun rememberNetworkIndicatorState(): State<NetworkIndicatorState> {
        val connectivity = LocalContext.current.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = remember {
            val connected = connectivity.activeNetworkInfo?.isConnected == true
            mutableStateOf(if (connected) NetworkIndicatorState.None else NetworkIndicatorState.Disconnected)
        }
        DisposableEffect(connectivity) {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    if (state.value == NetworkIndicatorState.Disconnected) {
                        state.value = NetworkIndicatorState.Connected
                    }
                }

                override fun onLost(network: Network) {
                    state.value = NetworkIndicatorState.Disconnected
                }
            }
            connectivity.registerDefaultNetworkCallback(callback)
            onDispose { connectivity.unregisterNetworkCallback(callback) }
        }
        LaunchedEffect(state.value) {
            if (state.value == NetworkIndicatorState.Connected) {
                delay(CONNECTED_SHOWN_MS)
                state.value = NetworkIndicatorState.None
            }
        }
        return state
    }
}
