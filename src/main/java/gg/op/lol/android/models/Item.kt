/*
 * Wraps a single nullable image URL as a serializable value, compared by equality.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Item(
  val imageUrl: String?,
) : Serializable
