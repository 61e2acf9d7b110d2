/*
 * Holds the PUBG server base URL and the endpoint paths used by the ApiService annotations. Paths
 * are relative and have no leading slash, so a Retrofit base URL ending in a slash, such as
 * API_BASE_URL, keeps its /api/ prefix when they resolve; segments in braces are filled from @Path
 * parameters.
 */
package gg.op.pubg.android.http

object ApiConst {
    private const val SERVER_PUBG_REAL = "https://pubg.service.example"
    private const val SERVER_PUBG_DEV = "https://pubg-stage.service.example/"
    /**
     * The trailing slash is needed, since Retrofit requires a base URL to end with one.
     */
    const val API_BASE_URL = "$SERVER_PUBG_REAL/api/"

    // 기본 URL
    const val URL_OPGG_INDEX          = "https://pubg.service.example/statistics/tier-population"
    const val URL_CONSTS              = "consts"
    const val URL_CONST_SERVERS       = "const/servers"
    const val URL_CONST_SEASONS       = "const/seasons"
    const val URL_MAPS                = "const/maps"
    const val URL_FIND_USER           = "find/user"
    const val URL_LEADER_BOARD        = "leaderboard/ranked-users"
    const val URL_MATCHES             = "matches/{match_id}"
    const val URL_MATCHES_RECENT      = "users/{user_id}/matches/recent"
    const val URL_MATCHES_STATISTICS_WEAPONS = "matches-statistics/weapons"
    const val URL_MATCHES_DEATHS = "matches/{match_id}/deaths"
    const val URL_METAS               = "metas"
    const val URL_META_WEAPONS        = "meta/weapons"
    const val URL_META_AMMOS          = "meta/ammos"
    const val URL_META_HEAD_GEARS     = "meta/head-gears"
    const val URL_META_ARMORS         = "meta/armors"
    const val URL_META_ATTACHMENTS    = "meta/attachments"
    const val URL_RANKED_STATS        = "users/{user_id}/ranked-stats"
    const val URL_RANKED_STATS_GROUPS = "users/{user_id}/ranked-stats-groups"
    const val URL_RENEW               = "users/{user_id}/renew"
    const val URL_USER                = "users/{user_id}"

}
