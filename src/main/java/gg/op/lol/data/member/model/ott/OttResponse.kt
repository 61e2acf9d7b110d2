/*
 * Moshi model of a response whose code, message and ResultData all default to null.
 */
package gg.op.lol.data.member.model.ott

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OttResponse(
	val	code : Int? = null,
	val	message : String? = null,
	val	result_data : ResultData? = null
)
