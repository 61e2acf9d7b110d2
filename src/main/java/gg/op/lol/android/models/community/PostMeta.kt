/*
 * Holds the paging figures that come with a list of posts.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

/**
 * Each value is copied from its JSON key, and none is derived from the others.
 */
data class PostMeta(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("from")
    val from: Int,
    @SerializedName("path")
    val path: String,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("to")
    val to: Int
)
