package gg.op.lol.android.models.community

import e.d.d.x.c_2

/**
 * Only imageUri is nullable here; the embed, link type and link values are declared non-null.
 */
data class Meta(
        @c_2(value = "embed_uri")
        val embedUri: String,
        @c_2(value = "image_uri")
        val imageUri: String?,
        @c_2(value = "link_type")
        val linkType: String,
        @c_2(value = "link_uri")
        val linkUri: String
)
