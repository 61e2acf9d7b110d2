/*
 * Shows a paged Overwatch leaderboard filtered by hero and role. onViewCreated builds the filter
 * list, wires the views and fetches the first page through the presenter. The presenter reports
 * back through addList, setupMeta, showsRefreshLayout and donePagingLoading. A refresh or a new
 * filter choice clears the rows and meta first, while scrolling to the end asks for the page after
 * the one held in meta.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.callback.IBundleCallback
import gg.op.base.callback.ICallback
import gg.op.base.utils.Paging
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.LeaderboardRecyclerAdapter
import gg.op.overwatch.android.dialogs.FilterDialog
import gg.op.overwatch.android.fragments.presenters.OverwatchLeaderboardViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchLeaderboardViewPresenter
import gg.op.overwatch.android.models.meta.FilterWrapper
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.LeaderBoardFilterCreator

import kotlinx.android.synthetic.main.fragment_ow_leaderboard.*

class OverwatchLeaderboardFragment: BaseFragment(), OverwatchLeaderboardViewContract.View {
    // Only the filter layout is routed here; initViews registers this fragment as its click
    // listener.
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.layoutFilter -> showsFilterDialog()
        }
    }
    private val presenter: OverwatchLeaderboardViewPresenter by lazy {
        OverwatchLeaderboardViewPresenter(ctx, this)
    }
    // Rows handed to the adapter; addList appends to it and clearList empties it, each then
    // notifying the adapter.
    private val list: MutableList<Profile> = mutableListOf()
    private val adapter: LeaderboardRecyclerAdapter by lazy {
        LeaderboardRecyclerAdapter(ctx, list)
    }
    // Pagination from the latest response; callLeaderboard reads current_page from it when paging
    // and resets it to null on refresh.
    private var meta: Meta?= null
    private val paging = Paging()
    // Filter categories by position: index 0 holds hero choices and index 1 role choices, as
    // callLeaderboard reads them.
    private var filter: MutableList<FilterWrapper> = mutableListOf()
    // Role key of the last request, given to the adapter each time a batch is added.
    private var currentRoleId = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ow_leaderboard, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filter = LeaderBoardFilterCreator.create(requireContext()).toMutableList()
        initViews()
        callLeaderboard()
    }
    private fun initViews() {
        layoutFilter.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(paging.getPagingListener(object : ICallback {
            override fun callback() {
                // Paging
                callLeaderboard(true)
            }
        }))
        swipeRefreshLayout.setOnRefreshListener {
            // Refresh
            callLeaderboard()
        }
        txtMessage.text = ""
    }
    override fun addList(list: List<Profile>) {
        // Any empty batch, including a later page, shows the no-result layout while earlier rows
        // stay.
        if (list.isEmpty()) layoutNoneResult?.visibility = View.VISIBLE
        else layoutNoneResult?.visibility = View.GONE
        this.list.addAll(list)
        adapter.setCurrentRoleId(currentRoleId)
        adapter.notifyDataSetChanged()
    }
    override fun donePagingLoading() {
        paging.donePagingLoading()
    }
    override fun showsRefreshLayout(show: Boolean) {
        swipeRefreshLayout?.isRefreshing = show
    }
    override fun setupMeta(meta: Meta?) {
        this.meta = meta
    }
    private fun callLeaderboard(isPaging: Boolean = false) {
        var currentHeroId = ""
        var currentRoleId = ""

        // The first selected value in each category supplies its key; no selection or null values
        // give an empty key.
        filter.forEachIndexed { filterIndex, filterWrapper ->
            when (filterIndex) {
                0 -> {
                    currentHeroId = filterWrapper.values?.firstOrNull { it.isSelected }?.key ?: ""
                }
                1 -> {
                    currentRoleId = filterWrapper.values?.firstOrNull { it.isSelected }?.key ?: ""
                }
            }
        }
        // Example: when paging with current_page 3 the request is for page 4; a current_page of 0
        // or missing sends 0; no meta yet sends null. Without paging, meta and rows are dropped
        // first and page is null.
        val page = if (isPaging) {
            if (this.meta != null) {
                var page = this.meta?.pagination?.current_page ?: 0
                if (page > 0) page + 1 else page
            } else {
                null
            }
        } else {
            meta = null
            clearList()
            null
        }
        this.currentRoleId = currentRoleId
        layoutNoneResult.visibility = View.GONE
        presenter.callLeaderboard(currentHeroId, currentRoleId, page)
    }
    private fun clearList() {
        list.clear()
        adapter.notifyDataSetChanged()
    }
    private fun showsFilterDialog() {
        val dialog = FilterDialog(ctx, filter, object : IBundleCallback {
            override fun callback(index: Int, bundle: Bundle?) {
                setSelectedFilter(bundle)
                callLeaderboard()
            }
        })
        dialog.show()
    }
    // Each bundle key is a category index as a string, and its int value is the index of the
    // chosen value in that category.
    private fun setSelectedFilter(bundle: Bundle?) {
        if (bundle != null) {
            try {
                // Set values to non-selected
                this.filter.forEach { wrapper ->
                    wrapper.values?.forEach {
                        it.isSelected = false
                    }
                }
                bundle.keySet().forEach { key ->
                    val categoryIndex = key.toInt()
                    val valueIndex = bundle.getInt(key)

                    //Category는 이전에 가져온 데이터와 같다. Value 둘의 Index가 같이 들어옴
                    this.filter[categoryIndex].values?.get(valueIndex)?.isSelected = true
                }
            } catch (e: Exception) {
                // A non-numeric key or an out-of-range index stops the loop here; selections
                // applied so far stay and the rest remain cleared.
                e.printStackTrace()
            }
        }
    }
}
