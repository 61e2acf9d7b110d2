/*
 * Moshi request body with a non-null password; a JSON null for it fails parsing.
 */
package gg.op.lol.data.member.model.withdraw

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawRequest (
    val password: String = ""
)
