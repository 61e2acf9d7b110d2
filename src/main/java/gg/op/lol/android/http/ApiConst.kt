/*
 * Builds the base addresses for the stats backend and holds the paths that are added to them.
 * getBaseUrl reads a saved "domain" preference on every call and puts it into a host template.
 * getBaseApiUrl adds an "app/" prefix to that result. The ".json/" paths have no leading slash, so
 * Retrofit resolves them under the API base. The "_WEB" constants start with a slash and take %s
 * arguments.
 */
package gg.op.lol.android.http

import android.content.Context

import gg.op.base.utils.PrefUtils

object ApiConst {

    /**
     * getBaseUrl swaps the {::domain::} token in this template for the stored subdomain.
     */
    private var SERVER_LOL_TEMPLATE = "https://{::domain::}.lolstats.example"

    private const val SERVER_LOL_DEV = "http://dev.lolstats.example"
    private var SERVER_LOL_REAL = "https://www.lolstats.example"

    /**
     * The preference is read on every call, so a changed domain takes effect at the next call, and
     * an empty stored value falls back to "www". Example: a stored "kr" replaces the token with
     * "kr". The result is also written into SERVER_LOL_REAL, so that field holds the last URL
     * built.
     */
    fun getBaseUrl(context: Context): String {
        val domain = PrefUtils.getPrefString(context, "domain").let { if (it.isEmpty())  "www" else it }
        SERVER_LOL_REAL = SERVER_LOL_TEMPLATE.replace("{::domain::}", domain)
        return SERVER_LOL_REAL
    }

    /**
     * The trailing slash is required because Retrofit rejects a base URL whose path does not end
     * in "/". It also lets relative paths such as "main.json/" land under "app/" instead of
     * replacing it.
     */
    fun getBaseApiUrl(context: Context): String {
            return "${getBaseUrl(context)}/app/"
    }

    /**
     * Mutable, and the template still carries a {::width::} token.
     */
    var USER_AGENT = "LolStats Mobile Android (5.7.12); X-DEVICE-WIDTH={::width::}"

    // LOL
    const val URL_MAIN = "main.json/"
    const val URL_INDEX = "index.json/"
    const val URL_CHAMPION_STATIC_LIST = "champion/static/list.json/"

    // LOL Statistics
    const val URL_STATISTICS_CHAMPION_LIST = "champion/statistics/list.json/"
    const val URL_STATISTICS_ARAM_CHAMPION_LIST = "champion/statistics/aramList.json/"
    const val URL_STATISTICS_URF_CHAMPION_LIST = "champion/statistics/urfList.json/"
    /**
     * These are format strings whose %s slots are filled in order. The ARAM and URF variants fix
     * one segment to 900 and take two arguments, while this one takes three.
     */
    const val URL_STATISTICS_CHAMPION_WEB = "/champion/%s/statistics/%s/%s"
    const val URL_STATISTICS_ARAM_CHAMPION_WEB = "/aram/%s/statistics/900/%s"
    const val URL_STATISTICS_URF_CHAMPION_WEB = "/urf/%s/statistics/900/%s"
    // LOL Statistics:Summary
    const val URL_STATISTICS_CHAMPION_SUMMARY = "champion/summary.json/"

    // LOL Summoner
    const val URL_SUMMONERS = "summoner/summoners.json/"
    const val URL_SUMMONER = "summoner/summoner.json/"
    const val URL_SUMMONER_RENEW_STATS = "summoner/renew/request.json/"
    const val URL_SUMMONER_RENEW_STATS_STATUS = "summoner/renew/status.json/"

    // LOL Summoner: Index
    const val URL_SUMMONER_INDEX = "summoner/index.json/"

    // LOL Summoner: MMR
    const val URL_SUMMONER_MMR = "summoner/mmr.json/"

    // LOL Summoner: MatchHistory
    const val URL_SUMMONER_GAME_DETAIL = "summoner/matchDetail.json/"
    const val URL_SUMMONER_MATCHES = "summoner/matches.json/"
    const val URL_SUMMONER_MATCH_DETAIL_ANALYTICS = "summoner/matchDetailAnalysis.json/"

    // LOL Summoner: Champions
    const val URL_SUMMONER_CHAMPIONS = "summoner/champions.json/"
    /**
     * Alias of URL_SUMMONER_CHAMPIONS, so both names reach the same endpoint.
     */
    const val URL_SUMMONER_MOST_CHAMPION = URL_SUMMONER_CHAMPIONS
    const val URL_SUMMONER_ABILITY_INDICATOR = "summoner/abilityIndicator/index.json/"

    // LOL Ingame
    const val URL_SUMMONER_IN_GAME = "summoner/ingame.json/"
    const val URL_SUMMONER_SPECTATOR = "summoner/spectator/index.json/"
    const val URL_SUMMONER_SPECTATOR_BUILD = "champion/statistics/recommBuild.json/"

    const val URL_HISTORY_INDEX = "history/index.json/"
    const val URL_HISTORY_RECOMMEND_CHAMPIONS = "history/recommChampions.json/"
    const val URL_HISTORY_RANKING = "history/ranking.json/"

    const val URL_INGAME_WEB = "/summoner/spectator/summonerName=%s"
    const val URL_PROGAMER_SPECTATE_WEB = "/spectate/pro/"
    const val URL_STATISTICS_WEB = "/statistics/"
    const val URL_RANKING_WEB = "/ranking/"


    /**
     * An absolute host, unlike the relative paths above. URL_COMMUNITY_POST below carries no host
     * of its own.
     */
    const val URL_COMMUNITY = "https://talk.lolstats.example"
    const val URL_COMMUNITY_POST = "api/posts"
}
