package gg.op.lol.data.model.common

/**
 * The meta part of a list or analysis answer, the fields of all of them (the patch of a champion analysis, the pages
 * of a ranking, the count of pro teams); those an answer leaves out are null.
 */
data class Meta(
    val version: String? = null,
    val current_page: Int? = null,
    val from: Int? = null,
    val last_page: Int? = null,
    val per_page: Int? = null,
    val to: Int? = null,
    val total: Int? = null,
    val total_count: Int? = null,
)
