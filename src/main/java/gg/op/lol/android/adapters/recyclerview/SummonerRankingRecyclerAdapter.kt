/*
 * Shows a ranking list as one header row followed by one row per SummonerRanking, and the row
 * right after the header gets its own holder type. getItemViewType picks a type code from the
 * position and from whether key matches SummonerRankType.SUMMARY.code. onCreateViewHolder maps
 * that code to a holder class and layout and passes key to every holder. onBindViewHolder then
 * dispatches on the holder class and subtracts the header count from the position to index list.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.SummonerRankingHeaderHolder
import gg.op.lol.android.adapters.recyclerview.holders.SummonerRankingHolder
import gg.op.lol.android.adapters.recyclerview.holders.SummonerRankingIsMeHolder
import gg.op.lol.android.enums.SummonerRankType
import gg.op.lol.android.models.playstyle.SummonerRanking

class SummonerRankingRecyclerAdapter(
    private val context: Context,
    private val key: String,
    private val list: List<SummonerRanking>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Number of rows placed before the first list entry; a list index is the row position minus
     * this value.
     */
    private val headerViewCount = 1

    /**
     * View type codes where the thousands digit separates header, is-me and normal rows, and the
     * last digit separates the summary layout (0) from the common one (1).
     */
    object Type {
        const val LAYOUT_HEADER_SUMMARY = 1000
        const val LAYOUT_HEADER_COMMON = 1001
        const val LAYOUT_IS_ME_SUMMARY = 2000
        const val LAYOUT_IS_ME_COMMON = 2001
        const val LAYOUT_NORMAL_SUMMARY = 3000
        const val LAYOUT_NORMAL_COMMON = 3001
    }

    override fun getItemCount(): Int {
        // A null list still yields one row, the header, so the header is shown even when there are
        // no rankings.
        return (list?.size ?: 0) + headerViewCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // The header is bound with null, while other rows shift by the header count, so
            // position 1 reads list[0] and position 3 reads list[2].
            when (holder) {
                is SummonerRankingHeaderHolder -> holder.viewBind(null)
                is SummonerRankingIsMeHolder -> holder.viewBind(list?.get(position - headerViewCount))
                is SummonerRankingHolder -> holder.viewBind(list?.get(position - headerViewCount))
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than the five listed, including LAYOUT_NORMAL_COMMON, falls to the common
        // normal layout.
        return when (viewType) {
            Type.LAYOUT_HEADER_SUMMARY ->
                SummonerRankingHeaderHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_summoner_ranking_summary_header_item,
                        parent,
                        false
                    ), key
                )
            Type.LAYOUT_HEADER_COMMON ->
                SummonerRankingHeaderHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_summoner_ranking_common_header_item,
                        parent,
                        false
                    ), key
                )
            Type.LAYOUT_IS_ME_SUMMARY ->
                SummonerRankingIsMeHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_summoner_ranking_summary_is_me_item,
                        parent,
                        false
                    ), key
                )
            Type.LAYOUT_IS_ME_COMMON ->
                SummonerRankingIsMeHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_summoner_ranking_common_is_me_item,
                        parent,
                        false
                    ), key
                )
            Type.LAYOUT_NORMAL_SUMMARY ->
                SummonerRankingHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_summoner_ranking_summary_normal_item,
                        parent,
                        false
                    ), key
                )
            else ->
                SummonerRankingHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.recycler_lol_summoner_ranking_common_normal_item,
                        parent,
                        false
                    ), key
                )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Chooses between the summary and common variant of every row type for the whole list at
        // once.
        val isTBTTab = key == SummonerRankType.SUMMARY.code
        // Position 1, the first list entry, always gets an is-me type; when list is null or empty,
        // only position 0 exists, so no is-me row is created.
        return when (position) {
            0 ->
                if (isTBTTab)
                    Type.LAYOUT_HEADER_SUMMARY
                else
                    Type.LAYOUT_HEADER_COMMON
            1 ->
                if (isTBTTab)
                    Type.LAYOUT_IS_ME_SUMMARY
                else
                    Type.LAYOUT_IS_ME_COMMON
            else ->
                if (isTBTTab)
                    Type.LAYOUT_NORMAL_SUMMARY
                else
                    Type.LAYOUT_NORMAL_COMMON
        }
    }
}
