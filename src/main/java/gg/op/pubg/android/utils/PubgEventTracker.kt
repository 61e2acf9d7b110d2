/*
 * Turns screen visits and user actions in the PUBG section into analytics events, each sent with
 * one call to EventLogger.logEvent. Each method sends exactly one event under a fixed name. Some
 * events also send a Bundle of parameters under the keys "count", "referral", "tab", "server",
 * "gameMode" or "map". Nothing is stored between calls, so the methods can be called in any order.
 */
package gg.op.pubg.android.utils

import android.content.Context
import android.os.Bundle
import gg.op.common.utils.EventLogger

object PubgEventTracker {

    // home
    private const val P_HOME_VISIT = "P_home_visit"
    /**
     * The two home count events send their number under the same key, "count". Only the event name
     * tells them apart.
     */
    private const val P_HOME_MY_FAVORITE_COUNT = "P_home_myFavoriteCount"
    private const val P_HOME_FAVORITE_COUNT = "P_home_favoriteCount"
    // player stats
    private const val P_PLAYER_VISIT = "P_player_visit"
    private const val P_PLAYER_STATS_VISIT = "P_player_stats_visit"
    private const val P_PLAYER_STATS_CHANGE_TAB = "P_player_stats_changeTab"
    private const val P_PLAYER_CLICK_GAME_MODE = "P_player_clickGameMode"
    private const val P_PLAYER_CLICK_RENEW = "P_player_clickRenew"
    // weapon stats
    private const val P_WEAPONS_VISIT = "P_weapons_visit"
    private const val P_WEAPONS_DETAIL_VISIT = "P_weapons_detail_visit"
    private const val P_WEAPONS_DETAIL_CHANGE_TAB = "P_weapons_detail_changeTab"
    private const val P_WEAPONS_DETAIL_C_VISIT = "P_weapons_detail_c_visit"
    private const val P_WEAPONS_DETAIL_C_CLICK_WEAPON = "P_weapons_detail_c_clickWeapon"
    // leaderboard
    private const val P_LEADERBOARD_VISIT = "P_leaderboard_visit"
    private const val P_LEADERBOARD_CHANGE_FILTER = "P_leaderboard_changeFilter"
    // plane
    private const val P_PLANE_VISIT = "P_plane_visit"
    private const val P_PLANE_CHANGE_MAP = "P_plane_changeMap"
    // community
    private const val P_COMMUNITY_VISIT = "P_community_visit"

    fun logEventHomeVisit(context: Context) {
        EventLogger.logEvent(context, P_HOME_VISIT)
    }

    /**
     * The count is sent as an Int, not as a String.
     */
    fun logEventHomeMyFavoriteCount(context: Context, count: Int) {
        val bundle = Bundle().apply {
            putInt("count", count)
        }
        EventLogger.logEvent(context, P_HOME_MY_FAVORITE_COUNT, bundle)
    }

    fun logEventHomeFavoriteCount(context: Context, count: Int) {
        val bundle = Bundle().apply {
            putInt("count", count)
        }
        EventLogger.logEvent(context, P_HOME_FAVORITE_COUNT, bundle)
    }

    /**
     * The referral string is sent exactly as the caller passes it. Nothing here checks or limits
     * its value.
     */
    fun logEventPlayerVisit(context: Context, referral: String) {
        val bundle = Bundle().apply {
            putString("referral", referral)
        }
        EventLogger.logEvent(context, P_PLAYER_VISIT, bundle)
    }

    fun logEventPlayerStatsVisit(context: Context) {
        EventLogger.logEvent(context, P_PLAYER_STATS_VISIT)
    }

    /**
     * The key "tab" is also used by the weapon-detail tab event and the tier-info game-mode event.
     */
    fun logEventPlayerStatsChangeTab(context: Context, tab: String) {
        val bundle = Bundle().apply {
            putString("tab", tab)
        }
        EventLogger.logEvent(context, P_PLAYER_STATS_CHANGE_TAB, bundle)
    }

