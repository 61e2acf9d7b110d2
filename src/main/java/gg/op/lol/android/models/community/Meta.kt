/*
 * Gson-mapped link metadata, with snake_case JSON keys renamed to camelCase properties.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

/**
 * Only imageUri is nullable; the other three fields are declared non-null.
 */
data class Meta(
        @SerializedName(value = "embed_uri")
        val embedUri: String,
        @SerializedName(value = "image_uri")
        val imageUri: String?,
        @SerializedName(value = "link_type")
        val linkType: String,
        @SerializedName(value = "link_uri")
        val linkUri: String
)
