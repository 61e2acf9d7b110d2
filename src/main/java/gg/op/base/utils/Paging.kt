/*
 * Detects when a RecyclerView or AbsListView has been scrolled to within ten items of its end and
 * fires a load-more callback once per load. Both listener factories share one isPagingLoading
 * flag, so after a trigger no further callback fires until the caller calls donePagingLoading once
 * the page has been appended. Extra listeners registered here receive every scroll event before
 * the paging check runs.
 */
package gg.op.base.utils

import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.callback.ICallback

class Paging {
    /**
     * Set when the callback fires and cleared only by donePagingLoading; while it is set,
     * scrolling never triggers another load.
     */
    private var isPagingLoading = false
    /**
     * Number of items from the end at which loading starts; lists with this many items or fewer
     * never trigger a load.
     */
    private val distance = 10

    private val mExtraOnAbsScrollListenerList = arrayListOf<AbsListView.OnScrollListener>()
    private val mExtraOnScrollListenerList = arrayListOf<RecyclerView.OnScrollListener>()

    fun donePagingLoading() {
        if (isPagingLoading)
            isPagingLoading = false
    }

    /**
     * The returned listener needs a LinearLayoutManager or a subclass of it, because the cast used
     * to find the first visible item throws for any other layout manager.
     */
    fun getPagingListener(callback: ICallback) = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            mExtraOnScrollListenerList.forEach {
                it.onScrollStateChanged(recyclerView, newState)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mExtraOnScrollListenerList.forEach {
                it.onScrolled(recyclerView, dx, dy)
            }

            val visibleItemCount = recyclerView.childCount
            val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
            val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

            if (!isPagingLoading && totalItemCount > distance) {
                // With 50 items, loading starts once the first visible position plus the visible
                // count reaches 40, for example position 32 with 8 children shown.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - distance) {
                    isPagingLoading = true
                    callback.callback()
                }
            }
        }
    }

    fun getPagingScrollListener(callback: ICallback) = object : AbsListView.OnScrollListener {

        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            mExtraOnAbsScrollListenerList.forEach {
                it.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
            }

            if (!isPagingLoading && totalItemCount > distance) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount - distance) {
                    isPagingLoading = true
                    callback.callback()
                }
            }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            mExtraOnAbsScrollListenerList.forEach {
                it.onScrollStateChanged(view, scrollState)
            }
        }
    }

    fun registerExtraOnScrollListener(listener: RecyclerView.OnScrollListener) {
        mExtraOnScrollListenerList.add(listener)
    }

    fun registerExtraOnScrollListener(listener: AbsListView.OnScrollListener) {
        mExtraOnAbsScrollListenerList.add(listener)
    }
}
