/*
 * Holds paging counts and links; every field may be null, and total is a Long.
 */
package gg.op.overwatch.android.models.meta

import java.io.Serializable

data class Pagination(
    val total: Long?,
    val count: Int?,
    val per_page: Int?,
    val current_page: Int?,
    val total_pages: Int?,
    val links: Links?
) : Serializable {
    /**
     * Previous and next links, each of which may be null.
     */
    data class Links(
        val prev: String?,
        val next: String?
    ) : Serializable
}
