/*
 * Moshi-generated adapter parses the JSON object whose optional "data" field holds the
 * AppConfiguration; absent yields null.
 */
package gg.op.lol.data.appconfig.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppConfigurationResponse(
    val data: AppConfiguration? = null
)
