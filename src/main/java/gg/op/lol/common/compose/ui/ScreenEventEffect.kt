package gg.op.lol.common.compose.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/** Runs [onEvent] each time the screen is shown (resumed), the first time included. */
@Composable
fun ScreenEventEffect(onEvent: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = onEvent)
}
