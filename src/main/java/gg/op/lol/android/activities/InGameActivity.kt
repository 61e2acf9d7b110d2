/*
 * Shows the live game of the summoner whose name arrives in the launch intent, in a two-page pager
 * (team, then build). onCreate builds the adapter and asks the presenter for spectator data. The
 * presenter answers through setupInGameData, which stores the game, sets the line-change button
 * and, when a participant is flagged as me, requests build data. setupBuildData stores the
 * match-up, and the update methods push the stored state into the adapter. An OK result with
 * request code 100 replaces the game from the shared holder and refreshes the team page.
 */
package gg.op.lol.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.InGameViewContract
import gg.op.lol.android.activities.presenters.InGameViewPresenter
import gg.op.lol.android.adapters.viewpager.InGameViewPagerAdapter
import gg.op.lol.android.models.InGame
import gg.op.lol.android.models.MatchUp
import gg.op.lol.android.utils.LolEventTracker
import kotlinx.android.synthetic.main.activity_in_game.*

class InGameActivity : BaseActivity(), InGameViewContract.View {

    // Assigned only in onCreate's non-blank branch, and it must be set before updateTeamViews or
    // updateBuildViews run.
    private lateinit var adapter: InGameViewPagerAdapter

    // Built on first use, which happens in onCreate's non-blank branch.
    private val presenter: InGameViewPresenter by lazy {
        InGameViewPresenter(this.ctx, this)
    }

    // Replaced by presenter callbacks or by a returned activity result; null until then.
    private var inGame: InGame? = null
    private var matchUp: MatchUp? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned game is read from the shared holder under key "inGame", and the holder is
        // then cleared so a later read cannot pick up this game again.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            this.inGame = (ExtendedDataHolder.getInstance().getExtra("inGame") as InGame?)
            ExtendedDataHolder.getInstance().clear()
            // Re-checks team sizes and may request build data again for the new game.
            this.setupInGameData(this.inGame)
            this.updateTeamViews()
        }
    }

    // Back uses the same exit animation as the close button.
    override fun onBackPressed() {
        this.finishActivity()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> this.finishActivity()
            // Passes the current game, which may still be null.
            R.id.layoutLine -> LineChangeActivity.openActivity(this.ctx, this.inGame).also {
                LolEventTracker.logEventInGameClickLaneChange(this.ctx)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_in_game)

        // A missing extra becomes an empty string, so an absent name and a blank name both show
        // the alert and finish.
        val summonerName = this.intent?.getStringExtra("summonerName") ?: ""
        if (summonerName.isBlank()) {
            ViewUtils.showAlert(this, R.string.message_no_data_search) { _, _ ->
                ActivityUtils.finishActivity(this.ctx)
            }
        } else {
            this.adapter = InGameViewPagerAdapter(this.ctx, this.supportFragmentManager, summonerName)
            this.initViews()
            this.presenter.callSummonerSpectator(summonerName)
        }

        // Logged in both branches, including the failed one.
        LolEventTracker.logEventInGameVisit(this.ctx)
    }

    override fun setupBuildData(matchUp: MatchUp?) {
        this.matchUp = matchUp
    }

    override fun setupInGameData(inGame: InGame?) {
        this.inGame = inGame
        // Shown first, then checkParticipantsSize may hide it.
        this.layoutLine?.visibility = View.VISIBLE
        this.checkParticipantsSize()

        // Both teams' participants are flattened, with a null list counted as empty, and the first
        // one flagged as me is taken. If there is none, no build request is made and matchUp keeps
        // its earlier value.
        val me = inGame?.teams?.flatMap { it.participants ?: ArrayList() }?.find { it.summoner?.isMe == true }
        if (me != null) {
            this.presenter.callSpectatorBuild(me.champion?.id, me.summoner?.position)
        }
    }

    override fun showsRefreshLayout(refreshing: Boolean) {
        this.swipeRefreshLayout?.isRefreshing = refreshing
    }

    override fun updateBuildViews() {
        val me = this.inGame?.teams?.flatMap { it.participants ?: ArrayList() }?.find { it.summoner?.isMe == true }
        // When no participant is flagged, the position and participant are passed as null.
        this.adapter.setInGameBuildData(me?.summoner?.position, this.matchUp, me)
    }

    override fun updateTeamViews() {
        this.adapter.setInGameTeamData(this.inGame)
    }

    /**
     * 양 팀 인원이 같을 때만 라인 변경 버튼 표시
     */
    private fun checkParticipantsSize() {
        // A missing team counts as 0. For example, 5 against 4 hides the button, while a game with
        // no teams gives 0 against 0 and shows it.
        val blueCnt = this.inGame?.teams?.find { it.teamId == 100 }?.participants?.size ?: 0
        val redCnt = this.inGame?.teams?.find { it.teamId == 200 }?.participants?.size ?: 0
        if (blueCnt != redCnt) {
            this.layoutLine?.visibility = View.GONE
        } else {
            this.layoutLine?.visibility = View.VISIBLE
        }
    }

    /**
     * 페이지 종료
     */
    private fun finishActivity() {
        ActivityUtils.finishActivity(this.ctx, R.anim.bottom_out)
    }

    /**
     * 리스너 등록
     */
    private fun initViews() {
        this.layoutClose?.setOnClickListener(this)
        this.layoutLine?.setOnClickListener(this)

        this.swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(this.ctx, R.color.Main500),
                ContextCompat.getColor(this.ctx, R.color.Red500))
        this.swipeRefreshLayout?.setProgressViewOffset(false, this.resources.getDimensionPixelSize(R.dimen.dp_40),
                this.resources.getDimensionPixelSize(R.dimen.dp_40))
        // Pull-to-refresh is disabled, so the indicator appears only through showsRefreshLayout.
        this.swipeRefreshLayout?.isEnabled = false

        /**
         * 아래는 ViewPager 관련
         */
        this.viewPager?.adapter = this.adapter
        this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // empty
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                // empty
            }

            override fun onPageSelected(position: Int) {
                // Only pages 0 and 1 are logged.
                when (position) {
                    0 -> LolEventTracker.logEventInGameChangeTab(this@InGameActivity.ctx, "team")
                    1 -> LolEventTracker.logEventInGameChangeTab(this@InGameActivity.ctx, "build")
                }
            }
        })
        // The tabs take their titles and their count from the pager's adapter.
        this.tabs?.setupWithViewPager(this.viewPager)
    }

    companion object {
        fun openActivity(context: Context, summonerName: String) {
            val intent = Intent(context, InGameActivity::class.java).apply {
                this.putExtra("summonerName", summonerName)
            }

            // The entry animation matches the bottom_out animation used by finishActivity.
            ActivityUtils.startActivity(context, intent, R.anim.bottom_in)
        }
    }
}
