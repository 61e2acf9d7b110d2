/*
 * Shows an Overwatch player's tier details from a Profile that openActivity hands over through the
 * ExtendedDataHolder singleton under the "profile" key. onCreate reads and clears that entry, and
 * onSaveInstanceState writes it back so a recreated activity can read it again. initView fills the
 * header and stat texts, builds a pie chart of play time by role, and scrolls to the top. In
 * competitive mode it asks the presenter for the global rank, and setupGlobalRank, from the view
 * contract, writes that rank into txtRank, which is visible only in that mode.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.presenters.TierDetailViewContract
import gg.op.overwatch.android.activities.presenters.TierDetailViewPresenter
import gg.op.overwatch.android.adapters.recyclerview.PlayTimeByRoleRecyclerAdapter
import gg.op.overwatch.android.models.profile.GlobalRank
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.overwatch.android.utils.OverwatchUtils

import kotlinx.android.synthetic.main.activity_tier_detail_ow.*

class TierDetailActivity : BaseActivity(), TierDetailViewContract.View {

    // Lazy, so the presenter is created only on first use, which in this class is the callRank
    // call in competitive mode.
    private val presenter: TierDetailViewPresenter by lazy {
        TierDetailViewPresenter(this.ctx, this)
    }
    private var profile: Profile? = null

    companion object {
        // The profile is handed over through ExtendedDataHolder instead of the intent extras
        fun openActivity(context: Context, profile: Profile?) {
            // A null profile is stored as well and leads to an empty screen: setProfileData skips
            // all work and setPieChartData returns early.
            ExtendedDataHolder.getInstance().putExtra("profile", profile)
            ActivityUtils.startActivity(context, Intent(context, TierDetailActivity::class.java))
        }
    }

    override fun onClick(v: View?) {
        // Only the back layout is handled; clicks from any other view are ignored.
        when (v?.id) {
            R.id.layoutBack -> ActivityUtils.finishActivity(ctx)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tier_detail_ow)

        // The nullable cast lets a missing entry become null instead of failing.
        profile = ExtendedDataHolder.getInstance().getExtra("profile") as Profile?
        ExtendedDataHolder.getInstance().clear()
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The profile is handed back to the holder so a recreated screen can read it in onCreate.
        ExtendedDataHolder.getInstance().putExtra("profile", profile)
    }


    private fun initView() {
        layoutBack.setOnClickListener(this)

        setProfileData()
        setPieChartData()

        // Posted so it runs after the filled content is laid out, leaving the screen at the top
        // instead of wherever the new content pushed it.
        scrollView?.run { post { scrollView?.scrollTo(0, 0) } }
    }

    private fun setPieChartData() {
        val entries = arrayListOf<PieEntry>()
        var totalPlayTime: Long = 0
        if (profile == null) {
            return
        }
        val colorSet = arrayListOf<Int>()
        // Each role adds one slice and one color at the same index, keeping entries and colorSet
        // aligned; a null ratio gives a zero-size slice.
        profile?.sortPlayTimeByRoleDetail?.forEach { role ->
            entries.add(PieEntry(role.timePlayedRatio?.toFloat() ?: 0f))
            totalPlayTime += role.timePlayed ?: 0L
            colorSet.add(
                OverwatchUtils.getHeroRoleColor(ctx, role.roleId ?: 0))
        }
        val set = PieDataSet(entries, "")
        set.apply {
            setColors(colorSet)
            setDrawValues(false)
            setSliceSpace(2f)
        }

        val data = PieData(set)

        pieChart.apply {
            setDrawSlicesUnderHole(false)
            setDrawCenterText(true)
            holeRadius = 68F
            // Integer division truncates, so a total of 7199 shows 1 and anything under 3600 shows
            // 0.
            centerText = String.format("%d %s", totalPlayTime / 3600, getString(R.string.hour))
            isDrawHoleEnabled = true
            setRotationEnabled(false)
            legend.isEnabled = false
            description = null
            this.data = data
            setTouchEnabled(false)
            invalidate()
        }
    }


    private fun setProfileData() {
        profile?.run {
            txtNickname.text = name
            txtKD.text = String.format("%.2f:1", kd)

            if (profile?.isRequestModeCompetitive == true) {
                PicassoUtils.display(ctx, rankIcon, imgTier, ImageView.ScaleType.CENTER_CROP)
                txtPosition.setText(R.string.overwatch_type_competitive)
                // Both null and 0 show the positioning label; 2450 shows as "2,450" where the
                // locale groups with commas.
                txtRating.text = when {
                    competitiveRank == null -> getString(R.string.overwatch_rank_positioning)
                    competitiveRank == 0 -> getString(R.string.overwatch_rank_positioning)
                    else -> String.format("%,d", competitiveRank)
                }
                txtTier.text = tier
                txtWinTitle.setText(R.string.overwatch_win_rate_percent)
                // %.0f rounds to a whole number, so 56.6 shows as 57%.
                txtWinRate.text = String.format("%.0f%%", winsRatio)
                txtWinLose.text = String.format(getString(R.string.overwatch_win_lose), wins, loses)
                txtKillDeath.text =
                    String.format(getString(R.string.overwatch_kill_death), avgKills, avgDeaths)
                txtRank.visibility = View.VISIBLE
                // An empty id is sent when encodedId is null.
                presenter.callRank(profile?.encodedId ?: "")

                OverwatchEventTracker.logEventPlayerTierInfoVisit(ctx, "competitive")
            } else {
                imgTier.setImageResource(R.drawable.svg_icon_ow_quick)
                txtPosition.setText(R.string.overwatch_type_quick)
                txtRating.text = String.format("%s %s", timePlayed, getString(R.string.overwatch_play))
                // In quick mode the tier slot shows the K/D ratio, with "-" when it is missing.
                txtTier.text = if (kd == null) "-" else String.format("%.2f:1", kd)
                txtWinTitle.setText(R.string.overwatch_win)
                txtWinRate.text = String.format("%,d", wins)
                txtWinLose.visibility = View.GONE
                txtKillDeath.visibility = View.GONE
                txtRank.visibility = View.GONE

                OverwatchEventTracker.logEventPlayerTierInfoVisit(ctx, "quick")
            }

            // Missing values show as 0 in the texts, but the raw, possibly null, percentage is
            // passed to the color lookup.
            big3Stat?.run {
                txtDmgPerLife.text = String.format("%,d", damagePerLife?.value ?: 0)
                txtTopDmgPerLife.text =
                    String.format(getString(R.string.overwatch_top_percent), damagePerLife?.percentage ?: 0)
                txtBlockedPerLife.text = String.format("%,d", blockPerLife?.value ?: 0)
                txtTopBlockedPerLife.text =
                    String.format(getString(R.string.overwatch_top_percent), blockPerLife?.percentage ?: 0)
                txtHealedPerLife.text = String.format("%,d", healPerLife?.value ?: 0)
                txtTopHealedPerLife.text =
                    String.format(getString(R.string.overwatch_top_percent), healPerLife?.percentage ?: 0)

                txtDmgPerLife.run {
                    setTextColor(OverwatchUtils.getBig3StatsColor(ctx, damagePerLife?.percentage))
                }
                txtBlockedPerLife.run {
                    setTextColor(OverwatchUtils.getBig3StatsColor(ctx, blockPerLife?.percentage))
                }
                txtHealedPerLife.run {
                    setTextColor(OverwatchUtils.getBig3StatsColor(ctx, healPerLife?.percentage))
                }
            }


            roleRecyclerView.layoutManager = LinearLayoutManager(ctx)
            // The adapter gets the same sorted role list as the pie chart, plus the competitive
            // flag.
            roleRecyclerView.adapter =
                PlayTimeByRoleRecyclerAdapter(ctx, sortPlayTimeByRoleDetail, competitive)
        }

    }

    override fun setupGlobalRank(rank: GlobalRank?) {
        rank?.run {
            // With globalRank 1234 and globalRankPercent 5.2, this gives "<rank label> : 1234
            // (<top label> 5.2%)", where %% prints a literal percent sign; a null rank leaves the
            // text unchanged.
            txtRank.text = String.format(
                "%s : %s (%s %s%%)",
                getString(R.string.lol_rank),
                globalRank,
                getString(R.string.overwatch_top),
                globalRankPercent
            )
        }
    }
}
