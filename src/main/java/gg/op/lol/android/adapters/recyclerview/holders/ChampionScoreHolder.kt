/*
 * Binds one of seven fixed cells in a champion-score strip, choosing labels, values and background
 * only by the holder's adapter position. Position 0 shows the overall summary with a top-percent
 * label. Positions 1 to 6 show a player's stat beside an average. Each bind stores strings in the
 * tags of txtTitle and txtMyScore. On a click, the adapter is told the tapped position and those
 * tags are posted as a ClickChampScoreItem on the bus. The selected look comes from the adapter's
 * selectedPosition, so the adapter holds the selection state.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickChampScoreItem
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionScoreSectionRecyclerAdapter
import gg.op.lol.android.models.playstyle.ChampScore
import gg.op.lol.android.models.playstyle.ChampScoreValues

import kotlinx.android.extensions.LayoutContainer

/**
 * Any of the three score objects may be null, and every missing value is shown as 0.0.
 */
class ChampionScoreHolder(itemView: View, private val champScores : ChampScore?, private val champScoreValues : ChampScoreValues?, private val avgChampScoreValues : ChampScoreValues?, private val adapter: ChampionScoreSectionRecyclerAdapter) : BaseViewHolder(itemView), View.OnClickListener, LayoutContainer {
    override val containerView: View?
        get() = itemView

    /**
     * Each view property calls findViewById on every access instead of caching the view;
     * containerView simply returns itemView.
     */
    private val txtTitle: TextView
        get() = containerView!!.findViewById(R.id.txtTitle)
    private val txtSubTitle: TextView
        get() = containerView!!.findViewById(R.id.txtSubTitle)
    private val txtMyScore: TextView
        get() = containerView!!.findViewById(R.id.txtMyScore)
    private val txtAvgScore: TextView
        get() = containerView!!.findViewById(R.id.txtAvgScore)
    private val txtChampionScore: TextView
        get() = containerView!!.findViewById(R.id.txtChampionScore)
    private val layoutAvgScore: LinearLayout
        get() = containerView!!.findViewById(R.id.layoutAvgScore)
    private val layoutWrapper: LinearLayout
        get() = containerView!!.findViewById(R.id.layoutWrapper)

    // A missing value yields 0 rather than 100
    private fun getTopPercent(value: Double?): Double {
        val v = value ?: return 0.0
        // Turns a percentile into a top-percent figure, for example 87.5 becomes 12.5.
        return 100.0 - v
    }

    /**
     * Declared for Java callers; nothing in this body throws NoPositionException itself.
     */
    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Read once so that the branch below and the selection check compare the same position.
        val adapterPosition = adapterPosition

