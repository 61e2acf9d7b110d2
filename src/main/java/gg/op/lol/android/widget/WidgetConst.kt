/*
 * Shared string constants for the widget code: intent actions for widget clicks, widget type tags
 * carried in update broadcasts, and keys used both as Intent extras and as preference names.
 */
package gg.op.lol.android.widget

object WidgetConst {

    // intent action
    const val SEARCH_WIDGET_ACTION = "WIDGET_SEARCH_WIDGET_ACTION"
    const val SEARCH_CHAMPION_ACTION = "WIDGET_SEARCH_CHAMPION_ACTION"
    const val SHOW_FAVORITE_ACTION = "WIDGET_SHOW_SUMMONER_ACTION"
    const val COMMUNITY_WIDGET_ACTION = "WIDGET_COMMUNITY_WIDGET_ACTION"
    const val GO_COMMUNITY_ACTION = "WIDGET_GO_COMMUNITY_ACTION"
    const val GO_CHAMPION_ACTION = "WIDGET_GO_CHAMPION_ACTION"
    const val GO_RANKING_ACTION = "WIDGET_GO_RANKING_ACTION"

    /**
     * Widget type tags: ChampionTierLargeWidget skips update broadcasts whose KEY_WIDGET_TYPE is
     * WIDGET_SUMMONER, and ChampionTierConfigActivity broadcasts WIDGET_CHAMPION_TIER after saving
     * a position.
     */
    const val WIDGET_SUMMONER = "WIDGET_SUMMONER"
    const val WIDGET_CHAMPION_TIER = "WIDGET_CHAMPION_TIER"
    const val WIDGET_FAVORITE_CHAMPION = "WIDGET_FAVORITE_CHAMPION"
    const val COMMUNITY_WIDGET_URL = "WIDGET_COMMUNITY_WIDGET_URL"

    /**
     * KEY_SELECTED_POSITION doubles as the preference name holding the chosen lane index, which
     * the config activity writes and the large widget and its factory read.
     */
    const val KEY_CHAMPION_KEY = "KEY_CHAMPION_KEY"
    const val KEY_CHAMPION_POSITION = "KEY_CHAMPION_POSITION"
    const val KEY_WIDGET_ID = "KEY_WIDGET_ID"
    const val KEY_WIDGET_TYPE = "KEY_WIDGET_TYPE"
    const val KEY_REFERRAL = "KEY_REFERRAL"
    const val KEY_SELECTED_POSITION = "KEY_SELECTED_POSITION"
}
