/*
 * Shows the detail screen of one match for one summoner, styled by the game's result. openActivity
 * hands over the game id, summoner id and result through the ExtendedDataHolder singleton instead
 * of Intent extras. onCreate reads them back, or restores them from saved state, sets the theme
 * before inflating, wires the tabs and asks the presenter for the game detail. The presenter
 * reports back through the view callbacks: setupFragment adds the Total tab, setupHeaderInfo fills
 * the header and changeFragment shows Team or Build. Team and Build share one analysis bundle,
 * which is fetched only while that bundle is still empty.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.DateUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.BaseFragment
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.MatchDetailViewContract
import gg.op.lol.android.activities.presenters.MatchDetailViewPresenter
import gg.op.lol.android.enums.GameResultType
import gg.op.lol.android.enums.ViewType
import gg.op.lol.android.fragments.LolBuildGameDetailFragment
import gg.op.lol.android.fragments.LolTeamGameDetailFragment
import gg.op.lol.android.fragments.LolTotalGameDetailFragment
import gg.op.lol.android.models.GameDetail
import gg.op.lol.android.models.MatchDetailAnalysis
import gg.op.lol.android.models.Player
import gg.op.lol.android.utils.LolEventTracker

import kotlinx.android.synthetic.main.activity_match_detail.*

class MatchDetailActivity : BaseActivity(), MatchDetailViewContract.View {
    // Lazy, so the presenter is first built inside onCreate, after super.onCreate, and is given
    // this activity as its view.
    private val presenter by lazy { MatchDetailViewPresenter(this) }

    private var summonerId = ""
    private var gameId = ""
    // A result that matches none of the REMAKE, WIN or LOSS codes leaves the theme, colors and
    // header texts unchanged.
    private var gameResult = 0

    // Filled in setupFragment and reused as the arguments of every later Total fragment.
    private val bundleGameDetail = Bundle()
    // Stays empty until changeFragment stores an analysis, so onClick treats an empty bundle as
    // "analysis not fetched yet".
    private val bundleMatchDetailAnalysis = Bundle()

    companion object {
        // The apply block only writes to the holder, so the Intent itself carries no extras. A
        // null gameId or summonerId becomes an empty string when onCreate reads it back.
        fun openActivity(context: Context, gameId: String?, summonerId: String?, gameResult: Int?, referral: String) {
            ActivityUtils.startActivity(
                context,
                Intent(context, MatchDetailActivity::class.java).apply {
                    ExtendedDataHolder.getInstance().putExtra("gameId", gameId)
                    ExtendedDataHolder.getInstance().putExtra("summonerId", summonerId)
                    ExtendedDataHolder.getInstance().putExtra("gameResult", gameResult)
                })
            LolEventTracker.logEventSummonerStatsVisit(context, referral)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes first on recreation because the holder was cleared the first time the
        // activity was created.
        if (savedInstanceState != null) {
            gameId = savedInstanceState.getString("gameId") ?: ""
            summonerId = savedInstanceState.getString("summonerId") ?: ""
            gameResult = savedInstanceState.getInt("gameResult", 0)
        } else {
        gameId = ExtendedDataHolder.getInstance().getExtra("gameId") as String? ?: ""
        summonerId = ExtendedDataHolder.getInstance().getExtra("summonerId") as String? ?: ""
        gameResult = ExtendedDataHolder.getInstance().getExtra("gameResult") as Int? ?: 0
        // Clearing the holder leaves its values readable only once, which is why
        // onSaveInstanceState has to keep them.
        ExtendedDataHolder.getInstance().clear()
        }

        // The theme must be set before setContentView so the inflated views pick up its style
        // attributes.
        setGameTheme()
        setContentView(R.layout.activity_match_detail)

        initViews()
        // Runs after setContentView because it recolors inflated views.
        setGameLayoutTheme()
        setupHeaderView()

        // Only starts the request; its results come back through the view callbacks below.
        presenter.callGameDetail(getCtx(), summonerId, gameId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                finishActivity()
            }
            R.id.layoutTotal -> {
                // setSelectedViews returns false for the tab that is already selected, so tapping
                // it again does nothing.
                if (setSelectedViews(v)) {
                    val fragment = presenter.putBundleInFragment(LolTotalGameDetailFragment(), bundleGameDetail)
                    presenter.changeGameDetailFragment(supportFragmentManager, fragment)
                    LolEventTracker.logEventSummonerStatsChangeTab(getCtx(), "total")
                }
            }
            R.id.layoutTeam -> {
                if (setSelectedViews(v)) {
                    // The first visit to Team or Build fetches the analysis and passes a ViewType
                    // to say which tab asked for it. Later visits to either tab reuse the stored
                    // bundle and need no new request.
                    if (bundleMatchDetailAnalysis.isEmpty) {
                        presenter.callMatchDetailAnalysis(getCtx(), summonerId, gameId, ViewType.GAME_DETAIL_TEAM_ANALYSIS)
                    } else {
                        val fragment = presenter.putBundleInFragment(LolTeamGameDetailFragment(), bundleMatchDetailAnalysis)
                        presenter.changeGameDetailFragment(supportFragmentManager, fragment)
                        LolEventTracker.logEventSummonerStatsChangeTab(getCtx(), "teamAnalysis")
                    }
                }
            }
            R.id.layoutBuild -> {
                if (setSelectedViews(v)) {
                    if (bundleMatchDetailAnalysis.isEmpty) {
                        presenter.callMatchDetailAnalysis(getCtx(), summonerId, gameId, ViewType.GAME_DETAIL_BUILD)
                    } else {
                        val fragment = presenter.putBundleInFragment(LolBuildGameDetailFragment(), bundleMatchDetailAnalysis)
                        presenter.changeGameDetailFragment(supportFragmentManager, fragment)
                        LolEventTracker.logEventSummonerStatsChangeTab(getCtx(), "build")
                    }
                }
            }
        }
    }

    // These keys must match the ones onCreate reads back.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("gameId", gameId)
        outState.putString("summonerId", summonerId)
        outState.putInt("gameResult", gameResult)
    }

    // Back and the close button both finish through ActivityUtils.
    override fun onBackPressed() {
        finishActivity()
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)

        layoutTotal.setOnClickListener(this)
        layoutTeam.setOnClickListener(this)
        layoutBuild.setOnClickListener(this)

        appBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener(listOf(txtResult), 0.4f))

        // Total starts selected to match the first fragment, which setupFragment adds.
        layoutTotal.isSelected = true
    }

    // Joins the players of all teams into one list; a team with null players adds nothing. For
    // example, two teams of five give ten players, and the first one whose summoner id equals
    // summonerId is flagged as the requester. If teams is null, nobody is flagged.
    override fun changeFragment(summonerId: String, matchDetailAnalysis: MatchDetailAnalysis, fragment: BaseFragment) {
        matchDetailAnalysis.teams?.let {
            val playerList = arrayListOf<Player>()
            for (team in it) {
                team.players?.let { list -> playerList.addAll(list) } ?: run { playerList.addAll(arrayListOf()) }
            }

            // Mark the player of the requested summoner
            playerList?.firstOrNull { it.summoner?.id == summonerId }?.apply {
                summoner?.apply {
                    isRequester = true
                }
            }
        }

        // The same Bundle instance becomes the arguments of every Team or Build fragment, so they
        // all see the latest analysis and gameResult.
        bundleMatchDetailAnalysis.putSerializable("matchDetailAnalysis", matchDetailAnalysis)
        bundleMatchDetailAnalysis.putInt("gameResult", gameResult)
        fragment.arguments = bundleMatchDetailAnalysis
        presenter.changeGameDetailFragment(supportFragmentManager, fragment)
    }

    override fun setupFragment(gameDetail: GameDetail, fragment: BaseFragment) {
        // Looks up the requesting summoner among each team's fellowPlayers to fill the rank and
        // average tier texts.
        gameDetail.teams?.forEach { team ->
            team.fellowPlayers?.forEach { game ->
                if (game.summonerId == summonerId) {
                    txtRank.text = game.gameType
                    // A missing average tier prints as an empty string. The line is hidden
                    // whenever mmr is null, even though it shows the tier.
                    txtMatchMMR.text = String.format(getString(R.string.lol_match_avg_tier), game.avgTierRank?.tierDivision ?: "")
                    if (game.mmr == null) {
                        txtMatchMMR.visibility = View.GONE
                    } else {
                        txtMatchMMR.visibility = View.VISIBLE
                    }
                    return@forEach
                }
            }
        }

        bundleGameDetail.putSerializable("gameDetail", gameDetail)
        bundleGameDetail.putInt("gameResult", gameResult)
        fragment.arguments = bundleGameDetail
        // This fragment is added, while the tab clicks and changeFragment use
        // changeGameDetailFragment.
        presenter.addGameDetailFragment(supportFragmentManager, fragment)
    }

    override fun setupHeaderInfo(gameDetail: GameDetail) {
        // Game length and creation time are read from the first player of the first team; if
        // either list is missing or empty, the header keeps its layout text.
        gameDetail.teams?.firstOrNull()?.fellowPlayers?.firstOrNull()?.let {
            txtPlayedTime.text = DateUtils.getDateTimeString("mm:ss", it.gameLength?.toLong() ?: 0)
            // createDate is multiplied by 1000, so it is taken as seconds. For example,
            // 1,600,000,000 becomes 1,600,000,000,000 milliseconds; a null value becomes 0.
            txtPlayedAgo.text = DateUtils.getPastPlayedTime(getCtx(), (it.createDate ?: 0) * 1000L)
        }
    }

    override fun showLoading() {
        layoutLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        layoutLoading.visibility = View.GONE
    }

    // With no matching code, the theme declared for the activity stays in effect.
    private fun setGameTheme() {
        if (gameResult == GameResultType.REMAKE.code) {
            setTheme(R.style.RemakeTheme)
        } else if (gameResult == GameResultType.WIN.code) {
            setTheme(R.style.WinTheme)
        } else if (gameResult == GameResultType.LOSS.code) {
            setTheme(R.style.LoseTheme)
        }
    }

    private fun setGameLayoutTheme() {
        if (gameResult == GameResultType.REMAKE.code) {
            layoutToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Gray400))
            layoutCollapsingToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Gray400))
            // A remake hides the tab bar, so only the Total fragment can be shown.
            layoutTabs.visibility = View.GONE

        } else if (gameResult == GameResultType.WIN.code) {
            layoutToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Main500))
            layoutCollapsingToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Main500))
            layoutTotal.setBackgroundResource(R.drawable.selector_win_text_bg)
            layoutTeam.setBackgroundResource(R.drawable.selector_win_text_bg)
            layoutBuild.setBackgroundResource(R.drawable.selector_win_text_bg)
            txtTotal.setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.selector_win))
            txtTeam.setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.selector_win))
            txtBuild.setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.selector_win))

        } else if (gameResult == GameResultType.LOSS.code) {
            layoutToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Red500))
            layoutCollapsingToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), R.color.Red500))
            layoutTotal.setBackgroundResource(R.drawable.selector_lose_text_bg)
            layoutTeam.setBackgroundResource(R.drawable.selector_lose_text_bg)
            layoutBuild.setBackgroundResource(R.drawable.selector_lose_text_bg)
            txtTotal.setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.selector_lose))
            txtTeam.setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.selector_lose))
            txtBuild.setTextColor(ContextCompat.getColorStateList(getCtx(), R.color.selector_lose))
        }
    }

    private fun setupHeaderView() {
        if (gameResult == GameResultType.REMAKE.code) {
            txtGameResult.text = getString(R.string.lol_remake)
            txtResult.text = getString(R.string.lol_remake)
        } else if (gameResult == GameResultType.WIN.code) {
            txtGameResult.text = getString(R.string.lol_win)
            txtResult.text = getString(R.string.lol_win)
        } else if (gameResult == GameResultType.LOSS.code) {
            txtGameResult.text = getString(R.string.lol_loss)
            txtResult.text = getString(R.string.lol_loss)
        }
    }

    // Tracks the selection on the layout views themselves. Selecting Team while Total is selected
    // clears all three, sets Team and returns true; selecting Team again returns false and changes
    // nothing.
    private fun setSelectedViews(view: View): Boolean {
        if (view.isSelected) {
            return false
        }

        layoutTotal.isSelected = false
        layoutTeam.isSelected = false
        layoutBuild.isSelected = false

        view.isSelected = true
        return true
    }

    private fun finishActivity() {
        ActivityUtils.finishActivity(getCtx())
    }
}