        // Visibilities are reset on every bind because holders are recycled; without this, a cell
        // bound after position 0 would keep a hidden average layout and a visible champion score.
        txtAvgScore.visibility = View.VISIBLE
        layoutAvgScore.visibility = View.VISIBLE
        txtChampionScore.visibility = View.GONE
        when (adapterPosition) {
            0 -> {
                txtTitle.setText(R.string.lol_champion_score)
                txtSubTitle.setText("")
                // This tag becomes the event's title field, for example a summary of 87.5 gives
                // the top-percent label followed by 12.5%.
                txtTitle.tag = String.format("%s %.1f%%", itemView.context.getString(R.string.lol_top_percent), getTopPercent(champScores?.summary))
                // %,.1f uses the default locale's grouping, so 1234.56 shows as 1,234.6 in an
                // English locale.
                txtChampionScore.text = String.format("%,.1f", champScoreValues?.summary ?: 0.0)
                // Here the tag repeats the displayed summary, and txtMyScore's text is not set in
                // this branch.
                txtMyScore.tag = String.format("%,.1f", champScoreValues?.summary ?: 0.0)
                txtChampionScore.visibility = View.VISIBLE
                // INVISIBLE keeps the average layout's space, so this cell lines up with the
                // others.
                layoutAvgScore.visibility = View.INVISIBLE
                // The first cell uses the left background, the last uses the right, and the cells
                // between use the mid one.
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_left)
            }
            1 -> {
                txtTitle.setText(R.string.lol_kda)
                txtSubTitle.setText("")
                txtTitle.tag = String.format("%s %s", itemView.context.getString(R.string.lol_kda), itemView.context.getString(R.string.lol_score))
                // KDA text keeps two decimals, for example 3.456 shows as 3.46. The tag reads
                // champScores, so the event carries the score rather than the displayed stat.
                txtMyScore.text = String.format("%,.2f", champScoreValues?.kda ?: 0.0)
                txtMyScore.tag = String.format("%,.1f", champScores?.kda ?: 0.0)
                txtAvgScore.text = String.format("%,.2f", avgChampScoreValues?.kda ?: 0.0)
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_mid)
            }
            2 -> {
                txtTitle.setText(R.string.lol_damage)
                txtSubTitle.setText(R.string.lol_damage_per_min)
                txtTitle.tag = String.format("%s %s", itemView.context.getString(R.string.lol_damage), itemView.context.getString(R.string.lol_score))
                txtMyScore.text = String.format("%,.1f", champScoreValues?.damage ?: 0.0)
                txtMyScore.tag = String.format("%,.1f", champScores?.damage ?: 0.0)
                txtAvgScore.text = String.format("%,.1f", avgChampScoreValues?.damage ?: 0.0)
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_mid)
            }
            3 -> {
                txtTitle.setText(R.string.lol_vision)
                txtSubTitle.setText(R.string.lol_vision_avg)
                txtTitle.tag = String.format("%s %s", itemView.context.getString(R.string.lol_vision), itemView.context.getString(R.string.lol_score))
                txtMyScore.text = String.format("%,.1f", champScoreValues?.vision ?: 0.0)
                txtMyScore.tag = String.format("%,.1f", champScores?.vision ?: 0.0)
                txtAvgScore.text = String.format("%,.1f", avgChampScoreValues?.vision ?: 0.0)
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_mid)
            }
            4 -> {
                txtTitle.setText(R.string.lol_survival)
                txtSubTitle.setText(R.string.lol_damage_taken_per_death)
                txtTitle.tag = String.format("%s %s", itemView.context.getString(R.string.lol_survival), itemView.context.getString(R.string.lol_score))
                txtMyScore.text = String.format("%,.1f", champScoreValues?.survival ?: 0.0)
                txtMyScore.tag = String.format("%,.1f", champScores?.survival ?: 0.0)
                txtAvgScore.text = String.format("%,.1f", avgChampScoreValues?.survival ?: 0.0)
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_mid)
            }
            5 -> {
                txtTitle.setText(R.string.lol_growth)
                txtSubTitle.setText(R.string.lol_gold_per_min)
                txtTitle.tag = String.format("%s %s", itemView.context.getString(R.string.lol_growth), itemView.context.getString(R.string.lol_score))
                txtMyScore.text = String.format("%,.1f", champScoreValues?.gold ?: 0.0)
                // The text and the average show gold values, while the tag uses the growth score.
                txtMyScore.tag = String.format("%,.1f", champScores?.growth ?: 0.0)
                txtAvgScore.text = String.format("%,.1f", avgChampScoreValues?.gold ?: 0.0)
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_mid)
            }
            6 -> {
                txtTitle.setText(R.string.lol_object)
                txtSubTitle.setText(R.string.lol_damage_to_object_per_min)
                txtTitle.tag = String.format("%s %s", itemView.context.getString(R.string.lol_object), itemView.context.getString(R.string.lol_score))
                txtMyScore.text = String.format("%,.1f", champScoreValues?.objectItem ?: 0.0)
                txtMyScore.tag = String.format("%,.1f", champScores?.objectItem ?: 0.0)
                txtAvgScore.text = String.format("%,.1f", avgChampScoreValues?.objectItem ?: 0.0)
                layoutWrapper.setBackgroundResource(R.drawable.selector_bg_score_right)
            }
        }

        // Only the cell whose position equals the adapter's selectedPosition is drawn as selected.
        itemView.isSelected = adapter.selectedPosition == adapterPosition

        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        try {
            // If notifyChanged throws, the post below is skipped and only a stack trace is
            // printed. The tags read afterwards hold whatever the latest bind stored.
            adapter.notifyChanged(adapterPosition)
            BusProvider.getInstance().post(ClickChampScoreItem(txtMyScore.tag.toString(), txtTitle.tag.toString()))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
