/*
 * Loads hero statistics through the presenter for the sort and map keys chosen in the filter
 * groups, and shows them in a list. The presenter returns rows through addList and drives the
 * refresh spinner through showsRefreshLayout. setupMeta builds the filter groups once from the
 * returned meta. FilterDialog edits those same groups, and its callback rewrites the selections
 * and reloads.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import gg.op.base.callback.IBundleCallback
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.HeroStatsRecyclerAdapter
import gg.op.overwatch.android.dialogs.FilterDialog
import gg.op.overwatch.android.fragments.presenters.OverwatchHeroStatsViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchHeroStatsViewPresenter
import gg.op.overwatch.android.models.meta.Filter
import gg.op.overwatch.android.models.meta.FilterWrapper
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.stats.HeroStats

class OverwatchHeroStatsFragment : BaseFragment(), View.OnClickListener, OverwatchHeroStatsViewContract.View {

    private val presenter: OverwatchHeroStatsViewPresenter by lazy { OverwatchHeroStatsViewPresenter(context = getCtx(), view = this) }
    private var meta: Meta? = null
    /**
     * The adapter holds this same instance, so it is only changed in place and never reassigned.
     */
    private val list: MutableList<HeroStats> = mutableListOf()
    private val adapter: HeroStatsRecyclerAdapter by lazy { HeroStatsRecyclerAdapter(context = getCtx(), list = list) }
    /**
     * Filter groups in display order. A group's position here is its identity for callHeroStats
     * and setSelectedFilter. It stays empty until setupMeta fills it.
     */
    private var filter: MutableList<FilterWrapper> = mutableListOf()

    private fun callHeroStats() {
        var selectedMap = ""
        var selectedSort = ""
        // Only positions 0 and 1 are read. A missing group, or a group with nothing selected,
        // yields an empty key.
        for ((index, filterWrapper) in filter.withIndex()) {
            if (index == 0) {
                selectedSort = filterWrapper.values?.firstOrNull { filter -> filter.isSelected == true }?.key ?: ""
            } else if (index == 1) {
                selectedMap = filterWrapper.values?.firstOrNull { filter -> filter.isSelected == true }?.key ?: ""
            }
        }
        // Emptying the list first makes the rows later passed to addList replace the old rows
        // instead of being appended to them.
        clearList()
        presenter.callHeroStats(selectedSort, selectedMap)
    }

    private fun clearList() {
        list.clear()
        adapter.notifyDataSetChanged()
    }

    private fun initViews() {
        requireView().findViewById<FrameLayout>(R.id.layoutFilter).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getCtx())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                callHeroStats()
            }
        })
    }

    /**
     * The bundle maps a group position, as a numeric string key, to the index of the chosen value.
     * For example, key "1" with value 2 selects the third value of the second group. A null bundle
     * keeps the current selections.
     */
    private fun setSelectedFilter(bundle: Bundle?) {
        // A non-numeric key or an out-of-range index throws. The exception is caught and printed,
        // and any selections applied before it remain.
        try {
            if (bundle != null) {
                // Clearing every selection first leaves each group with only the value named in
                // the bundle. A group missing from the bundle ends with nothing selected.
                filter.forEach { filterWrapper ->
                    filterWrapper.values?.forEach { filter ->
                        filter.isSelected = false
                    }
                }
                bundle.keySet().forEach { position ->
                    val index = position.toInt()
                    val value = bundle.getInt(position)
                    filter[index].values?.let { it[value].isSelected = true }
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun addList(list: List<HeroStats>) {
        this.list.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutFilter -> {
                FilterDialog(ctx = getCtx(), list = filter, callback = object : IBundleCallback {
                    override fun callback(requestCode: Int, bundle: Bundle?) {
                        setSelectedFilter(bundle)
                        callHeroStats()
                    }
                }).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ow_hero_stats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The first load runs after initViews so the adapter is attached before rows arrive. Until
        // setupMeta runs, both keys are sent empty.
        callHeroStats()
    }

    override fun setupMeta(meta: Meta?) {
        this.meta = meta
        // This guard means the groups and their defaults are built only once. Later calls only
        // replace the stored meta.
        if (filter.isEmpty()) {
            val sortFilter = FilterWrapper(key = "sort", display = getString(R.string.overwatch_sort_order),
                    values = arrayListOf<Filter>().apply {
                        // Keys and display strings are paired by index, so both arrays must keep
                        // the same length and order.
                        arrayOf("pickrate", "winrate", "fire", "kd").forEachIndexed { index, value ->
                            add(element = Filter(display = arrayOf(getString(R.string.overwatch_pick_rate), getString(R.string.overwatch_win_rate), getString(R.string.overwatch_fire), getString(R.string.overwatch_kd)).get(index),
                                    icon = null,
                                    key = value,
                                    enable = true,
                                    isSelected = false))
                        }
                    })

            // Meta groups come first and the sort group last. With one meta group the list is
            // [meta group, sort group], which fills positions 0 and 1.
            filter.addAll(meta?.filter ?: mutableListOf())
            filter.add(sortFilter)
            // Marks the first value of each non-empty group as its default. Values that are
            // already selected are not cleared.
            filter.forEach { filter ->
                if (!filter.values.isNullOrEmpty()) filter.values?.first()?.isSelected = true
            }
        }
    }

    /**
     * The nullable view makes a call that arrives after the view is gone do nothing.
     */
    override fun showsRefreshLayout(isShow: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = isShow
    }

}
