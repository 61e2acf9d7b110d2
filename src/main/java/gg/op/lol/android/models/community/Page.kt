/*
 * Gson-mapped page record holding ids, sequence, allowsWrite, title, type, code and timestamps,
 * with snake_case JSON keys renamed to camelCase properties.
 */
package gg.op.lol.android.models.community

import com.google.gson.annotations.SerializedName

/**
 * allowsWrite is an Int, not a Boolean, and createdAt, updatedAt and deletedAt stay raw strings;
 * every field is declared non-null, including deletedAt.
 */
data class Page(
        @SerializedName(value = "allows_write")
        val allowsWrite: Int,
        @SerializedName(value = "code")
        val code: String,
        @SerializedName(value = "created_at")
        val createdAt: String,
        @SerializedName(value = "deleted_at")
        val deletedAt: String,
        @SerializedName(value = "id")
        val id: Int,
        @SerializedName(value = "sequence")
        val sequence: Int,
        @SerializedName(value = "site_id")
        val siteId: Int,
        @SerializedName(value = "site_menu_id")
        val siteMenuId: Int,
        @SerializedName(value = "title")
        val title: String,
        @SerializedName(value = "type")
        val type: String,
        @SerializedName(value = "updated_at")
        val updatedAt: String
)
