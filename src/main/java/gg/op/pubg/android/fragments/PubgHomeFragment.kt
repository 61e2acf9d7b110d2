/*
 * The fragment shows a two-column grid of saved players: one "my favorite" entry plus the favorite
 * users kept in userList, the list handed to both the adapter and the presenter. It first builds
 * from PlayerHistoryManager storage, and pull-to-refresh asks the presenter to reload. Results
 * come back through addMyFavorite, notifyItemChanged and removeUser, which update the list and
 * redraw the grid. onPause saves the stored favorites as strings, and onResume compares them with
 * fresh reads, so the list is rebuilt and refetched only when storage changed while the fragment
 * was hidden.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper

import gg.op.base.adapter.decorations.GridSpacingItemDecoration
import gg.op.base.adapter.helper.ItemTouchHelperCallback
import gg.op.base.exception.DataParseException
import gg.op.base.utils.BaseUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.http.ApiConst
import gg.op.pubg.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.pubg.android.fragments.presenters.PubgHomeViewContract
import gg.op.pubg.android.fragments.presenters.PubgHomeViewPresenter
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager
import gg.op.pubg.android.utils.PubgEventTracker
import kotlinx.android.synthetic.main.fragment_pubg_home.*

class PubgHomeFragment : BaseFragment(), PubgHomeViewContract.View {

    private val presenter by lazy { PubgHomeViewPresenter(getCtx(), this) }

    private val userList = ArrayList<User>()
    private val adapter by lazy { HomeRecyclerAdapter(getCtx(), userList) }

    // Snapshots of storage taken in onPause; onResume compares them with fresh reads to decide
    // whether to reload.
    private var strMyFavorite: String= ""
    private var strFavorites : String= ""

    private fun initMyFavorite() {
        PlayerHistoryManager.getMyFavorite(getCtx())?.run {
            adapter.addMyFavorite(this, false)
        }
    }

    private fun initViews() {

        /* 새로고침 설정 */
        swipeRefreshLayout.setOnRefreshListener {
            // The presenter gets the same userList instance it later reports changes for.
            presenter.callMyFavorite()
            presenter.callFavoriteList(userList)
        }

        /* gridManager 설정 */
        val gridManager = GridLayoutManager(getCtx(), 2)

        recyclerView.run {
            addItemDecoration(GridSpacingItemDecoration(getCtx(), 8))
            layoutManager = gridManager
            adapter = this@PubgHomeFragment.adapter
        }

        // view type 2 takes one column, every other type spans the full row
        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 2 spans, a type-2 item takes span 1, so two of them share a row; any other
                // type takes span 2 and fills its row alone.
                return if(adapter.getItemViewType(position) == 2) 1 else 2
            }
        }

        /* 터치 이벤트 설정 */
        ItemTouchHelper(ItemTouchHelperCallback(adapter)).run {
            attachToRecyclerView(recyclerView)
        }

        initMyFavorite()
    }

    private fun logEvent(){
        PlayerHistoryManager.getMyFavorite(getCtx())?.let{
            PubgEventTracker.logEventHomeMyFavoriteCount(getCtx(),1)
        }?: run {
            PubgEventTracker.logEventHomeMyFavoriteCount(getCtx(),0)
        }
        PubgEventTracker.logEventHomeFavoriteCount(getCtx(),PlayerHistoryManager.getFavorites(getCtx()).size)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_pubg_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        logEvent()
    }

    override fun onPause() {
        super.onPause()
        strMyFavorite = PlayerHistoryManager.getMyFavoriteString(getCtx())
        strFavorites = PlayerHistoryManager.getFavoriteString(getCtx())
    }

    override fun onResume() {
        super.onResume()
        // Puts the device width in dp into the {::width::} placeholder of the shared user agent;
        // once replaced, the placeholder is gone and later calls change nothing.
        ApiConst.USER_AGENT = ApiConst.USER_AGENT.replace("{::width::}",BaseUtils.getDeviceWidthDpi(getCtx()).toString())
        val strNewMyFavorite = PlayerHistoryManager.getMyFavoriteString(getCtx())
        val strNewFavorites = PlayerHistoryManager.getFavoriteString(getCtx())
        if(strMyFavorite != strNewMyFavorite){
            presenter.callMyFavorite()
        }
        if(strFavorites != strNewFavorites){

            // The list is rebuilt from storage with only _id and nickname and redrawn right away;
            // the presenter then fetches the full data for these entries.
            userList.clear()
            PlayerHistoryManager.getFavorites(getCtx()).forEach {
                userList.add(User(it._id, it.nickname))
            }
            adapter.notifyDataSetChanged()

            presenter.callFavoriteList(userList)
        }
    }

    @Throws(DataParseException::class)
    override fun addMyFavorite(favorite: Favorite?) {
        favorite?.run{
            PlayerHistoryManager.setMyFavorite(getCtx(), favorite)
            adapter.addMyFavorite(this, true)
        }
    }

    override fun notifyItemChanged(position: Int, user: User) {
        // The match is by _id, not position; with no match firstOrNull gives null and
        // indexOf(null) gives -1, so the given position is used instead. If that position is out
        // of range, the exception is printed and the user is dropped.
        val userIndex = userList.indexOf(userList.firstOrNull{ it._id == user._id})
        if(userIndex >= 0){
            userList[userIndex] = user
        } else {
            try {
                userList[position] = user
            } catch (e : Exception){
                e.printStackTrace()
            }
        }

        // duplicated user filter
        userList.distinctBy { it._id }.apply {
            // Clearing is safe because the deduplicated copy is separate. Refilling the same
            // object keeps the reference the adapter and presenter were given.
            userList.clear()
            userList.addAll(this)
        }

        adapter.reCacheFavorites()
        adapter.notifyDataSetChanged()
    }

    override fun showRefreshView(show: Boolean) {
        // The layout is read null-safely, so a call with no view present does nothing.
        swipeRefreshLayout?.run {
            isRefreshing = show
        }
    }

    override fun removeUser(position: Int?, nickNameOrId: String) {
        // A null position means the "my favorite" entry. Otherwise the position indexes userList
        // and nickNameOrId is the key removed from storage.
        if(position == null){
            PlayerHistoryManager.removeMyFavorite(getCtx())
            adapter.removeMyFavorite()
        } else {
            PlayerHistoryManager.removeFavorite(getCtx(), nickNameOrId)
            userList.removeAt(position)
        }

        adapter.notifyDataSetChanged()
    }
}
