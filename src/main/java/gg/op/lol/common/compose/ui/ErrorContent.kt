/*
 * The network check runs once when the notice first composes and is remembered, so it does not
 * follow later connectivity changes; only the retry button checks again. When the device is online
 * at first, nothing is drawn.
 */
package gg.op.lol.common.compose.ui

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import gg.op.lol.android.R

/** The screen's offline notice: shown while there is no network connection; its button calls [onRetry]. */
@Composable
fun ErrorContent(onRetry: () -> Unit) {
    val context = LocalContext.current
    var offline by remember { mutableStateOf(isOffline(context)) }
    if (!offline) return
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.network_error))
        // If the device is still offline the notice stays and onRetry is not called; once online
        // the notice disappears and onRetry runs.
        TextButton(onClick = {
            offline = isOffline(context)
            if (!offline) onRetry()
        }) {
            Text(stringResource(R.string.error_content_retry))
        }
    }
}

@Suppress("DEPRECATION")
private fun isOffline(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network at all counts as offline, as does a network that is not connected.
    return manager.activeNetworkInfo?.isConnected != true
}
