// What the screens of the game detail and in-game start while they are started.
package callbacks

import adapters.GameTeamDetailAdapter
import adapters.TeamStatRow
import app.gg.summoner.game.GameTeamAnalysisDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import ranking.StatRanking
import tabs.TeamAnalysisTab
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

/** Lists the page's stat for the players of both teams of the loaded game, the summoner's team first. */
fun TeamAnalysisDetailCollector(fragment: GameTeamAnalysisDetailFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val adapter = GameTeamDetailAdapter()
    fragment.adapter = adapter
    fragment.binding.recyclerView.adapter = adapter
    val meta = runCatching { fragment.viewModel.gameRepository.meta() }.getOrNull()
    val tab = TeamAnalysisTab.values().firstOrNull { it.key == fragment.tabKey } ?: TeamAnalysisTab.values().first()
    fragment.viewModel.gameRepository.loaded.filterNotNull().collect { loaded ->
        val participants = loaded.game.participants.orEmpty()
        val myTeam = participants.firstOrNull { it.summoner?.id == fragment.summonerId }?.teamKey
        val ranking = StatRanking(participants, tab.value)
        adapter.submitList(
            participants.map { it.teamKey }.distinct().sortedByDescending { it == myTeam }.flatMap { team ->
                ranking.rank(team).map { (participant, value) ->
                    TeamStatRow(meta?.championName(participant.championId) ?: participant.championId.toString(), value.roundToInt().toString())
                }
            }
        )
    }
}
