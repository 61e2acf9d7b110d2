/*
 * Wraps one page of posts, its links and its paging data.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

/**
 * JSON key meta maps to postMeta of type PostMeta, not Post's Meta.
 */
data class Posts(
    @SerializedName("data")
    val `data`: List<Post>,
    @SerializedName("links")
    val links: Links,
    @SerializedName("meta")
    val postMeta: PostMeta
)
