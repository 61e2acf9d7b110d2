/*
 * Binds a TopHero into a row and opens that hero's detail screen on tap. viewBind stores the item
 * in topHero, which onClick later hands to the detail activity. adapter.isCompetitive() is asked
 * both at bind time and at click time, so the row layout and the opened activity follow the
 * adapter's mode at each moment. Since rows are reused, both branches of viewBind set the
 * visibility and text of the views they share, so nothing carries over from a row bound in the
 * other mode.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.HeroDetailCompetitiveActivity
import gg.op.overwatch.android.activities.HeroDetailQuickActivity
import gg.op.overwatch.android.adapters.recyclerview.RecentMatchRecyclerAdapter
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.overwatch.android.utils.OverwatchUtils

class RecentMatchHolder(itemView: View, private val adapter: RecentMatchRecyclerAdapter) : BaseViewHolder(itemView), View.OnClickListener {
    /**
     * The last TopHero passed to viewBind; it stays null until one arrives and is passed to the
     * activity as it is.
     */
    private var topHero: TopHero? = null

    override val containerView: View
        get() = itemView

    /**
     * Chooses the competitive or quick detail screen from the adapter's current mode and logs the
     * matching label, so the screen and the event always agree.
     */
    override fun onClick(v: View?) {
        if (adapter.isCompetitive()) {
            HeroDetailCompetitiveActivity.openActivity(itemView.context, topHero)
            OverwatchEventTracker.logEventHeroStatsVisit(itemView.context, "competitive")
        } else {
            HeroDetailQuickActivity.openActivity(itemView.context, topHero)
            OverwatchEventTracker.logEventHeroStatsVisit(itemView.context, "quick")
        }
    }

    override fun viewBind(any: Any?) {
        super.viewBind(any)

        if (any is TopHero) {
            topHero = any

            containerView?.run {
                PicassoUtils.display(itemView.context, any.hero?.imageUrl, findViewById<ImageView>(R.id.imgHero), true)
                findViewById<TextView>(R.id.txtHeroRole).text = any.hero?.heroRole?.name

                // A missing kda shows "0.00 : 1"; 3.14159 gives "3.14 : 1".
                val kdaString = String.format("%,.2f : 1", any.kda ?: 0.0)
                findViewById<TextView>(R.id.txtKDA).text = kdaString

                val playString = itemView.context.getString(R.string.overwatch_play)
                val timePlayedString = String.format("%s %s", any.timePlayed, playString)
                findViewById<TextView>(R.id.txtPlayTime).text = timePlayedString
                findViewById<TextView>(R.id.txtMostObjValue).text = DateUtils.getDateTime(any.avgTimeSpentFire)

                // A missing role id becomes -1 for both the role image and the role colour below.
                findViewById<ImageView>(R.id.imgHeroRole).setImageResource(OverwatchUtils.getHeroRoleImage(any.hero?.heroRole?.id ?: -1))
                findViewById<TextView>(R.id.txtHeroRole).setTextColor(OverwatchUtils.getHeroRoleColor(itemView.context, any.hero?.heroRole?.id
                        ?: -1))

                // Competitive mode shows the rank block and hides the collecting-data label first;
                // the check further down may show that label again.
                if (adapter.isCompetitive()) {
                    findViewById<LinearLayout>(R.id.layoutRank).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtCollectingData).visibility = View.GONE

                    findViewById<TextView>(R.id.txtRank).text = any.competitiveRankAlphabet
                    findViewById<LinearLayout>(R.id.layoutRank).setBackgroundColor(OverwatchUtils.getHeroGradeColor(itemView.context, any.competitiveRankAlphabet.orEmpty()))
                    findViewById<TextView>(R.id.txtHero).text = String.format("%,.0f", any.competitiveRankStats ?: 0.0)
                    findViewById<TextView>(R.id.txtWinLabel).setText(R.string.overwatch_win_rate_percent)
                    // The doubled percent sign prints a literal "%", so a rate of 57 shows "57%".
                    findViewById<TextView>(R.id.txtWin).text =  String.format("%,d%%", any.winPercentRate ?: 0)
                    findViewById<TextView>(R.id.txtWinLose).text = itemView.context.getString(R.string.overwatch_win_lose, any.wins ?: 0, any.loses ?: 0)

                    findViewById<TextView>(R.id.txtMostObj).setText(R.string.overwatch_avg_fire)
                    // This runs after the normal fill on purpose. When the score is 0 or missing,
                    // it replaces the grade colour with img_ow_noscore, blanks the rank and score
                    // text and shows the collecting-data label.
                    if((any.competitiveRankStats ?: 0.0) == 0.0) {
                        findViewById<LinearLayout>(R.id.layoutRank).setBackgroundResource(R.drawable.img_ow_noscore)
                        findViewById<TextView>(R.id.txtRank).text = ""
                        findViewById<TextView>(R.id.txtHero).text = ""

                        findViewById<TextView>(R.id.txtCollectingData).visibility = View.VISIBLE
                    }
                } else {
                    // Quick mode hides both rank-related views, because a reused row may still
                    // show them from a competitive bind.
                    findViewById<LinearLayout>(R.id.layoutRank).visibility = View.GONE
                    findViewById<TextView>(R.id.txtCollectingData).visibility = View.GONE


                    findViewById<TextView>(R.id.txtHero).text = any.hero?.name
                    findViewById<TextView>(R.id.txtWinLabel).setText(R.string.overwatch_win)
                    findViewById<TextView>(R.id.txtWin).text = String.format("%,d", any.wins ?: 0)
                    // Cleared so that a row reused from competitive mode does not keep an old
                    // win-lose record.
                    findViewById<TextView>(R.id.txtWinLose).text = ""

                    findViewById<TextView>(R.id.txtMostObj).setText(R.string.overwatch_most_obj)
                }
            }
            // Registered after topHero is set, so a tap always opens the hero bound most recently.
            itemView.setOnClickListener(this)
        }
    }
}
