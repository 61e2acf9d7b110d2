package l2

import androidx.databinding.ViewDataBinding
import databinding.RankingOneChampionItemBinding
import gg.op.lol.android.R
import gg.op.lol.champion.ui.one_champion.RankingOneChampionFragment
import gg.op.lol.data.summoner.model.OneChampionMan

/** Fills a row of the fragment's list ([kind] 20: a master of one champion: rank, name, tier and LP, games and win rate). */
class ItemBinder(private val fragment: RankingOneChampionFragment, private val kind: Int) : (ViewDataBinding, Any, Int) -> Unit {

    override fun invoke(binding: ViewDataBinding, item: Any, position: Int) {
        if (kind != 20 || binding !is RankingOneChampionItemBinding || item !is OneChampionMan) return
        binding.tvRank.text = (item.rank ?: position + 1).toString()
        binding.tvName.text = item.name
        binding.tvTier.text = fragment.getString(R.string.champion_master_tier, item.tier.orEmpty(), item.lp ?: 0)
        val play = item.play ?: 0
        binding.tvGames.text = fragment.getString(
            R.string.champion_master_games, play, String.format("%.1f%%", (item.win ?: 0) * 100f / play.coerceAtLeast(1))
        )
    }
}
