/*
 * Shows one position's champion statistics in a list and reorders it when a sort choice arrives.
 * The "key" argument selects two things: the saved preference string that is parsed into
 * champions, and the position entry of each champion that the sorts compare. The same mutable list
 * is given to the adapter in onViewCreated and later rewritten in place by onReceiveEvent, so both
 * work on one instance.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import gg.op.base.callback.event.ClickChampionSort
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionAnalysisRecyclerAdapter
import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Champion

class LolChampionByPositionFragment : BaseFragment() {
    private val positionKey by lazy { arguments?.getString("key") }
    private var adapter: ChampionAnalysisRecyclerAdapter? = null
    /**
     * Filled only when a position key is present, otherwise it stays empty.
     */
    private val list = mutableListOf<Champion>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionKey?.let {
            // A null parse result is replaced by an empty list, so nothing is added rather than
            // failing.
            list.addAll(DataParser.getStatisticsChampionList(PrefUtils.getPrefString(ctx, it)) ?: mutableListOf())
        }
        adapter = ChampionAnalysisRecyclerAdapter(ctx, list, positionKey ?: "")

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(ctx)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    @Subscribe
    fun onReceiveEvent(event: ClickChampionSort) {
        // Copies the current order, clears the shared list, then refills it from the sorted copy,
        // so the adapter keeps the same list instance.
        list.toMutableList().run {
            list.clear()
            // Tier rank sorts ascending, the rates sort descending
            when (event.sort) {
                // compareValues puts null before any value, so champions with no rank for this
                // position come first: ranks 3, null, 1 become null, 1, 3.
                ChampionSort.SORT_BY_TIER -> list.addAll(sortedWith { o1, o2 -> compareValues(o1.positions?.find { it.name == positionKey }?.stats?.tierData?.rank, o2.positions?.find { it.name == positionKey }?.stats?.tierData?.rank) })
                // Swapping o1 and o2 gives descending order, and nulls land last: win rates 52.1,
                // null, 49.8 become 52.1, 49.8, null. Pick and ban sorts follow the same pattern.
                ChampionSort.SORT_BY_WIN -> list.addAll(sortedWith { o1, o2 -> compareValues(o2.positions?.find { it.name == positionKey }?.stats?.winRate, o1.positions?.find { it.name == positionKey }?.stats?.winRate) })
                ChampionSort.SORT_BY_PICK -> list.addAll(sortedWith { o1, o2 -> compareValues(o2.positions?.find { it.name == positionKey }?.stats?.pickRate, o1.positions?.find { it.name == positionKey }?.stats?.pickRate) })
                ChampionSort.SORT_BY_BAN -> list.addAll(sortedWith { o1, o2 -> compareValues(o2.positions?.find { it.name == positionKey }?.stats?.banRate, o1.positions?.find { it.name == positionKey }?.stats?.banRate) })
                else -> {}
            }
        }
        adapter?.setSortType(event.sort.code)
    }
}
