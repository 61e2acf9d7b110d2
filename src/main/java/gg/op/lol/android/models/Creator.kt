/*
 * Holds a participant's id, name, icon URL and win-team flag, each nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Creator(
    val participantId: Int?,
    val name: String?,
    val iconUrl: String?,
    val isWinTeam: Boolean?
) : Serializable
