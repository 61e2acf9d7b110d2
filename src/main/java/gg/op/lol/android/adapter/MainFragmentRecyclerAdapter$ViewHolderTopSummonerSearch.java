/*
 * Holder for the top summoner-search row (view type 0). It only keeps the adapter reference, and
 * onBindViewHolder binds no data to it, so the row shows its inflated layout as is.
 */
package gg.op.lol.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MainFragmentRecyclerAdapter$ViewHolderTopSummonerSearch extends RecyclerView.ViewHolder {
    /**
     * 기본
     */
    final MainFragmentRecyclerAdapter mAdapter;

    /**
     * Constructor
     *
     * @param adapter
     * @param view
     */
    public MainFragmentRecyclerAdapter$ViewHolderTopSummonerSearch(MainFragmentRecyclerAdapter adapter, View view) {
        super(view);

        // 기본
        mAdapter = adapter;
    }
}
