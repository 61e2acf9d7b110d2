/*
 * Turns the fragment's match stats into RecyclerView rows of three kinds: type 1 is the header,
 * type 2 is one row per player offset, and type 3 is a single loading row. The row list is built
 * once in the constructor from the fragment's data. Later changes to that data alter what bound
 * rows show, but not how many rows there are or their kinds. onCreateViewHolder inflates a layout
 * per type, and onBindViewHolder hands header and body holders their data.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

import java.util.ArrayList;
import java.util.List;

/*
 * RecyclerView 를 위한 어댑터
 * 리스트 아이템은 '헤더', '바디', '로딩' 세 종류로 구분된다.
 */
class EsportsMatchDetailStatsFragment$RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owner of the data, inflater and colors; holders reach mMatchDetailStats, mContext and the
     * color fields through it.
     */
    final EsportsMatchDetailStatsFragment fragment;

    /**
     * Filled only in the constructor; its order is the on-screen row order.
     */
    private List<EsportsMatchDetailStatsFragment$RecyclerItem> mItems = new ArrayList<>();

    public EsportsMatchDetailStatsFragment$RecyclerAdapter(EsportsMatchDetailStatsFragment fragment) {
        this.fragment = fragment;

        // Missing data, or checkDataReady() returning false, gives exactly one loading row and
        // nothing else.
        if (this.fragment.mMatchDetailStats == null || this.fragment.mMatchDetailStats.checkDataReady() == false) {
            mItems.add(new EsportsMatchDetailStatsFragment$RecyclerItem(this.fragment, 3));
        } else {
            EsportsMatchDetailStatsFragment$RecyclerItem item;

            item = new EsportsMatchDetailStatsFragment$RecyclerItem(this.fragment, 1);
            mItems.add(item);

            // Body rows follow the larger team, e.g. 5 and 4 players give 5 body rows plus the
            // header, 6 in all, with the shorter side hidden in the last row.
            int size = this.fragment.mMatchDetailStats.teamStats.playerStats.size();
            if (size < this.fragment.mMatchDetailStats.teamStats2.playerStats.size()) {
                size = this.fragment.mMatchDetailStats.teamStats2.playerStats.size();
            }

            for (int i = 0; i < size; i++) {
                item = new EsportsMatchDetailStatsFragment$RecyclerItem(this.fragment, 2);
                item.playerOffset = i;
                mItems.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is used as the view type, so onCreateViewHolder receives 1, 2 or 3.
        return mItems.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        EsportsMatchDetailStatsFragment$RecyclerItem item = mItems.get(position);

        // Type 3 has no case because the loading row shows no data.
        switch (item.type) {
            case 1:     // header
                EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderHeader viewHolderHeader = (EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderHeader) viewHolder;
                viewHolderHeader.updateViews();
                break;
            case 2:     // body
                EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBody viewHolderBody = (EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBody) viewHolder;
                viewHolderBody.updateViewsByPlayerOffset(item.playerOffset);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Each type the constructor can create has a case here.
        switch (viewType) {
            case 1:     // header
                // attachToRoot is false so RecyclerView adds the view itself, while the view still
                // gets layout params from the parent.
                view = fragment.mLayoutInflater.inflate(
                        R.layout.recycler_item_esports_match_detail_stats_header,
                        parent,
                        false);
                viewHolder = new EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderHeader(this, view);
                break;
            case 2:     // body
                view = fragment.mLayoutInflater.inflate(
                        R.layout.recycler_item_esports_match_detail_stats_body,
                        parent,
                        false);
                viewHolder = new EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBody(this, view);
                break;
            case 3:     // waiting for detail data
                view = fragment.mLayoutInflater.inflate(
                        R.layout.recycler_item_esports_match_detail_stats_wait_for_detail_data,
                        parent,
                        false);
                viewHolder = new EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderWaitForDetailData(this, view);
                break;
        }

        return viewHolder;
    }

}
