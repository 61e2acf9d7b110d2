/*
 * Holds the base address, endpoint paths and game keys for the Overwatch API. Endpoint paths are
 * relative to API_BASE_URL, except URL_FIND_BATTLE_TAG, which embeds the production server
 * address; braced segments such as {id} mark values substituted per request.
 */
package gg.op.overwatch.android.http

object ApiConst {
    const val API_BASE_URL = "https://game-stats.example/"
    private const val SERVER_OVERWATCH_REAL = "https://game-stats.example"
    private const val SERVER_OVERWATCH_DEV = "https://stage.game-stats.example"

    const val URL_FAVORITES = "api-v2/favorite"
    const val URL_GET_RENEW = "api/v1/profile/getRenew"
    const val URL_LEADER_BOARDS = "api-v2/leaderboards"
    const val URL_PROFILE = "api-v2/profile/{id}"
    const val URL_PROFILE_DETAIL = "api/v1/profile/{id}/hero/{heroId}"
    const val URL_RANK = "api/v1/profile/getRank/{id}"
    const val URL_RENEW = "api/v1/profile/renew"
    const val URL_SEARCH = "api/v1/profile/search"
    const val URL_COMPARE = "api/v1/compare/{id1}/vs/{id2}"
    const val URL_STATISTICS_HERO_STATS = "api/v1/statistics/heroStats/"

    const val URL_FIND_BATTLE_TAG = "$SERVER_OVERWATCH_REAL/api/v1/login/battlenet/mobile"

    const val URL_TREND = "api/v1/profile/{id}/trend"

    const val GAME_KEY_KR = "ow_kr"
    const val GAME_KEY_EN = "ow_en"
}
