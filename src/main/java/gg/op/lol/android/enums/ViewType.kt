/*
 * Ties each game detail view to the Class of the fragment that renders it: total, team analysis or
 * build.
 */
package gg.op.lol.android.enums

import gg.op.lol.android.fragments.LolBuildGameDetailFragment
import gg.op.lol.android.fragments.LolTeamGameDetailFragment
import gg.op.lol.android.fragments.LolTotalGameDetailFragment

enum class ViewType(val clazz: Class<*>) {
    GAME_DETAIL_TOTAL(LolTotalGameDetailFragment::class.java),
    GAME_DETAIL_TEAM_ANALYSIS(LolTeamGameDetailFragment::class.java),
    GAME_DETAIL_BUILD(LolBuildGameDetailFragment::class.java),
}
