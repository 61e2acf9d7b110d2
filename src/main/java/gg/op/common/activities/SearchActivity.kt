/*
 * Shows the saved recent searches for the game type stored in GameHistoryManager and lets the user
 * start a search or edit that history. The game type is read once and picks which of the three
 * lists is used and which adapter shows it, so the adapter always sees the list that initGameType
 * refills in place. onCreate builds the views and loads the list, and onResume reloads it. Delete
 * and bookmark events from list rows update the stored history first, then the in-memory list,
 * then tell the adapter which position changed.
 */
package gg.op.common.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import gg.op.base.callback.event.BookmarkItem
import gg.op.base.callback.event.DeleteItem
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.SearchViewContract
import gg.op.common.activities.presenters.SearchViewPresenter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.PlayerHistoryManager
import gg.op.overwatch.android.models.profile.ProfileBase
import gg.op.pubg.android.adapters.recyclerview.RecentSearchRecyclerAdapter
import gg.op.pubg.android.models.user.Favorite
import kotlinx.android.synthetic.main.activity_search.*
import gg.op.overwatch.android.utils.PlayerHistoryManager as PlayerHistoryManagerOverwatch
import gg.op.pubg.android.utils.PlayerHistoryManager as PlayerHistoryManagerPubg

class SearchActivity : BaseActivity(), SearchViewContract.View {
    /**
     * Created on first use, which is the first search.
     */
    private val presenter : SearchViewPresenter by lazy { SearchViewPresenter(ctx, this) }
    /**
     * Lazy, so the stored game type is read once and kept for the life of this activity.
     */
    private val gameType by lazy { GameHistoryManager.getGameType(ctx) }
    /**
     * Only the list matching gameType is filled; the adapter holds a reference to it, so it is
     * refilled with clear and addAll rather than replaced.
     */
    private val lolList = mutableListOf<Summoner>()
    private val pubgList = mutableListOf<Favorite>()
    private val overwatchList = mutableListOf<ProfileBase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        initViews()
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutClose -> {
                closeKeyboard()
                // Finishing waits 300 ms after the keyboard is asked to close.
                Handler().postDelayed({finishActivity()}, 300)
            }
            R.id.layoutSearch -> {
                // Unlike the keyboard search action, this sends the text even when it is empty.
                presenter.search(editSearch.text.toString(), gameType)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        initGameType()
    }

    @Subscribe fun onReceiveBusEvent(e: DeleteItem) {
        // Bus events are acted on only while this window has focus.
        if(!hasWindowFocus()) return
        val isEmpty :Boolean
        when(gameType) {
            GameType.PUBG.code -> {
                PlayerHistoryManagerPubg.removeRecentSearch(ctx, e.data)
                // e.position must be a valid index in the current list, or removeAt throws
                // IndexOutOfBoundsException.
                pubgList.removeAt(e.position)
                adapter.notifyItemRemoved(e.position)
                isEmpty = pubgList.isEmpty()
            }
            GameType.OVERWATCH.code -> {
                PlayerHistoryManagerOverwatch.removeRecentSearch(ctx, e.data)
                overwatchList.removeAt(e.position)
                adapter.notifyItemRemoved(e.position)
                isEmpty = overwatchList.isEmpty()
            }
            else -> {
                PlayerHistoryManager.removeRecentSearch(ctx, e.data)
                lolList.removeAt(e.position)
                adapter.notifyItemRemoved(e.position)
                isEmpty = lolList.isEmpty()
            }
        }
        // The empty-state check runs 200 ms later, using the emptiness captured right after the
        // removal.
        Handler().postDelayed({setNoneLayoutMessage(isEmpty)},200)
    }

    @Subscribe fun onReceiveBusEvent(e: BookmarkItem) {
        if(!hasWindowFocus()) return
        when(gameType) {
            GameType.PUBG.code -> {
                // Removing an existing favorite waits for the user to confirm in a dialog; adding
                // one happens at once.
                if(PlayerHistoryManagerPubg.isFavorite(ctx, e.data)) {
                    ViewUtils.showConfirm(ctx, getString(R.string.message_remove_favorite),
                        DialogInterface.OnClickListener { di, which ->
                            PlayerHistoryManagerPubg.removeFavorite(ctx, e.data)
                            adapter.notifyItemChanged(e.position)
                            di.dismiss()
                        })
                }else{
                    // Adding stores the list item at the event's position, while the favorite
                    // check and removal use e.data.
                    PlayerHistoryManagerPubg.addFavorite(ctx, pubgList[e.position])
                    adapter.notifyItemChanged(e.position)
                }
            }
            GameType.OVERWATCH.code -> {
                if(PlayerHistoryManagerOverwatch.isFavorite(ctx, e.data)) {
                    ViewUtils.showConfirm(ctx, getString(R.string.message_remove_favorite),
                        DialogInterface.OnClickListener { di, which ->
                            PlayerHistoryManagerOverwatch.removeFavorite(ctx, e.data)
                            adapter.notifyItemChanged(e.position)
                            di.dismiss()
                        })
                }else{
                    PlayerHistoryManagerOverwatch.addFavorite(ctx, overwatchList[e.position])
                    adapter.notifyItemChanged(e.position)
                }
            }
            else -> {
                if(PlayerHistoryManager.isFavorite(ctx, e.data)) {
                    ViewUtils.showConfirm(ctx, getString(R.string.message_remove_favorite),
                        DialogInterface.OnClickListener { di, which ->
                            PlayerHistoryManager.removeFavorite(ctx, e.data)
                            adapter.notifyItemChanged(e.position)
                            di.dismiss()
                        })
                }else{
                    PlayerHistoryManager.addFavorite(ctx, lolList[e.position])
                    adapter.notifyItemChanged(e.position)
                }
            }
        }

    }

