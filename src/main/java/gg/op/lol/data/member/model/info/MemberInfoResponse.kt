/*
 * Holds a response code, a ResultData payload and two token strings, all null when missing.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberInfoResponse (
        val code: String? = null,
        val data : ResultData? = null,
        val token : String? = null,
        val refresh_token : String? = null
)