    fun logEventPlayerClickGameMode(context: Context) {
        EventLogger.logEvent(context, P_PLAYER_CLICK_GAME_MODE)
    }

    fun logEventPlayerClickRenew(context: Context) {
        EventLogger.logEvent(context, P_PLAYER_CLICK_RENEW)
    }

    fun logEventWeaponsVisit(context: Context) {
        EventLogger.logEvent(context, P_WEAPONS_VISIT)
    }

    fun logEventWeaponsDetailVisit(context: Context) {
        EventLogger.logEvent(context, P_WEAPONS_DETAIL_VISIT)
    }

    fun logEventWeaponsDetailChangeTab(context: Context, tab: String) {
        val bundle = Bundle().apply {
            putString("tab", tab)
        }
        EventLogger.logEvent(context, P_WEAPONS_DETAIL_CHANGE_TAB, bundle)
    }

    fun logEventLeaderboardVisit(context: Context) {
        EventLogger.logEvent(context, P_LEADERBOARD_VISIT)
    }

    /**
     * Both filter values go into one Bundle, so a single event records the server and game mode
     * together.
     */
    fun logEventLeaderboardChangeFilter(context: Context, server: String, gameMode: String) {
        val bundle = Bundle().apply {
            putString("server", server)
            putString("gameMode", gameMode)
        }
        EventLogger.logEvent(context, P_LEADERBOARD_CHANGE_FILTER, bundle)
    }

    fun logEventPlaneVisit(context: Context) {
        EventLogger.logEvent(context, P_PLANE_VISIT)
    }

    fun logEventPlaneChangeMap(context: Context, map: String) {
        val bundle = Bundle().apply {
            putString("map", map)
        }
        EventLogger.logEvent(context, P_PLANE_CHANGE_MAP, bundle)
    }

    fun logEventCommunityVisit(context: Context) {
        EventLogger.logEvent(context, P_COMMUNITY_VISIT)
    }

    /**
     * This event and the next one use the constants whose names contain "_c_", the compare view of
     * the weapon detail screen.
     */
    fun logEventWeaponsDetailCompareVisit(context: Context) {
        EventLogger.logEvent(context, P_WEAPONS_DETAIL_C_VISIT)
    }

    fun logEventWeaponsDetailCompareClickWeapon(context: Context) {
        EventLogger.logEvent(context, P_WEAPONS_DETAIL_C_CLICK_WEAPON)
    }

    // player tier info
    private const val P_PLAYER_TIER_INFO_VISIT = "P_player_tierInfo_visit"
    /**
     * These constants are declared after the methods above. Order does not matter for const val
     * members of an object.
     */
    private const val P_PLAYER_TIER_INFO_CHANGE_GAME_MODE = "P_player_tierInfo_changeGameMode"
    private const val P_PLAYER_TIER_INFO_CLICK_SEASON = "P_player_tierInfo_clickSeason"

    fun logEventPlayerTierInfoVisit(context: Context, referral: String) {
        val bundle = Bundle().apply {
            putString("referral", referral)
        }
        EventLogger.logEvent(context, P_PLAYER_TIER_INFO_VISIT, bundle)
    }

    /**
     * The selected game mode arrives in a parameter named tab and is sent under the key "tab", not
     * "gameMode".
     */
    fun logEventPlayerTierInfoChangeGameMode(context: Context, tab: String) {
        val bundle = Bundle().apply {
            putString("tab", tab)
        }
        EventLogger.logEvent(context, P_PLAYER_TIER_INFO_CHANGE_GAME_MODE, bundle)
    }

    /**
     * No parameters are sent, so the season that was clicked is not recorded.
     */
    fun logEventPlayerTierInfoClickSeason(context: Context) {
        EventLogger.logEvent(context, P_PLAYER_TIER_INFO_CLICK_SEASON)
    }
}
