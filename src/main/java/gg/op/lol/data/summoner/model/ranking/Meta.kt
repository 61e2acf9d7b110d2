/*
 * Holds six optional integer fields parsed from JSON, each null when its key is absent.
 */
package gg.op.lol.data.summoner.model.ranking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
  val current_page: Int? = null,
  val from: Int? = null,
  val last_page: Int? = null,
  val per_page: Int? = null,
  val to: Int? = null,
  val total: Int? = null
)
