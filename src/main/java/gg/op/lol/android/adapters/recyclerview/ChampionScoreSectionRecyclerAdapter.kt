/*
 * Shows a fixed set of score rows whose data arrives at construction and reaches each row through
 * its holder rather than through binding. Each ChampionScoreHolder is created with the three score
 * objects and this adapter. onBindViewHolder passes null for every row. notifyChanged records a
 * selected position and then rebinds every row.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionScoreHolder
import gg.op.lol.android.models.playstyle.ChampScore
import gg.op.lol.android.models.playstyle.ChampScoreValues

/**
 * 챔피언 점수 표시 영역의 어댑터
 *
 * 항상 7개의 항목을 표시한다.
 * @property context Context
 * @property champScores ChampScore?
 * @property champScoreValues ChampScoreValues?
 * @property avgChampScoreValues ChampScoreValues?
 * @property selectedPosition Int
 */
class ChampionScoreSectionRecyclerAdapter(
        private val context: Context,
        private val champScores: ChampScore?,
        private val champScoreValues: ChampScoreValues?,
        private val avgChampScoreValues: ChampScoreValues?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0 and is changed through notifyChanged, so rows are rebound whenever it moves.
     */
    var selectedPosition: Int = 0

    fun notifyChanged(selectedPosition: Int) {
        // Stored before notifyDataSetChanged so that the rebinding which follows sees the new
        // value.
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count does not depend on the score data, so rows are created even when all three
        // score objects are null.
        return 7
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter supplies no per-row item here; the holder already has the score objects and
        // this adapter from creation.
        try {
            (holder as ChampionScoreHolder).viewBind(null)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChampionScoreHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_score_section_item, parent, false),
                champScores, champScoreValues, avgChampScoreValues, this
        )
    }
}
