/*
 * Holds a ladder rank number with its top-percent text, kept as a string; both nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class LadderRank(
  val rank: Int?,
  val rankPercentOfTop: String?,
) : Serializable
