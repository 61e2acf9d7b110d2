/*
 * Holds one team's id, average MMR, bans and participants; participants can be reassigned.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGameTeam(
  val teamId: Int?,
  val averageMMR: Int?,
  val bannedChampions: List<Champion>?,
  var participants: List<Participants>?,
) : Serializable
