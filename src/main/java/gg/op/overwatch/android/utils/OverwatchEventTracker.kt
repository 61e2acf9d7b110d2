/*
 * Sends named analytics events for the Overwatch screens through EventLogger, one method per user
 * action or page visit. Each method either logs the bare event name or first builds a Bundle with
 * exactly one parameter and passes it along. The object keeps no state beyond constant event
 * names, so the methods can be called in any order from any screen that has a Context.
 */
package gg.op.overwatch.android.utils

import android.content.Context
import android.os.Bundle
import gg.op.common.utils.EventLogger

object OverwatchEventTracker {
    /**
     * These strings are sent verbatim as event names, so renaming one records later events under a
     * different name from earlier ones.
     */
    private const val O_HOME_VISIT = "O_home_visit"
    private const val O_HOME_FAVORITE_COUNT = "O_home_favoriteCount"
    private const val O_HOME_MY_FAVORITE_COUNT = "O_home_myFavoriteCount"

    /**
     * Names under O_player_heroStats_c_ belong to the compare page methods, which log without
     * parameters.
     */
    private const val O_PLAYER_VISIT = "O_player_visit"
    private const val O_PLAYER_HERO_STATS_VISIT = "O_player_heroStats_visit"
    private const val O_PLAYER_HERO_STATS_CHANGE_TAB = "O_player_heroStats_changeTab"
    private const val O_PLAYER_HERO_STATS_C_VISIT = "O_player_heroStats_c_visit"
    private const val O_PLAYER_HERO_STATS_C_CLICK_HERO = "O_player_heroStats_c_clickHero"
    private const val O_PLAYER_HERO_STATS_C_CLICK_PLUS = "O_player_heroStats_c_clickPlus"
    private const val O_PLAYER_CLICK_RENEW = "O_player_clickRenew"
    private const val O_PLAYER_CLICK_GAME_MODE = "O_player_clickGameMode"
    private const val O_PLAYER_CLICK_POSITION = "O_player_clickPosition"
    private const val O_PLAYER_TIER_INFO_VISIT = "O_player_tierInfo_visit"

    private const val O_LEADERBOARD_VISIT = "O_leaderboard_visit"
    private const val O_HERO_ANALYSIS_VISIT = "O_heroAnalysis_visit"

    /**
     * Used when user visit home page
     */
    fun logEventHomeVisit(context: Context) {
        EventLogger.logEvent(context, O_HOME_VISIT)
    }

    /**
     * favorite list count in home page
     */
    fun logEventHomeFavoriteCount(context: Context, count: Int) {
        // A new Bundle per call carries the single Int under the key "count", with the same key
        // used by the my-favorite count event.
        val params = Bundle()
        params.putInt("count", count)
        EventLogger.logEvent(context, O_HOME_FAVORITE_COUNT, params)
    }

    /**
     * my Favorite list count
     */
    fun logEventHomeMyFavoriteCount(context: Context, count: Int) {
        val params = Bundle()
        params.putInt("count", count)
        EventLogger.logEvent(context, O_HOME_MY_FAVORITE_COUNT, params)
    }

    /**
     * player page visit
     */
    fun logEventPlayerVisit(context: Context, referral: String) {
        // The "referral" String key is shared by the player visit, hero stats visit, tab change
        // and tier info events, so all four can be compared by source.
        val params = Bundle()
        params.putString("referral", referral)
        EventLogger.logEvent(context, O_PLAYER_VISIT, params)
    }

    /**
     * hero stats visit
     */
    fun logEventHeroStatsVisit(context: Context, referral: String) {
        val params = Bundle()
        params.putString("referral", referral)
        EventLogger.logEvent(context, O_PLAYER_HERO_STATS_VISIT, params)
    }

    /**
     * hero stats user changes tab
     */
    fun logEventPlayerHeroStatsChangeTab(context: Context, referral: String) {
        val params = Bundle()
        params.putString("referral", referral)
        EventLogger.logEvent(context, O_PLAYER_HERO_STATS_CHANGE_TAB, params)
    }

    /**
     * compare page visit
     */
    fun logEventPlayerHeroStatsCompareVisit(context: Context) {
        // The compare page and click events pass no Bundle, so only the event name is recorded.
        EventLogger.logEvent(context, O_PLAYER_HERO_STATS_C_VISIT)
    }

    /**
     * compare page click hero
     */
    fun logEventPlayerHeroStatsCompareClickHero(context: Context) {
        EventLogger.logEvent(context, O_PLAYER_HERO_STATS_C_CLICK_HERO)
    }

    /**
     * compare page click plus
     */
    fun logEventPlayerHeroStatsCompareClickPlus(context: Context) {
        EventLogger.logEvent(context, O_PLAYER_HERO_STATS_C_CLICK_PLUS)
    }
    /**
     * player page click renew
     */
    fun logEventPlayerClickRenew(context: Context) {
        // Renew, game mode and position clicks record only that the click happened, not which
        // option was chosen.
        EventLogger.logEvent(context, O_PLAYER_CLICK_RENEW)
    }

    /**
     * player page click game mode
     */
    fun logEventPlayerClickGameMode(context: Context) {
        EventLogger.logEvent(context, O_PLAYER_CLICK_GAME_MODE)
    }

    /**
     * player page click position
     */
    fun logEventPlayerClickPosition(context: Context) {
        EventLogger.logEvent(context, O_PLAYER_CLICK_POSITION)
    }

    /**
     * tier info visit
     */
    fun logEventPlayerTierInfoVisit(context: Context, referral: String) {
        val params = Bundle()
        params.putString("referral", referral)
        EventLogger.logEvent(context, O_PLAYER_TIER_INFO_VISIT, params)
    }

    /**
     * leaderboard visit
     */
    fun logEventLeaderboardVisit(context: Context) {
        // Leaderboard and hero analysis visits carry no referral, unlike the player page events.
        EventLogger.logEvent(context, O_LEADERBOARD_VISIT)
    }

    /**
     * hero analysis visit
     */
    fun logEventHeroAnalysisVisit(context: Context) {
        EventLogger.logEvent(context, O_HERO_ANALYSIS_VISIT)
    }



}
