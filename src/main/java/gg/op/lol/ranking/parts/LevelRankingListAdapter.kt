/*
 * Fills the shared ladder adapter for the level ladder: it names the level layouts, hands back the
 * search row's name and tag fields, and writes each summoner's rank, name#tag and level.
 */
package zu

import androidx.databinding.ViewDataBinding
import bindings.LevelRankingContentItemBinding
import bindings.LevelRankingSearchItemBinding
import gg.op.lol.android.R
import gg.op.lol.data.summoner.model.ranking.RankingFromServer
import vu.RankingAction
import vu.RankingListAdapter
import vu.displayName

class LevelRankingListAdapter(callback: (RankingAction) -> Unit) : RankingListAdapter(
    callback, R.layout.level_ranking_search_item, R.layout.level_ranking_title_item, R.layout.level_ranking_content_item
) {
    override fun searchFields(binding: ViewDataBinding) =
        (binding as LevelRankingSearchItemBinding).let { it.etName to it.etTag }

    override fun bindContent(binding: ViewDataBinding, ranking: RankingFromServer) {
        val row = binding as LevelRankingContentItemBinding
        val context = row.root.context
        row.tvRank.text = ranking.rank?.toString()
        row.tvName.text = ranking.summoner.displayName(context)
        // With no summoner or no level the row reads level 0, and a null rank above leaves tvRank
        // empty.
        row.tvLevel.text = context.getString(R.string.ranking_level_value, ranking.summoner?.level ?: 0)
    }
}
