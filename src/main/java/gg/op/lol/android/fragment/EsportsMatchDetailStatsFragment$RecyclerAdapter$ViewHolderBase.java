/*
 * Base holder for the adapter's body and loading rows; it keeps the adapter so subclasses can
 * reach the fragment's data.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBase extends RecyclerView.ViewHolder {

    final EsportsMatchDetailStatsFragment$RecyclerAdapter adapter;

    public EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBase(EsportsMatchDetailStatsFragment$RecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
