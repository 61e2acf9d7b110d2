// The champion expert list's row, in the package the list imports it from.
package uistate

import gg.op.lol.data.summoner.model.champion.expert.summary.ChampionExpertSummary

class ChampionExpertItem(
    val gppChampionStats: ChampionExpertSummary?,
    val championName: String,
    val rank: Int,
    val isFree: Boolean,
    val onClick: (ChampionExpertItem) -> Unit
)
