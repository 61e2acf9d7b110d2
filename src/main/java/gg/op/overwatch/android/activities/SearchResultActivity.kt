/*
 * Lists the player profiles found for a searched name and lets the user search again or load more
 * pages. The first results, name and paging meta come in through the ExtendedDataHolder singleton,
 * and the referral string comes through the intent. Later pages come from
 * SearchResultViewPresenter. The presenter calls back into addList, setupMeta, donePagingLoading
 * and showRefreshLoading. The referral decides what picking a profile does: "search" opens
 * MatchesActivity, and "myCard" saves the profile as a favorite and returns RESULT_OK.
 */
package gg.op.overwatch.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.ICallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.Paging
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.WebViewerActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.presenters.SearchResultViewContract
import gg.op.overwatch.android.activities.presenters.SearchResultViewPresenter
import gg.op.overwatch.android.adapters.recyclerview.SearchResultRecyclerAdapter
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.PlayerHistoryManager

import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseActivity(), SearchResultViewContract.View {
    private val presenter by lazy { SearchResultViewPresenter(getCtx(), this) }
    // Read lazily from the intent, so it is only looked up when a profile is picked.
    private val referral by lazy { intent.getStringExtra("referral") }

    companion object {
        fun openActivity(
            context: Context,
            playerName: String,
            list: List<Profile>,
            meta: Meta?,
            referral: String
        ) {
            ExtendedDataHolder.getInstance().putExtra("playerName", playerName)
            ExtendedDataHolder.getInstance().putExtra("list", list)
            ExtendedDataHolder.getInstance().putExtra("meta", meta)
            val it = Intent(context, SearchResultActivity::class.java)
            it.putExtra("referral", referral)
            // Started for a result with request code 100, so a caller using the "myCard" referral
            // can react to RESULT_OK.
            ActivityUtils.startActivityForResult(context, 100, it)
        }
    }

    val list = mutableListOf<Profile>()
    private val adapter by lazy {
        SearchResultRecyclerAdapter(getCtx(), list, object : IAdapterCallback {
            // For "myCard", id is used as an index into list, so it must match the adapter
            // position. Any referral other than the two handled here does nothing.
            override fun callback(id: Int, value: String) {
                when (referral) {
                    "search" -> {
                        MatchesActivity.openActivity(getCtx(), value, "search")
                        finish()
                    }
                    "myCard" -> {
                        finishActivityResultOK(list[id])
                    }
                }
            }
        })
    }
    private val paging = Paging()

    private var playerName: String? = null
    private var meta: Meta? = null

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        layoutSearch.setOnClickListener(this)
        layoutBattleTag.setOnClickListener(this)

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getCtx(), R.color.Main500))
        refreshLayout.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.dp_240), resources.getDimensionPixelSize(R.dimen.dp_240))
        // Pull-to-refresh is off, so the spinner only appears through showRefreshLoading, drawn
        // 240dp down.
        refreshLayout.setEnabled(false)

        recyclerView.layoutManager = LinearLayoutManager(getCtx())
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(paging.getPagingListener(object : ICallback {
            override fun callback() {
                // Requests the page after meta's current one. With no meta or pagination it asks
                // for page 2, because the first page is taken to be already shown.
                presenter.callSearchPlayer(playerName ?: "", (meta?.pagination?.current_page ?: 1) + 1)
            }
        }))
    }

    override fun addList(list: List<Profile>, append: Boolean) {
        // A new search replaces the list, while paging appends to it. One full adapter refresh
        // covers both cases.
        if (append.not()) {
            this.list.clear()
        }
        this.list.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun donePagingLoading() {
        // Lets the paging listener fire again for the next page.
        paging.donePagingLoading()
    }

    override fun finishActivityResultOK(profile: Profile?) {
        // A null profile does nothing. For "search" the profile's encodedId goes to
        // MatchesActivity. Every other referral stores a favorite and returns RESULT_OK to the
        // caller.
        profile?.apply {
            if (referral == "search") {
                MatchesActivity.openActivity(getCtx(), encodedId, "search")
                finish()
            } else {
                PlayerHistoryManager.addMyFavorite(getCtx(), profile)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun isEmptyList(): Boolean {
        return list.isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A successful result for request 100 puts its "battleTag" extra into the search
                // field.
                100 -> editSearch.setText(data?.getStringExtra("battleTag"))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                closeKeyboard()
                // The screen finishes 300 ms after closeKeyboard is called, not at once.
                Handler().postDelayed({ ActivityUtils.finishActivity(getCtx()) }, 300)
            }
            R.id.layoutSearch -> {
                if (editSearch.length() == 0) {
                    ViewUtils.showAlert(getCtx(), R.string.input_your_game_id)
                } else {
                    closeKeyboard()
                    playerName = editSearch.text?.toString() ?: ""
                    // A new search passes null as the page, unlike the scroll path, which passes a
                    // page number.
                    presenter.callSearchPlayer(playerName ?: "", null)
                }
            }
            R.id.layoutBattleTag -> {
                WebViewerActivity.openActivity(getCtx(), getString(R.string.overwatch_find_battle_tag), "https://stats.example/api/v1/login/battlenet/mobile")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)

        // This local list is not the list field. addList copies it into the field.
        val list = ExtendedDataHolder.getInstance().getExtra("list") as List<Profile>?
        playerName = ExtendedDataHolder.getInstance().getExtra("playerName") as String?
        meta = ExtendedDataHolder.getInstance().getExtra("meta") as Meta?
        ExtendedDataHolder.getInstance().clear()

        initViews()
        // A missing list still goes through addList, which leaves the screen empty.
        addList(list ?: mutableListOf(), false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A Profile's achievements (Gson values) are not Serializable, so the results are handed
        // back to the holder for a recreated screen to read in onCreate.
        ExtendedDataHolder.getInstance().putExtra("playerName", playerName)
        ExtendedDataHolder.getInstance().putExtra("list", list)
        ExtendedDataHolder.getInstance().putExtra("meta", meta)
    }

    override fun setupMeta(meta: Meta?) {
        // Stored so that the next scroll-triggered request can work out the following page number.
        this.meta = meta
    }

    override fun showRefreshLoading(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }
}
