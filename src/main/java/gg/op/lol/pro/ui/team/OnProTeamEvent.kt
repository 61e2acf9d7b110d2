package gg.op.lol.pro.ui.team

/** What the user did on a row of the pro teams. */
sealed class OnProTeamEvent {
    object OnClick : OnProTeamEvent()
}
