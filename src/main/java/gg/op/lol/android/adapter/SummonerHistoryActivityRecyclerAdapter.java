/*
 * Backs a RecyclerView of summoner names, loaded from either the favorites or the recently
 * searched entries kept by SummonerHistoryManager. Each init method replaces the whole list,
 * notifies a full data change and shows the empty view when no rows remain. Each row's holder
 * handles two ripple areas: one opens stats search for that name, and the other removes the row.
 * The public type field decides how a row is removed. With 0, an Alert asks for confirmation
 * before the name is deleted from favorites; any other value deletes it from recent searches at
 * once. The holders and both dialog listeners reach back into this adapter's list, context and
 * fragment.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.StatsSearchActivity;
import gg.op.lol.android.fragment.SummonerHistoryFragment;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.SummonerHistoryManager;

import java.util.ArrayList;
import java.util.List;

public class SummonerHistoryActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = Logger.makeLogTag(SummonerHistoryActivityRecyclerAdapter.class);
    /**
     * Summoner names shown as rows, in list order. Indexes in this list are the adapter positions
     * passed to notifyItemRemoved.
     */
    private List<String> mItems = new ArrayList<>();
    SummonerHistoryFragment mSummonerHistoryFragment;
    Context mContext;
    /**
     * Set from outside; the holder reads it at tap time to choose between confirmed removal and
     * immediate removal.
     */
    public int type = 0;// 0 => FAVORITES   1 => RECENT
    private LayoutInflater mLayoutInflater;
    /**
     * Toggled only by syncEmptyViewVisibility. add and remove do not toggle it, so code that calls
     * them must sync afterwards.
     */
    private View mEmptyView;

    public SummonerHistoryActivityRecyclerAdapter(SummonerHistoryFragment summonerHistoryFragment, View emptyView) {
        mSummonerHistoryFragment = summonerHistoryFragment;
        mContext = summonerHistoryFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mEmptyView = emptyView;
    }

    /**
     * Clears first, then appends names in the given order; duplicate names in the input become
     * separate rows.
     */
    private void initItemsBySummoners(List<String> summoners) {
        removeItems();

        for (String summonerName : summoners) {
            add(summonerName);
        }
        notifyDataSetChanged();
        syncEmptyViewVisibility();
    }

    final void syncEmptyViewVisibility() {
        mEmptyView.setVisibility(getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    public void add(String summonerName) {
        mItems.add(summonerName);
    }

    /**
     * Out-of-range positions such as -1 or getItemCount() return null instead of throwing.
     */
    public String getItem(int position) {

        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Linear search that returns the first row equal to the name, or -1. With duplicate names,
     * only the first matching row is found.
     */
    public int getPositionBySummonerName(String summonerName) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).equals(summonerName)) {
                return i;
            }
        }
        return -1;
    }

    public void initItemsByFavoriteSummoners() {
        initItemsBySummoners(SummonerHistoryManager.getFavoriteItems(mContext));
    }

    public void initItemsByRecentSearchedSummoners() {
        initItemsBySummoners(SummonerHistoryManager.getRecentSearchedItems(mContext));
    }

    /**
     * Holders are reused across rows, so the name is stored on every bind before the text is
     * refreshed; the tap handlers read this stored name.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String summonerName = mItems.get(position);
        ViewHolderItem viewHolder = ((ViewHolderItem) holder);
        viewHolder.setSummonerName(summonerName);
        viewHolder.updateViews();
    }

    /**
     * getItemViewType always returns 0, so the case 0 branch is the one that inflates the row
     * layout and builds the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderItem viewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                view = mLayoutInflater.inflate(R.layout.layout_favorite_and_recent_summoner, parent, false);
                viewHolder = new ViewHolderItem(this, view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Changes only the list. The caller must notify the RecyclerView and sync the empty view.
     */
    public void remove(int position) {
        mItems.remove(position);
    }

    public void removeItems() {
        mItems.clear();
    }

    /**
     * Holds one summoner name. It implements RippleView.OnRippleCompleteListener so that both ripple areas report completion here.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder implements RippleView.OnRippleCompleteListener {

        public TextView summonerNameTextView;
        /**
         * Back reference the tap handlers and both dialog listeners use to reach the list,
         * context, fragment and type.
         */
        final SummonerHistoryActivityRecyclerAdapter adapter;
        /**
         * Name of the row currently bound; it is replaced on every bind.
         */
        String mSummonerName;

        public ViewHolderItem(SummonerHistoryActivityRecyclerAdapter summonerHistoryActivityRecyclerAdapter, View itemView) {
            super(itemView);
            adapter = summonerHistoryActivityRecyclerAdapter;
            summonerNameTextView = (TextView) itemView.findViewById(R.id.textview_summoner_name);

            // Both ripple areas report to this holder, and onComplete tells them apart by view id.
            RippleView bg = (RippleView) itemView.findViewById(R.id.view_ripple2);
            bg.setOnRippleCompleteListener(this);
            bg = (RippleView) itemView.findViewById(R.id.view_ripple);
            bg.setOnRippleCompleteListener(this);

        }

        @Override
        public void onComplete(RippleView rippleView) {
            switch (rippleView.getId()) {
                case R.id.view_ripple:
                    // The main ripple opens stats search for this row's name, starting from the
                    // fragment.
                    StatsSearchActivity.Open(adapter.mSummonerHistoryFragment, mSummonerName);
                    break;
                case R.id.view_ripple2:
                    // With type 0, the row is deleted only from the Alert's confirm button
                    // (RemoveConfirmListener). Cancel goes to DismissClickListener.
                    if (adapter.type == 0) {
                        Alert alert = new Alert();
                        alert.context = adapter.mContext;
                        // The localized message is a format string that gets the summoner name
                        // filled in.
                        alert.message = String.format(adapter.mSummonerHistoryFragment.getString(R.string.recycler_adapter_summoner_history_activity_message_remove_notice), mSummonerName);
                        alert.confirmListener = new RemoveConfirmListener(this);
                        alert.cancelListener = new DismissClickListener(this);
                        alert.show();
                    } else {
                        // Recent entries are removed at once. The lookup, notify and empty-view
                        // steps match RemoveConfirmListener, but the name is dropped with
                        // removeRecentSearched.
                        int position = adapter.getPositionBySummonerName(mSummonerName);
                        if (position >= 0) {
                            adapter.remove(position);
                            adapter.notifyItemRemoved(position);
                            SummonerHistoryManager.removeRecentSearched(adapter.mContext, mSummonerName);

                            adapter.syncEmptyViewVisibility();
                        }
                    }

                    break;
            }
        }

        public void setSummonerName(String summonerName) {
            mSummonerName = summonerName;
        }

        public void updateViews() {
            summonerNameTextView.setText(mSummonerName);
        }
    }
}
