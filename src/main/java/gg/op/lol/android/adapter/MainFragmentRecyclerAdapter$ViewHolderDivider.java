/*
 * Holder for divider rows (view type 3). It carries no widgets, only the adapter reference, since
 * the row's view is built entirely in onCreateViewHolder.
 */
package gg.op.lol.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MainFragmentRecyclerAdapter$ViewHolderDivider extends RecyclerView.ViewHolder {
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
    public MainFragmentRecyclerAdapter$ViewHolderDivider(MainFragmentRecyclerAdapter adapter, View view) {
        super(view);

        // 기본
        mAdapter = adapter;
    }
}
