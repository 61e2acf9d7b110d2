/*
 * Carries a timezone and language pair, both required and non-null.
 */
package gg.op.lol.data.bff.model.setting

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingRequest(
    val timezone: String,
    val language: String
)
