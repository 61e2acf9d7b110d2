package gg.op.lol.pro.ui.livegame

/** What the user did on a row of the live games. */
sealed class OnLiveGameEvent {
    object OnClick : OnLiveGameEvent()
}
