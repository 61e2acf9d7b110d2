/*
 * Pairs an item build with a count and a sold flag; all fields nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ItemBuildWrapper(
  val item: ItemBuild?,
  val count: Int?,
  val isSold: Boolean?,
) : Serializable
