/*
 * Shows a search screen where the user types a player ID for the current game and sends it to the
 * presenter. The game type is read once from GameHistoryManager and sets the title, logo, hint and
 * which presenter call a search uses. The presenter reports back through the contract methods
 * initEditText and showRefreshLoading. A search starts from the keyboard's search action or the
 * confirm button, and the confirm button is hidden while the soft keyboard is up.
 */
package gg.op.common.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.MyPlayerViewContract
import gg.op.common.activities.presenters.MyPlayerViewPresenter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import kotlinx.android.synthetic.main.activity_my_player.*

class MyPlayerActivity : BaseActivity(), MyPlayerViewContract.View {

    // Created on first use, so it is not built before the activity has a context.
    private val presenter: MyPlayerViewPresenter by lazy {
        MyPlayerViewPresenter(ctx, this)
    }

    // Read once and cached, so a change in GameHistoryManager while this screen is open is not
    // picked up.
    private val gameType: Int by lazy {
        GameHistoryManager.getGameType(ctx)
    }

    companion object {
        fun openActivity(context: Context) {
            // Opens with a slide-up animation that matches the slide-down used by finishActivity.
            ActivityUtils.startActivity(context, Intent(context, MyPlayerActivity::class.java), anim = R.anim.bottom_in)
        }
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)

        editSearch.setOnClickListener(this)
        layoutConfirm.setOnClickListener(this)

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(ctx, R.color.Main500))
        refreshLayout.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.dp_240), resources.getDimensionPixelSize(R.dimen.dp_240))
        // Pull-to-refresh is turned off, so the layout only serves as a loading spinner driven by
        // showRefreshLoading.
        refreshLayout.isEnabled = false

        // edit text action listener
        editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false does not consume the action, so the keyboard's default handling
                // still runs after the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && v.length() > 0) callSearchApi()
                return false
            }
        })

        // edit text change listener
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Confirm is enabled only while the field holds at least one character, so an
                // empty search cannot be sent from the button.
                var enable = (s?.length ?: 0) > 0
                layoutConfirm.isEnabled = enable
                txtConfirm.isEnabled = enable
            }
        })

        // 키보드 on/off
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if (visible) {
                    // Posted so the scroll runs after the layout has adjusted to the keyboard,
                    // which keeps the field in view.
                    scrollView.post {
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                    layoutConfirm.visibility = View.GONE
                } else {
                    // The 200 ms delay lets the keyboard finish closing before the button appears
                    // again.
                    Handler().postDelayed({
                        layoutConfirm.visibility = View.VISIBLE
                    }, 200)
                }
            }
        })

        // set layout resources
        setGameType(gameType)
    }


    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    private fun callSearchApi() {
        // The spinner is turned off again only through showRefreshLoading(false) from the
        // contract.
        showRefreshLoading(true)
        when (gameType) {
            GameType.LOL.code -> presenter.callSummonerInfo(editSearch.text.toString())
            GameType.PUBG.code -> presenter.callFindUser(editSearch.text.toString())
            GameType.OVERWATCH.code -> presenter.callSearchPlayer(editSearch.text.toString())
        }
    }

    override fun initEditText() {
        editSearch.setText("")
        layoutConfirm.isEnabled = false
        txtConfirm.isEnabled = false
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 with RESULT_OK means a screen this one opened finished successfully, so
        // this screen closes as well.
        if(requestCode==100&&resultCode==Activity.RESULT_OK){
            finishActivity()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutConfirm -> callSearchApi()
            R.id.layoutClose -> {
                closeKeyboard()
                // Waits 300 ms after closing the keyboard, so the exit animation starts after the
                // keyboard has gone.
                Handler().postDelayed({
                    finishActivity()
                }, 300)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_player)
        initViews()
    }

    override fun setGameType(gameType: Int) {
        when (gameType) {
            GameType.LOL.code -> {
                txtTitle.setText(R.string.lol_input_your_summoner_id)
                imgGameLogo.setImageResource(R.drawable.img_logo_lol)
                editSearch.setHint(R.string.lol_summoner_id)
            }
            GameType.PUBG.code -> {
                imgGameLogo.setImageResource(R.drawable.img_logo_pubg)
                editSearch.setHint(R.string.pubg_player_id)
            }
            GameType.OVERWATCH.code -> {
                imgGameLogo.setImageResource(R.drawable.img_logo_ow)
                editSearch.setHint(R.string.overwatch_player_id)
            }
        }
    }

    override fun showRefreshLoading(isShow: Boolean) {
        refreshLayout?.isRefreshing = isShow
    }
}
