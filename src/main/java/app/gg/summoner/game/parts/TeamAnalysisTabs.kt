// The team analysis tabs: one stat each, its key (also the key of the stat's ranking) and its title.
package tabs

import androidx.annotation.StringRes
import gg.op.lol.android.R
import model.Participant

enum class TeamAnalysisTab(val key: String, @StringRes val title: Int, val value: (Participant) -> Float) {
    CHAMPION_KILL("CHAMPION_KILL", R.string.gen3_game_tab_kill, { (it.stats?.kill ?: 0).toFloat() }),
    GOLD("GOLD", R.string.gen3_game_tab_gold, { (it.stats?.goldEarned ?: 0).toFloat() }),
    GIVE_DAMAGE("GIVE_DAMAGE", R.string.gen3_game_tab_damage_dealt, { (it.stats?.totalDamageDealtToChampions ?: 0).toFloat() }),
    RECEIVE_DAMAGE("RECEIVE_DAMAGE", R.string.gen3_game_tab_damage_taken, { (it.stats?.totalDamageTaken ?: 0).toFloat() }),
    WARD("WARD", R.string.gen3_game_tab_vision, { it.stats?.visionScore ?: 0f }),
    CS("CS", R.string.gen3_game_tab_cs, { (it.stats?.totalMinionKill ?: 0).toFloat() }),
    OPSCORE("OPSCORE", R.string.gen3_game_tab_opscore, { it.stats?.opScore ?: 0f }),
}

object TabTitleArrays {
    /** The first [count] team analysis tabs. */
    @JvmStatic
    fun values(count: Int) = TeamAnalysisTab.values().take(count)
}
