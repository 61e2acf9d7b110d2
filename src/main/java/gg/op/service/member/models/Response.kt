/*
 * A plain class rather than a data class, so it gets no generated equals, hashCode, copy or
 * toString.
 */
package gg.op.service.member.models

class Response(
    val code: Int,
    val message: String,
    val description: String,
    val result_data: ResultData
)
