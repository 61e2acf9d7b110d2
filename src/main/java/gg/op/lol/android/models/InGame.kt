/*
 * Carries a game's success flag, type, map, start time and teams.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGame(val success: Boolean?, val hasPosition: Boolean?, val gameType: String?, val mapName: String?, val gameStartTime: Long?, val teams: List<InGameTeam>?) : Serializable
