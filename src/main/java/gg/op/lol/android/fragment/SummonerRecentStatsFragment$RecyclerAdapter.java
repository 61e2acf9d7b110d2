/*
 * Holds the flat list of RecyclerItems behind the recent-stats list and maps each item's type to a
 * layout and a holder. Every added item receives a fresh idx from a counter. Holders and the
 * fragment find items by that idx, not by position, because positions shift as game rows expand
 * and collapse. The adapter itself never notifies the RecyclerView; callers pair each add or
 * remove with the matching notify call.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

import java.util.ArrayList;
import java.util.List;

public class SummonerRecentStatsFragment$RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holders read shared colours, drawables and data tables through fragment; mFragment only
     * supplies the context for inflation. The fragment passes itself for both.
     */
    final SummonerRecentStatsFragment fragment;
    /**
     * The last idx handed out. It starts at 0 and is increased before use, so the first item gets
     * 1 and ids are never reused. A holder's default recyclerItemIdx of 0 therefore matches no
     * item.
     */
    private int itemIdx;
    private List<SummonerRecentStatsFragment$RecyclerItem> mItems;
    private SummonerRecentStatsFragment mFragment;
    Context mContext;
    private LayoutInflater mLayoutInflater;

    public SummonerRecentStatsFragment$RecyclerAdapter(SummonerRecentStatsFragment fragment, SummonerRecentStatsFragment fragment1) {
        super();
        this.itemIdx = 0;
        this.mItems = new ArrayList();
        this.fragment = fragment;
        this.mFragment = fragment1;
        this.mContext = this.mFragment.getContext();
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void add(SummonerRecentStatsFragment$RecyclerItem item) {
        int i = this.itemIdx + 1;
        this.itemIdx = i;
        item.idx = i;
        this.mItems.add(item);
    }

    /**
     * Inserts at list position sort, shifting later items down; the idx counter still grows in
     * call order, not in position order.
     */
    public void add(SummonerRecentStatsFragment$RecyclerItem item, int sort) {
        int i = this.itemIdx + 1;
        this.itemIdx = i;
        item.idx = i;
        this.mItems.add(sort, item);
    }

    public SummonerRecentStatsFragment$RecyclerItem getItem(int i) {
        // Out-of-range positions give null instead of throwing.
        if (i < 0 || i >= this.mItems.size()) {
            return null;
        }
        return this.mItems.get(i);
    }

    /**
     * Linear scan for the item with this idx; it returns null once that item has been removed from
     * the list.
     */
    public SummonerRecentStatsFragment$RecyclerItem getItemByIdx(int idx) {
        for (int i = 0; i < getItemCount(); i++) {
            SummonerRecentStatsFragment$RecyclerItem item = getItem(i);
            if (item.idx == idx) {
                return item;
            }
        }
        return null;
    }

    public int getItemCount() {
        return this.mItems.size();
    }

    public int getItemViewType(int position) {
        return this.mItems.get(position).type;
    }

    /**
     * Position of the item with the same idx, or -1 when it is no longer in the list.
     */
    public int getPositionByRecyclerItem(SummonerRecentStatsFragment$RecyclerItem recyclerItem) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).idx == recyclerItem.idx) {
                return i;
            }
        }
        return -1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AbstractSingleton.getInstance(AppConfig.class);
        // Every known type, 0 to 7, gets the holder's recyclerItemIdx set to the item's idx before
        // updateViews, so the holder reads its item by id. Other types bind nothing.
        SummonerRecentStatsFragment$RecyclerItem item = this.mItems.get(position);
        switch (item.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase viewHolderStats = (SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase) viewHolder;
                viewHolderStats.recyclerItemIdx = item.idx;
                viewHolderStats.updateViews();
            default:
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase viewHolder = null;
        View view;
        // Type numbers match the fragment's ITEM_TYPE constants: 0 summary, 1 game header, 2 game
        // body, 3 team header, 4 player row, 5 divider, 6 list-end loading row, 7 detail loading
        // row. An unknown type returns null.
        switch (viewType) {
            case 0:
                view = this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_summary, viewGroup, false);
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary(this, view);
                break;
            case 1:
                view = this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_header, viewGroup, false);
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader(this, view);
                break;
            case 2:
                view = this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_body, viewGroup, false);
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody(this, view);
                break;
            case 3:
                view = this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_row_header, viewGroup, false);
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader(this, view);
                break;
            case 4:
                view = this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_row_expand, viewGroup, false);
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody(this, view);
                break;
            case 5:
                view = this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_divider, viewGroup, false);
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase(this, view);
                break;
            case 6:
                // The list-end loading row has no layout file; a full-width, wrap-height
                // RelativeLayout is made in code for the progress bar holder.
                RelativeLayout view2 = new RelativeLayout(this.mContext);
                view2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBar(this, view2);
                break;
            case 7:
                viewHolder = new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail(this, this.mLayoutInflater.inflate(R.layout.recycler_item_summoner_recent_stats_row_progressbar, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    public void remove(int i) {
        this.mItems.remove(i);
    }

    /**
     * Writes the item back at the position of the entry with the same idx. The item must still be
     * in the list, because a -1 position makes ArrayList.set throw.
     */
    public void updateItem(SummonerRecentStatsFragment$RecyclerItem item) {
        this.mItems.set(getPositionByRecyclerItem(item), item);
    }
}
