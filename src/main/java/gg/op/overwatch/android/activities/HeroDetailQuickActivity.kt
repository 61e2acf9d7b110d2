/*
 * Shows one hero's quick-play stats for a hero handed over by openActivity. The hero goes through
 * the ExtendedDataHolder singleton, not the intent, and onCreate reads it back, or takes it from
 * the saved state after recreation. The header is filled at once from that hero. The presenter is
 * then asked for the full detail, which comes back through setupInfo and fills three lists.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.adapter.decorations.GridAllSpacingItemDecoration
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.HeroSKillRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.HeroSKillStatsWrapperRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.TotalPointStatsRecyclerAdapter
import gg.op.overwatch.android.fragments.presenters.OverwatchHeroDetailViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchHeroDetailViewPresenter
import gg.op.overwatch.android.models.hero.HeroDetail
import gg.op.overwatch.android.models.hero.TopHero

import kotlinx.android.synthetic.main.activity_hero_detail_quick_ow.*

class HeroDetailQuickActivity : BaseActivity(), OverwatchHeroDetailViewContract.View {
    private val presenter by lazy { OverwatchHeroDetailViewPresenter(getCtx(), this) }
    private var topHero: TopHero? = null
    companion object {
        fun openActivity(context: Context, hero: TopHero?) {
            // The hero must be in the holder before the activity starts, because onCreate reads it
            // and then clears the holder.
            ExtendedDataHolder.getInstance().putExtra("topHero", hero)
            ActivityUtils.startActivity(context, Intent(context, HeroDetailQuickActivity::class.java))
        }
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)

        // The back button stays white-backed with gray text, while layoutRankToolbar is handed to
        // the offset listener together with the 0.4 factor.
        appBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener(listOf(layoutRankToolbar), 0.4f))

        imgClose.setImageResource(R.drawable.svg_icon_back)
        layoutToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.White))
        layoutCollapsingToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.White))
        txtHeroName.setTextColor(ContextCompat.getColor(getCtx(), R.color.Gray800))
        txtMode.setTextColor(ContextCompat.getColor(getCtx(), R.color.Gray400))
    }

    // A null hero leaves every header view as the layout defines it.
    private fun setupViews(hero: TopHero?) {
        hero?.apply {
            txtHeroNameToolbar.text = this.hero?.name
            txtHeroName.text = this.hero?.name
            txtHero.text = this.hero?.name
            txtMode.setText(R.string.overwatch_type_quick)

            PicassoUtils.display(getCtx(), this.hero?.imageUrl, imgHero, true)
            PicassoUtils.display(getCtx(), this.hero?.imageUrl, imgHero2, true)

            // Views are filled by the field they show, not by their names: txtRating gets the time
            // played, and both txtTier and txtKD get the KDA.
            txtRating.text = timePlayed
            // Two decimals plus ":1", so a KDA of 3.456 shows as "3.46:1".
            txtTier.text = String.format("%.2f:1", this.kda)
            txtTime.text = String.format(
                "%s : %s",
                getString(R.string.overwatch_most_obj),
                DateUtils.getDateTime(this.avgObjectiveTime)
            )
            txtWinTitle.setText(R.string.overwatch_win)
            // Grouped thousands, so 12345 wins show as "12,345".
            txtWinRate.text = String.format("%,d", wins)
            txtKD.text = String.format("%.2f:1", this.kda)

            txtWinLose.visibility = View.GONE
            txtKillDeath.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                ActivityUtils.finishActivity(getCtx())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hero_detail_quick_ow)

        // Saved state wins over the holder, so a recreated screen does not depend on a holder that
        // was already cleared.
        topHero = (savedInstanceState?.getSerializable("topHero") ?: ExtendedDataHolder.getInstance().getExtra("topHero")) as TopHero?
        ExtendedDataHolder.getInstance().clear()

        initViews()
        setupViews(topHero)
        // A missing hero or link still triggers the request, with an empty link.
        presenter.callHeroDetail(topHero?.link ?: "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("topHero", topHero)
    }

    override fun setupInfo(detail: HeroDetail?) {
        // A null detail leaves all three lists without adapters.
        detail?.apply {
            pointStatsRecyclerView.layoutManager = LinearLayoutManager(getCtx())
            pointStatsRecyclerView.adapter = TotalPointStatsRecyclerAdapter(getCtx(), totalPointStats ?: ArrayList())

            // Hero-specific stats are laid out two per row, with spacing from
            // GridAllSpacingItemDecoration(8).
            heroSkillRecyclerView.layoutManager = GridLayoutManager(getCtx(), 2)
            heroSkillRecyclerView.adapter = HeroSKillRecyclerAdapter(getCtx(), heroSpecificStats ?: ArrayList())
            heroSkillRecyclerView.addItemDecoration(GridAllSpacingItemDecoration(getCtx(), 8))

            heroSkillStatsRecyclerView.layoutManager = LinearLayoutManager(getCtx())
            heroSkillStatsRecyclerView.adapter = HeroSKillStatsWrapperRecyclerAdapter(getCtx(), heroStats)
        }
    }

    override fun showNoneResult(message: String?) {
    }
}
