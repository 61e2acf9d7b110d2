/*
 * Moshi model holding an optional token string that defaults to null.
 */
package gg.op.lol.data.member.model.ott

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultData(
	val	token : String? = null
)
