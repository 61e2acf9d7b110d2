/*
 * Holds one entry for another service as read from JSON: its Android and iOS app links, web link,
 * image, label, display region and target. Every field is an optional string that defaults to
 * null.
 */
package gg.op.lol.data.bff.model.other

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkOtherService(
    @Json(name = "app_url_android")
    val appUrlAndroid: String? = null,
    @Json(name = "app_url_ios")
    val appUrlIos: String? = null,
    @Json(name = "display_region")
    val displayRegion: String? = null,
    @Json(name = "image_url")
    val imageUrl: String? = null,
    @Json(name = "label")
    val label: String? = null,
    @Json(name = "target")
    val target: String? = null,
    @Json(name = "web_url")
    val webUrl: String? = null
)
