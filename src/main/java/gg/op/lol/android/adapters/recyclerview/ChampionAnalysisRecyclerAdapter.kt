/*
 * Lists champions for one lane position with a single native ad row inserted at position 3.
 * getItemCount adds that extra row, getItemViewType marks it, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder shifts later positions back by one to reach list indexes. The
 * ad unit is chosen from positionKey, and changing the sort through setSortType rebinds every row.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionAnalysisAdsHolder
import gg.op.lol.android.adapters.recyclerview.holders.ChampionAnalysisHolder
import gg.op.lol.android.models.Champion

class ChampionAnalysisRecyclerAdapter(
        private val context: Context,
        private val list: List<Champion>?,
        private val positionKey: String)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Number of extra rows added to the champion count, which is the one ad row.
     */
    private val headerViewCount = 1

    /**
     * Assigning this property directly does not refresh the list; setSortType stores the value and
     * then rebinds all rows.
     */
    var sortType: Int? = null

    fun setSortType(sortType: Int) {
        this.sortType = sortType
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list returns 0, so no ad row shows without champions; nor does a list too short
        // to reach position 3.
        if ((list?.size ?: 0) < 3) {
            return list?.size ?: 0
        }

        // For example, 5 champions give 6 rows: positions 0 to 2 and 4 to 5 are champions, and
        // position 3 is the ad.
        return (list?.size ?: 0) + headerViewCount
    }

    /**
     * The ad position is fixed at 3 whatever the list size, so with exactly 3 champions the ad
     * becomes the last row.
     */
    override fun getItemViewType(position: Int) = if (position == 3) Type.LAYOUT_AD else Type.LAYOUT_CONTENT

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is ChampionAnalysisHolder) {
                // Rows after the ad sit one ahead of their list index, so position 4 maps to
                // champion 3 and position 5 to champion 4; positions 0 to 2 map directly.
                val index = if (position > 3) position - 1 else position
                val champ = list?.get(index)
                holder.viewBind(champ)
            } else if (holder is ChampionAnalysisAdsHolder) {
                // The ad holder receives a string resource id chosen from this adapter's
                // positionKey.
                holder.viewBind(getAdKeyByPositionKey(positionKey))
            }
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.LAYOUT_AD -> {
                ChampionAnalysisAdsHolder(
                        LayoutInflater.from(context).inflate(R.layout.layout_admob_native_ads_container, parent, false))
            }
            else -> {
                ChampionAnalysisHolder(
                        LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_analysis_item, parent, false),
                        this, positionKey)
            }
        }
    }

    /**
     * 각 광고 유니크 키 (res/strings.xml) 리턴한다.
     * @param positionKey   광고가 들어가는 포지션
     * @return 광고 유니크 키
     */
    private fun getAdKeyByPositionKey(positionKey: String): Int {
        // ADC and SUPPORT share the bottom-lane ad unit; any other key returns -1, which is passed
        // to the ad holder unchanged.
        return when (positionKey) {
            "TOP" -> R.string.google_admob_champion_analysis_native_ads_top
            "MID" -> R.string.google_admob_champion_analysis_native_ads_mid
            "ADC", "SUPPORT" -> R.string.google_admob_champion_analysis_native_ads_bot
            "JUNGLE" -> R.string.google_admob_champion_analysis_native_ads_jng
            else -> -1
        }
    }

    /**
     * 각 뷰 타입에 지정된 타입값이다.
     */
    object Type {
        // 광고를 포함한 레이아웃
        const val LAYOUT_AD         = 0
        // 컨텐츠 레이아웃
        const val LAYOUT_CONTENT   = 1
    }

}
