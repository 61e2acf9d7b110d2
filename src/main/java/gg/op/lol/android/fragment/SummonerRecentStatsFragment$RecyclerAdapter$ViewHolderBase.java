/*
 * Base holder for all eight row types. It keeps the adapter, binds its annotated fields through
 * ButterKnife, and stores the idx of the item it shows, so getRecyclerItem finds that item by id
 * through the fragment's adapter even after positions shift.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase extends RecyclerView.ViewHolder {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    View mView;
    int recyclerItemIdx;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        mView = view;
        ButterKnife.bind(this, mView);
    }

    public SummonerRecentStatsFragment$RecyclerItem getRecyclerItem() {
        return adapter.fragment.mRecyclerAdapter.getItemByIdx(recyclerItemIdx);
    }

    public void updateViews() {
    }
}