    override fun showRefreshLoading(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }

    private fun initViews() {
        layoutClose?.setOnClickListener(this)
        layoutSearch?.setOnClickListener(this)
        refreshLayout?.setColorSchemeColors(ContextCompat.getColor(ctx, R.color.Main500))
        // The spinner's start and end offsets are both dp_240, so it appears at that fixed height.
        refreshLayout?.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.dp_240)
            , resources.getDimensionPixelSize(R.dimen.dp_240))
        // Pull-to-refresh is off, so the spinner only shows when the presenter calls
        // showRefreshLoading.
        refreshLayout?.isEnabled = false
        editSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                when(p1) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // A search starts only when the field holds text. Returning false lets the
                        // editor's default handling of the action go on.
                        if((p0?.length() ?: 0) > 0) {
                            presenter.search(editSearch.text.toString(), gameType)
                        }
                    }
                }
                return false
            }
        })
        recyclerView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                // Touching the list closes the keyboard. Returning false leaves the touch to the
                // list, so scrolling still works.
                BaseUtils.closeKeyboard(this@SearchActivity)
                return false
            }
        })
        initGameType()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(ctx)
        recyclerView?.adapter = adapter
    }

    /**
     * Chosen by gameType. Any code other than PUBG or Overwatch gets the LoL adapter, bound to
     * lolList.
     */
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> by lazy {
        when(gameType) {
            GameType.PUBG.code -> RecentSearchRecyclerAdapter(ctx, pubgList)
            GameType.OVERWATCH.code -> gg.op.overwatch.android.adapters.recyclerview.RecentSearchRecyclerAdapter(ctx, overwatchList)
            else -> gg.op.lol.android.adapters.recyclerview.RecentSearchRecyclerAdapter(ctx, lolList)
        }

    }

    /**
     * Runs from initViews during onCreate and again from onResume, so the history loads twice when
     * the screen first opens. For a code matching none of the three branches, no hint or list is
     * set, but the adapter is still notified.
     */
    private fun initGameType() {
        when(gameType) {
            GameType.LOL.code -> {
                editSearch.setHint(R.string.lol_summoner_id)
                lolList.clear()
                lolList.addAll(PlayerHistoryManager.getRecentSearches(ctx))
                setNoneLayoutMessage(lolList.isEmpty())
            }
            GameType.PUBG.code -> {
                editSearch.setHint(R.string.pubg_player_id)
                pubgList.clear()
                pubgList.addAll(PlayerHistoryManagerPubg.getRecentSearches(ctx))
                setNoneLayoutMessage(pubgList.isEmpty())
            }
            GameType.OVERWATCH.code -> {
                editSearch.setHint(R.string.overwatch_player_id)
                overwatchList.clear()
                overwatchList.addAll(PlayerHistoryManagerOverwatch.getRecentSearches(ctx))
                setNoneLayoutMessage(overwatchList.isEmpty())
            }
        }
        // The full refresh is needed because the backing list was cleared and refilled in place.
        adapter.notifyDataSetChanged()
    }

    private fun setNoneLayoutMessage(isEmpty: Boolean) {
        // The message text is set again on every call, before the layout's visibility is switched.
        layoutNoResult?.findViewById<TextView>(R.id.txtMessage)?.setText(R.string.message_no_data_recent_search)
        if(isEmpty) layoutNoResult?.visibility = View.VISIBLE
        else layoutNoResult?.visibility = View.GONE
    }

    private fun finishActivity() {
        // Leaves with the bottom_out animation, paired with bottom_in used in openActivity.
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    companion object {
        fun openActivity(context: Context) {
            // Opens this screen from any Context with the bottom_in animation.
            ActivityUtils.startActivity(context, Intent(context, SearchActivity::class.java), R.anim.bottom_in)
        }
    }
}
