/*
 * Fills the shared ladder adapter for the total ladder: total layouts, the search row's name and
 * tag fields, and per summoner the rank, name#tag, solo tier with LP, and level.
 */
package bv

import androidx.databinding.ViewDataBinding
import bindings.TotalRankingContentItemBinding
import bindings.TotalRankingSearchItemBinding
import gg.op.lol.android.R
import gg.op.lol.data.summoner.model.ranking.RankingFromServer
import vu.RankingAction
import vu.RankingListAdapter
import vu.displayName

class TotalRankingListAdapter(callback: (RankingAction) -> Unit) : RankingListAdapter(
    callback, R.layout.total_ranking_search_item, R.layout.total_ranking_title_item, R.layout.total_ranking_content_item
) {
    override fun searchFields(binding: ViewDataBinding) =
        (binding as TotalRankingSearchItemBinding).let { it.etName to it.etTag }

    override fun bindContent(binding: ViewDataBinding, ranking: RankingFromServer) {
        val row = binding as TotalRankingContentItemBinding
        val context = row.root.context
        // Without solo tier info, tier and LP enter the formatted text as empty strings; without a
        // summoner, the level reads 0.
        val tier = ranking.summoner?.solo_tier_info
        row.tvRank.text = ranking.rank?.toString()
        row.tvName.text = ranking.summoner.displayName(context)
        row.tvTier.text = context.getString(R.string.ranking_tier_lp, tier?.tier.orEmpty(), tier?.lp.orEmpty())
        row.tvLevel.text = context.getString(R.string.ranking_level_value, ranking.summoner?.level ?: 0)
    }
}
