/*
 * Describes one community post as read by Gson. Each property is filled from the snake_case JSON
 * key named in its @SerializedName, so renaming a Kotlin property leaves the wire format
 * unchanged, while editing an annotation string changes which key is read. The class only holds
 * values and has no logic.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings and are not parsed here. The four vote figures are separate keys, so
 * voteScore is read as sent, not computed from upvoteScore and downvoteScore. isVisibleThumbnail
 * is read as a number, unlike the other is_ flags, which are Booleans. Meta, Page and UserLevel
 * are nested JSON objects.
 */
data class Post(
    @SerializedName("allows_admin")
    val allowsAdmin: Boolean,
    @SerializedName("allows_comment")
    val allowsComment: Boolean,
    @SerializedName("allows_delete")
    val allowsDelete: Boolean,
    @SerializedName("allows_popular")
    val allowsPopular: Boolean,
    @SerializedName("allows_update")
    val allowsUpdate: Boolean,
    @SerializedName("comment_cnt")
    val commentCnt: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("deleted_at")
    val deletedAt: String,
    @SerializedName("deleted_reason")
    val deletedReason: String,
    @SerializedName("downvote_score")
    val downvoteScore: Int,
    @SerializedName("hit_cnt")
    val hitCnt: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("ip")
    val ip: String,
    @SerializedName("is_image_nsfw")
    val isImageNsfw: Boolean,
    @SerializedName("is_recent")
    val isRecent: Boolean,
    @SerializedName("is_sticky")
    val isSticky: Boolean,
    @SerializedName("is_visible_thumbnail")
    val isVisibleThumbnail: Int,
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("modified_at")
    val modifiedAt: String,
    @SerializedName("my_vote_score")
    val myVoteScore: Int,
    @SerializedName("page")
    val page: Page,
    @SerializedName("permalink")
    val permalink: String,
    @SerializedName("realtime_view_cnt")
    val realtimeViewCnt: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("upvote_score")
    val upvoteScore: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_level")
    val userLevel: UserLevel,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("vote_score")
    val voteScore: Int
)
