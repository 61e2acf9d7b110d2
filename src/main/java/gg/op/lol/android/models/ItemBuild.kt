/*
 * Holds an item's name and icon URL, both nullable and compared by value.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ItemBuild(
  val name: String?,
  val iconUrl: String?,
) : Serializable
