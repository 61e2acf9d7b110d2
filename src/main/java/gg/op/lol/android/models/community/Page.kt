package gg.op.lol.android.models.community

import e.d.d.x.c_2

/**
 * Timestamps stay raw strings and are never parsed here. allowsWrite is an Int, not a Boolean.
 * deletedAt is declared non-null like the rest.
 */
data class Page(
        @c_2(value = "allows_write")
        val allowsWrite: Int,
        @c_2(value = "code")
        val code: String,
        @c_2(value = "created_at")
        val createdAt: String,
        @c_2(value = "deleted_at")
        val deletedAt: String,
        @c_2(value = "id")
        val id: Int,
        @c_2(value = "sequence")
        val sequence: Int,
        @c_2(value = "site_id")
        val siteId: Int,
        @c_2(value = "site_menu_id")
        val siteMenuId: Int,
        @c_2(value = "title")
        val title: String,
        @c_2(value = "type")
        val type: String,
        @c_2(value = "updated_at")
        val updatedAt: String
)
