/*
 * Wraps a reply's code, message and result_data, each nullable and null by default.
 */
package gg.op.lol.data.member.model.common

import gg.op.lol.data.member.model.info.ResultData

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberResponse(
    val code: Int? = null,
    val message: String? = null,
    val result_data: ResultData? = null
)
