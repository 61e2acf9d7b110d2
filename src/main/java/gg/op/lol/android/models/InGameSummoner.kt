package gg.op.lol.android.models

import java.io.Serializable

/**
 * Serializable, like the other models. Changing the var position also changes equals and
 * hashCode.
 */
data class InGameSummoner(
  val id: String?,
  val isMe: Boolean?,
  val isCarrying: Boolean?,
  val name: String?,
  var position: String?,
  val level: String?,
  val profileImageUrl: String?,
  val url: String?,
  val champScore: Double?,
  val tier: Tier?,
  val previousTier: Tier?,
) : Serializable
