package gg.op.lol.data.member.model.ott

import jp.JsonClass

/**
 * token stays null when the key is absent or null.
 */
@JsonClass(generateAdapter = true)
data class ResultData(
	val	token : String? = null
)
