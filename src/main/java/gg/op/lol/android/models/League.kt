/*
 * Holds win and loss counts, a results flag, tier rank, and position with its text.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class League(
  val wins: Int?,
  val losses: Int?,
  val hasResults: Boolean?,
  val tierRank: TierRank?,
  val position: String?,
  val positionText: String?,
) : Serializable
