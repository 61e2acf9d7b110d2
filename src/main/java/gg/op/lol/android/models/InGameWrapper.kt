/*
 * Pairs blue and red participant data with a rune-display flag; every field is mutable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGameWrapper(
  var blueTeam: Participants?,
  var redTeam: Participants?,
  var isShowRune: Boolean?,
) : Serializable
