/*
 * Shows one player's ranked stats group on a season tier screen. onViewCreated reads the "server"
 * and "data" arguments, parses the JSON with DataParser and passes the result to initViews, which
 * fills every view in one pass. A null group switches the screen to a no-data message. Otherwise
 * the presence of a server chooses between rank-point and rating values, the game mode chooses
 * which win and top-ten rows are visible, and the queue size chooses the accent color.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.fragments.presenters.PubgSeasonTierViewContract
import gg.op.pubg.android.fragments.presenters.PubgSeasonTierViewPresenter
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.utils.PubgUtils

class PubgSeasonTierFragment : BaseFragment(), PubgSeasonTierViewContract.View {

    private val presenter: PubgSeasonTierViewPresenter by lazy {
        PubgSeasonTierViewPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pubg_season_tier, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing server is kept as null, and initViews reads null as the signal to show rank
        // points instead of rating.
        val server = arguments?.getString("server")
        // Missing data becomes an empty string so the parser always gets a String; initViews
        // treats a null parse result as "no data".
        val json = arguments?.getString("data") ?: ""
        val group = DataParser.getUserRankedStatsGroup(json)

        initViews(group, server)
    }

    private fun initViews(group: UserRankedStatsGroup?, server: String?) {
        // With no group, the placeholder layout and "no recent match" message replace the whole
        // stats scroll view, and nothing else is filled in.
        if (group == null) {
            requireView().findViewById<View>(R.id.layoutNoneData).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtMessage).setText(R.string.pubg_msg_no_recent_match)
        } else {
            val stats = group.aggregate?.stats
            // Without a server the values are based on rank points, otherwise on rating
            val topPercent = if (server == null) {
                // Rank points are truncated to Long before the percent is computed, while the
                // rating values are passed to getTopRankPercent unchanged.
                PubgUtils.getTopRankPercent(group.aggregate?.ranks?.rank_points?.toLong(), group.aggregate?.max_ranks?.rank_points?.toLong())
            } else {
                PubgUtils.getTopRankPercent(group.aggregate?.ranks?.rating, group.aggregate?.max_ranks?.rating)
            }

            // With no tier, both the tier image and its name are hidden. The !! reads in the other
            // branch depend on this null check.
            if (group.aggregate?.tier == null) {
                requireView().findViewById<ImageView>(R.id.imgTier).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtTier).visibility = View.GONE
            } else {
                PicassoUtils.display(ctx, group.aggregate!!.tier!!.image_url, requireView().findViewById(R.id.imgTier), ImageView.ScaleType.CENTER_CROP)
                requireView().findViewById<TextView>(R.id.txtTier).text = PubgUtils.getTierName(ctx, group.aggregate!!.tier!!.title)
            }
            if (server == null) {
                // "%,.0f" rounds and groups digits, so 1234.6 rank points is shown as "1,235". A
                // null value is shown as "-".
                requireView().findViewById<TextView>(R.id.txtRating).text = if (stats?.rank_points != null) String.format("%,.0f", stats.rank_points) else "-"
                // Combines the current rank with its ordinal suffix and the top-percent text. When
                // the rank is missing it falls back to 0 in both the number and the suffix call.
                requireView().findViewById<TextView>(R.id.txtTopPercent).text = String.format("%,.0f%s (%s)", group.aggregate?.ranks?.rank_points ?: 0.0, BaseUtils.rankSuffix(group.aggregate?.ranks?.rank_points?.toLong() ?: 0), PubgUtils.getTopRankPercentString(ctx, topPercent, false))
            } else {
                // Rating is printed as a grouped integer with "%,d", so 15000 is shown as
                // "15,000".
                requireView().findViewById<TextView>(R.id.txtRating).text = if (stats?.rating != null) String.format("%,d", stats.rating) else "-"
                requireView().findViewById<TextView>(R.id.txtTopPercent).text = String.format("%,d%s (%s)", group.aggregate?.ranks?.rating ?: 0, BaseUtils.rankSuffix(group.aggregate?.ranks?.rating ?: 0), PubgUtils.getTopRankPercentString(ctx, topPercent, false))
            }
            // Competitive modes show only the dedicated win row. The normal win row, the top-ten
            // row and average survival time are all hidden.
            if (ModeType.isCompetitive(group.mode)) {
                requireView().findViewById<LinearLayout>(R.id.ll_win_rate_competitive).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_win_rate_normal).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_top_ten_rate_normal).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.txtWinCountCompetitive).text = String.format("%,d", stats?.win_matches_cnt ?: 0)
                requireView().findViewById<TextView>(R.id.txtWinPercentCompetitive).text = String.format("%.1f%%", PubgUtils.getWinRate(stats?.matches_cnt, stats?.win_matches_cnt))

                requireView().findViewById<LinearLayout>(R.id.ll_avg_time_survived).visibility = View.GONE

            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_win_rate_competitive).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_win_rate_normal).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_top_ten_rate_normal).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.txtWinCount).text = String.format("%,d", stats?.win_matches_cnt ?: 0)
                // The top-ten count leaves out wins, so 12 top-ten finishes with 3 wins are shown
                // as "9".
                requireView().findViewById<TextView>(R.id.txtTopTenCount).text = String.format("%,d", (stats?.topten_matches_cnt ?: 0) - (stats?.win_matches_cnt ?: 0))
                requireView().findViewById<TextView>(R.id.txtWinPercent).text = String.format("%.1f%%", PubgUtils.getWinRate(stats?.matches_cnt, stats?.win_matches_cnt))
                requireView().findViewById<TextView>(R.id.txtTopTenPercent).text = String.format("%.1f%%", PubgUtils.getTop10Rate(stats?.matches_cnt, stats?.topten_matches_cnt))

                requireView().findViewById<LinearLayout>(R.id.ll_avg_time_survived).visibility = View.VISIBLE
                // Average survival is truncated to Long and formatted as "mm:ss" by DateUtils; a
                // missing value is formatted as 0.
                requireView().findViewById<TextView>(R.id.txtAvgSurvivedTime).text = DateUtils.getDateTimeString("mm:ss", (stats?.time_survived_avg?.toLong() ?: 0))
            }

            requireView().findViewById<TextView>(R.id.txtGameMode).text = PubgUtils.getModeName(ctx, group.queue_size, group.mode)
            // The pubg_games resource is a format string that takes the match count, which falls
            // back to 0.
            requireView().findViewById<TextView>(R.id.txtGameCount).text = String.format(getString(R.string.pubg_games), stats?.matches_cnt ?: 0)
            requireView().findViewById<TextView>(R.id.txtKD).text = PubgUtils.getKD(stats?.kills_sum, stats?.deaths_sum)
            requireView().findViewById<TextView>(R.id.txtDamage).text = String.format("%,.0f", stats?.damage_dealt_avg ?: 0.0)
            requireView().findViewById<TextView>(R.id.txtLongestKill).text = String.format("%,.1fm", stats?.longest_kill_max ?: 0.0)
            requireView().findViewById<TextView>(R.id.txtHeadShot).text = PubgUtils.getHeadShotPercent(stats?.kills_sum, stats?.headshot_kills_sum)
            // The average placement is shown with one decimal, so 23.46 is shown as "23.5".
            requireView().findViewById<TextView>(R.id.txtAvgRank).text = String.format("%.1f", stats?.rank_avg ?: 0.0)
            requireView().findViewById<TextView>(R.id.txtKDA).text = PubgUtils.getKDA(stats?.kills_sum, stats?.deaths_sum, stats?.assists_sum)
            requireView().findViewById<TextView>(R.id.txtMostKill).text = String.format("%,d", stats?.kills_max ?: 0)

            // Colors the KD and damage labels on a scale; KD runs from 1.0 to 3.0 and damage from
            // 300 to 600. For this, kills are passed to getKD as a Double so that it yields a
            // number and not display text.
            PubgUtils.setColorFactor(ctx, requireView().findViewById(R.id.txtKD), 1.0, 3.0, PubgUtils.getKD(stats?.kills_sum?.toDouble(), stats?.deaths_sum))
            PubgUtils.setColorFactor(ctx, requireView().findViewById(R.id.txtDamage), 300.0, 600.0, stats?.damage_dealt_avg ?: 0.0)

            // Only queue sizes 1, 2 and 4 get a mode color, applied to both the current-point
            // layout background and the mode label. Any other size keeps the colors from the
            // layout.
            when (group.queue_size) {
                1 -> {
                    requireView().findViewById<LinearLayout>(R.id.layoutCurrentPoint).setBackgroundColor(ContextCompat.getColor(ctx, R.color.Solo500))
                    requireView().findViewById<TextView>(R.id.txtGameMode).setTextColor(ContextCompat.getColor(ctx, R.color.Solo500))
                }
                2 -> {
                    requireView().findViewById<LinearLayout>(R.id.layoutCurrentPoint).setBackgroundColor(ContextCompat.getColor(ctx, R.color.Duo500))
                    requireView().findViewById<TextView>(R.id.txtGameMode).setTextColor(ContextCompat.getColor(ctx, R.color.Duo500))
                }
                4 -> {
                    requireView().findViewById<LinearLayout>(R.id.layoutCurrentPoint).setBackgroundColor(ContextCompat.getColor(ctx, R.color.Squad500))
                    requireView().findViewById<TextView>(R.id.txtGameMode).setTextColor(ContextCompat.getColor(ctx, R.color.Squad500))
                }
            }
        }
    }
}
