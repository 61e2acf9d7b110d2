/*
 * Shows a ranked list of champions for a special game mode, one row per champion with tier badge,
 * win rate, pick rate and KDA. Callers append data through addList and choose the highlighted
 * column through setSortType, and each of these calls triggers a full rebind. Each inner holder
 * keeps the champion it last bound, so a click on the row can open the detail screen with a mode
 * key taken from the adapter's gameModeKey.
 */
package gg.op.lol.android.adapters.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.UrfChampionDetailActivity
import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.LolUtils

class UrfChampionAnalysisRecyclerAdapter(private val gameModeKey: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setSortType is called; viewBind treats null like any unmatched value, so the KDA
     * column starts out highlighted.
     */
    private var sortType: ChampionSort? = null
    private val list: MutableList<Champion> = ArrayList()
    // 아이템 목록 조회
    private fun getListItem(position: Int): Champion? {
        // An empty list yields null, which viewBind ignores; a non-empty list is indexed directly,
        // so an out-of-range position throws.
        return if (list.isEmpty()) null else list[position]
    }


    fun addList(addList: List<Champion>?) {
        // A null argument adds nothing but still triggers notifyDataSetChanged. New items are
        // appended after existing ones, never replacing them, and duplicates are kept.
        list.addAll(addList ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so edits made through it appear only after a
     * notify call.
     */
    fun getList() = list
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only NoPositionException is caught and logged; any other holder type fails the cast with
        // ClassCastException.
        try {
            (holder as UrfChampionAnalysisHolder).run {
                viewBind(getListItem(position))
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.recycler_lol_champion_analysis_item, parent, false)
        return UrfChampionAnalysisHolder(v)
    }

    fun setSortType(sort: ChampionSort) {
        sortType = sort
        // Full rebind so every visible row recomputes its highlighted column from the new
        // sortType.
        notifyDataSetChanged()
    }

    inner class UrfChampionAnalysisHolder(itemView: View) : BaseViewHolder(itemView) {
        override val containerView: View
            get() = itemView

        /**
         * Set in viewBind and read by onClick; null until the first bind.
         */
        private var champion: Champion? = null

        override fun onClick(v: View?) {
            itemView.context.let {
                // Any gameModeKey other than URF's is sent as ARAM, and a missing champion sends
                // an empty key.
                if (gameModeKey == SpecialModeType.URF.key)
                    UrfChampionDetailActivity.openActivity(it, champion?.key ?: "", "championList")
                else
                    UrfChampionDetailActivity.openActivity(it, champion?.key ?: "", "championList", SpecialModeType.ARAM.key)
            }
        }

        override fun viewBind(item: Any?) {
            super.viewBind(item)
            (item as? Champion)?.let { champion ->
                this.champion = champion
                // Missing stats or tier fall back to an empty string, which the ring, badge and
                // tier label then receive.
                val tier = champion.stats?.tierData?.tier ?: ""

                PicassoUtils.display(itemView.context, champion.imageUrl, containerView.findViewById(R.id.imgChampion), true)
                containerView.findViewById<ImageView>(R.id.imgRing).setBackgroundResource(LolUtils.getTierRing(tier))
                containerView.findViewById<ImageView>(R.id.imgTier).setImageResource(LolUtils.getTierImage(tier))

                // The rank is one-based, so position 0 shows "1". It depends on the row's
                // position, so rows must be rebound after the list changes.
                containerView.findViewById<TextView>(R.id.txtSeq).text = (adapterPosition + 1).toString()
                containerView.findViewById<TextView>(R.id.txtChampionName).text = champion.name
                containerView.findViewById<TextView>(R.id.txtTierName).text = String.format(itemView.context.getString(R.string.lol_tier), tier)
                // Rates are fractions scaled to percent: 0.5234 shows as "52.3%", and missing
                // stats show "0.0%".
                containerView.findViewById<TextView>(R.id.txtWinRate).text = String.format("%.1f%%", (champion.stats?.winRate ?: 0f) * 100)
                containerView.findViewById<TextView>(R.id.txtPickRate).text = String.format("%.1f%%", (champion.stats?.pickRate ?: 0f) * 100)
                // The third stat column shows KDA, not ban rate, and its label is replaced on the
                // next line; a KDA of 3.456 shows as "3.46:1".
                containerView.findViewById<TextView>(R.id.txtBanRate).text = String.format("%.2f:1", champion.stats?.kda ?: 0f)
                containerView.findViewById<TextView>(R.id.txtBan).text = itemView.context.getString(R.string.lol_kda)
                // Each branch sets all three columns, so a recycled row never keeps a stale
                // highlight. SORT_BY_TIER selects none, and any other value, including null,
                // selects the KDA column.
                when (sortType) {
                    ChampionSort.SORT_BY_TIER -> {
                        containerView.findViewById<TextView>(R.id.txtWinRate).isSelected = false
                        containerView.findViewById<TextView>(R.id.txtPickRate).isSelected = false
                        containerView.findViewById<TextView>(R.id.txtBanRate).isSelected = false
                    }
                    ChampionSort.SORT_BY_PICK -> {
                        containerView.findViewById<TextView>(R.id.txtWinRate).isSelected = false
                        containerView.findViewById<TextView>(R.id.txtPickRate).isSelected = true
                        containerView.findViewById<TextView>(R.id.txtBanRate).isSelected = false
                    }
                    ChampionSort.SORT_BY_WIN -> {
                        containerView.findViewById<TextView>(R.id.txtWinRate).isSelected = true
                        containerView.findViewById<TextView>(R.id.txtPickRate).isSelected = false
                        containerView.findViewById<TextView>(R.id.txtBanRate).isSelected = false
                    }
                    else -> {
                        containerView.findViewById<TextView>(R.id.txtWinRate).isSelected = false
                        containerView.findViewById<TextView>(R.id.txtPickRate).isSelected = false
                        containerView.findViewById<TextView>(R.id.txtBanRate).isSelected = true
                    }
                }


                // The holder itself is the listener, so a click opens whichever champion this row
                // was last bound to.
                itemView.setOnClickListener(this@UrfChampionAnalysisHolder)
            }
        }

    }

}
