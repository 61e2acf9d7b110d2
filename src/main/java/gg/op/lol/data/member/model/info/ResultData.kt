/*
 * Holds an integer id, five string fields and a subscriptions list; every property is nullable and
 * defaults to null.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultData (
        val mid: Int? = null,
        val provider: String? = null,
        val nick : String? = null,
        val email : String? = null,
        val created_at : String? = null,
        val policy_token : String? = null,
        val subscriptions : List<Subscription>? = null
)
