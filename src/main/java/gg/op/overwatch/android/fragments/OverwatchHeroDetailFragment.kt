/*
 * Shows one hero's statistics for a player in two stages. The hero summary arrives as a serialized
 * argument under "data", is parsed by DataParser and drawn into the header at once. If the summary
 * carries a link, the presenter is asked for the full detail. The presenter then answers through
 * the contract with either setupInfo, which fills the hero name, small image and three stat lists,
 * or showNoneResult, which swaps the content for a message.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import gg.op.base.adapter.decorations.GridAllSpacingItemDecoration
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.HeroSKillRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.HeroSKillStatsWrapperRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.TotalPointStatsRecyclerAdapter
import gg.op.overwatch.android.fragments.presenters.OverwatchHeroDetailViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchHeroDetailViewPresenter
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.models.hero.HeroDetail
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.utils.OverwatchUtils
import java.util.Locale

class OverwatchHeroDetailFragment : BaseFragment(), OverwatchHeroDetailViewContract.View {

    private val presenter by lazy { OverwatchHeroDetailViewPresenter(ctx, this) }

    /**
     * Views
     */
    private fun initViews(hero: TopHero?) {
        // When the parsed hero is null, the header keeps the values from the inflated layout.
        if (hero != null) {
            PicassoUtils.display(ctx, hero.hero?.imageUrl, view!!.findViewById(R.id.imgHero), true)

            // The grade letter is upper-cased with the default locale, and a null grade falls back
            // to an empty string when the oval background is chosen.
            view!!.findViewById<TextView>(R.id.txtGrade).text = hero.competitiveRankAlphabet?.uppercase(Locale.getDefault())
            view!!
                .findViewById<TextView>(R.id.txtGrade)
                .setBackgroundResource(OverwatchUtils.getHeroGradeOvalDrawable(hero.competitiveRankAlphabet ?: ""))

            view!!.findViewById<TextView>(R.id.txtPosition).setText(R.string.overwatch_type_competitive)
            // The rating is rounded to a whole number with digit grouping, e.g. 2345.6 becomes
            // "2,346" in an English locale; a null value prints as 0.
            view!!.findViewById<TextView>(R.id.txtRating).text = String.format("%,.0f", hero.competitiveRankStats ?: 0.0)
            view!!.findViewById<TextView>(R.id.txtPlayTime).text =
                String.format("%s %s", hero.timePlayed, getString(R.string.overwatch_play))
            view!!.findViewById<TextView>(R.id.txtAvgFire).text = String.format(
                "%s : %s",
                getString(R.string.overwatch_avg_fire),
                DateUtils.getDateTime(hero.avgTimeSpentFire)
            )
            // Printed as a whole number followed by a percent sign, e.g. 54 becomes "54%".
            view!!.findViewById<TextView>(R.id.txtWinRate).text = String.format("%d%%", hero.winPercentRate)
            view!!.findViewById<TextView>(R.id.txtWinLose).text =
                String.format(getString(R.string.overwatch_win_lose), hero.wins, hero.loses)
            // The ratio is shown against one with two decimals, e.g. 2.5 becomes "2.50:1".
            view!!.findViewById<TextView>(R.id.txtKD).text = String.format("%.2f:1", hero.kda)
            view!!.findViewById<TextView>(R.id.txtKillDeath).text =
                String.format(getString(R.string.overwatch_kill_death), hero.avgKills, hero.avgDeaths)

            // A rating of zero or null is treated as not yet collected: the notice is shown and
            // the rating text set above is blanked.
            if ((hero.competitiveRankStats ?: 0.0) == 0.0) {
                view!!.findViewById<TextView>(R.id.txtCollectingData).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.txtRating).text = ""

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ow_hero_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hero = DataParser.getTopHero(arguments?.getString("data"))
        initViews(hero)

        // Detail is requested only when the summary has a link; otherwise the header is all this
        // screen shows.
        if (hero?.link != null) presenter.callHeroDetail(hero.link)
    }

    /**
     * Overridden from OverwatchHeroDetailViewContract.View
     */
    override fun showNoneResult(message: String?) {
        // Hides the whole stats block and shows the empty-result panel with the presenter's
        // message.
        view!!.findViewById<LinearLayout>(R.id.layoutContent)?.visibility = View.GONE

        view!!.findViewById<View>(R.id.layoutNoneResult)?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.txtMessage)?.text = message
    }

    override fun setupInfo(detail: HeroDetail?) {
        if (detail != null) {
            PicassoUtils.display(ctx, detail.imageUrl, view!!.findViewById(R.id.imgHeroSmall), true)

            view!!
                .findViewById<TextView>(R.id.txtHero).text = detail.heroName

            view!!.findViewById<DisabledTouchRecyclerView>(R.id.pointStatsRecyclerView).layoutManager =
                LinearLayoutManager(ctx)
            // Null stat lists become empty lists for this adapter and the skill adapter, while
            // heroStats below is passed on as it is.
            view!!.findViewById<DisabledTouchRecyclerView>(R.id.pointStatsRecyclerView).adapter =
                TotalPointStatsRecyclerAdapter(ctx, detail.totalPointStats ?: arrayListOf())

            // Skill tiles are laid out two per row, and GridAllSpacingItemDecoration adds spacing
            // of 8 around them.
            view!!.findViewById<DisabledTouchRecyclerView>(R.id.heroSkillRecyclerView).layoutManager =
                GridLayoutManager(ctx, 2)
            view!!.findViewById<DisabledTouchRecyclerView>(R.id.heroSkillRecyclerView).adapter =
                HeroSKillRecyclerAdapter(ctx, detail.heroSpecificStats ?: arrayListOf())
            view!!.findViewById<DisabledTouchRecyclerView>(R.id.heroSkillRecyclerView).addItemDecoration(
                GridAllSpacingItemDecoration(ctx, 8)
            )

            view!!.findViewById<DisabledTouchRecyclerView>(R.id.heroSkillStatsRecyclerView).layoutManager =
                LinearLayoutManager(ctx)
            view!!.findViewById<DisabledTouchRecyclerView>(R.id.heroSkillStatsRecyclerView).adapter =
                HeroSKillStatsWrapperRecyclerAdapter(ctx, detail.heroStats)
        }
    }
}
