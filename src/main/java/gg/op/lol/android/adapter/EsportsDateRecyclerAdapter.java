/*
 * Fills a RecyclerView with scheduled-date cells built from a JSON list of epoch-seconds values
 * and keeps one of them marked selected. initByJson rebuilds the items. onCreateViewHolder and
 * onBindViewHolder then turn type 0 into a plain date cell and type 1 into a today cell. A tap
 * handled in a cell's holder calls changeActiveItemByDate, which moves the selected flag and asks
 * the owning EsportsHomeFragment to scroll. Colours and today icons are resolved once in the
 * constructor and shared with every holder through package-private fields.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.fragment.EsportsHomeFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.recyclerItem.EsportsScheduledDateRecyclerItem;
import gg.op.lol.android.utility.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EsportsDateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = Logger.makeLogTag(EsportsDateRecyclerAdapter.class);


    private LayoutInflater mLayoutInflater;
    /**
     * Backing list; its indices are the adapter positions used in every notify call and in the
     * fragment's scroll request.
     */
    private List<EsportsScheduledDateRecyclerItem> mItems = new ArrayList<EsportsScheduledDateRecyclerItem>();

    /**
     * Package-private so the holders can call requestLeagueSchedulesByDate on this fragment before
     * moving the selection.
     */
    EsportsHomeFragment mEsportsHomeFragment;
    private Context mContext;

    /**
     * Today icons for an unselected cell and a selected one (white variant), loaded once and
     * reused by every today holder.
     */
    Drawable mDrawableToday;
    Drawable mDrawableTodayWhite;
    /**
     * Colour ints read by the holders when binding: select and white for the cell background;
     * white, primary and text_primary for the date text.
     */
    int mColorSelect;
    int mColorWhite;
    int mColorPrimary;
    int mColorTextPrimary;


    /**
     * Requires a fragment that is already attached to a Context, because the inflater, colours and
     * drawables are all resolved from getContext() here.
     */
    public EsportsDateRecyclerAdapter(EsportsHomeFragment esportsHomeFragment) {
        mEsportsHomeFragment = esportsHomeFragment;
        mContext = mEsportsHomeFragment.getContext();

        mLayoutInflater = LayoutInflater.from(this.mContext);

        mColorSelect = this.mContext.getResources().getColor(R.color.select);
        mColorWhite = this.mContext.getResources().getColor(R.color.white);
        mColorPrimary = this.mContext.getResources().getColor(R.color.primary);
        mColorTextPrimary = this.mContext.getResources().getColor(R.color.text_primary);

        mDrawableToday = this.mContext.getResources().getDrawable(R.drawable.icon_today);
        mDrawableTodayWhite = this.mContext.getResources().getDrawable(R.drawable.icon_today_white);

        return;
    }


    /**
     * Moves the selected flag from the current selection to the item with this date, notifying
     * only the two changed positions, then scrolls to that date. If the selected item already has
     * this date, or no item is selected, no flags change and only the scroll runs. The scroll
     * receives -1 when the date is not in the list.
     */
    final void changeActiveItemByDate(long date) {
        boolean changeActiveItem = false;
        int position = getPositionOfSelectedItem();
        if(position >= 0) {
            EsportsScheduledDateRecyclerItem item = this.mItems.get(position);
            if(item.date != date) {
                // The item is changed in place and reinserted at the same index, so list order and
                // size stay the same.
                this.mItems.remove(position);
                item.isSelected = false;
                this.mItems.add(position, item);
                notifyItemChanged(position);
                changeActiveItem = true;
            }
        }

        if(changeActiveItem) {
            position = getPositionByDate(date);
            if(position >= 0) {
                EsportsScheduledDateRecyclerItem item = this.mItems.get(position);
                this.mItems.remove(position);
                item.isSelected = true;
                this.mItems.add(position, item);
                notifyItemChanged(position);
            }
        }

        mEsportsHomeFragment.scrollToCenterByPosition(getPositionByDate(date));
    }


    public void add(EsportsScheduledDateRecyclerItem esportsScheduledDateRecyclerItem) {
        this.mItems.add(esportsScheduledDateRecyclerItem);
        return;
    }


    /**
     * Returns null instead of throwing for any position outside 0 to size-1.
     */
    public EsportsScheduledDateRecyclerItem getItem(int position) {
        EsportsScheduledDateRecyclerItem item = null;
        if(position >= 0 && position < this.mItems.size()) {
            item = this.mItems.get(position);
        }
        return item;
    }


    @Override
    public int getItemCount() {
        return this.mItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Types are 0 for a plain date and 1 for today, as set in initByJson; onCreateViewHolder
        // uses the same numbers to pick a layout.
        return this.mItems.get(position).type;
    }


    /**
     * Linear scan that returns the first index whose date equals the value exactly, or -1. With
     * duplicate dates only the earliest index is found.
     */
    public int getPositionByDate(long date) {
        int position = -1;
        for(int i=0;i<mItems.size();i++) {
            if(this.mItems.get(i).date == date) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * First index with isSelected set, or -1 when none is selected.
     */
    public int getPositionOfSelectedItem() {
        int position = -1;
        for(int i=0;i<mItems.size();i++) {
            if(this.mItems.get(i).isSelected) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Rebuilds the list from "scheduledDates", which holds one epoch-seconds value per entry.
     * Today's entry gets type 1 and is selected. Without one, the first date at or after today is
     * selected, or the last date when all are past. On a parse error the list is left partly
     * filled and the change is still notified.
     */
    public void initByJson(JSONObject jsonObject) {
        try {
            // Cleared first, so a missing "scheduledDates" key leaves the list empty rather than
            // holding the previous dates.
            this.removeItems();
            JSONArray scheduledDatesJsonArray = jsonObject.getJSONArray("scheduledDates");

            long doubledNow = new Date().getTime();
            // Milliseconds are divided down to seconds to match the JSON values. Flooring to a
            // multiple of 86400 then gives midnight in UTC, not local time: for nowTime 100000,
            // 100000 % 86400 = 13600, so todayTime is 86400. An entry counts as today only when it
            // equals this value exactly.
            long nowTime = doubledNow / 1000;
            long todayTime = nowTime - (nowTime % 86400); // 오늘 0시
            boolean hasTodayItem = false;
            for(int i = 0; i < scheduledDatesJsonArray.length(); i++) {
                long doubledDate = scheduledDatesJsonArray.getLong(i);
                EsportsScheduledDateRecyclerItem esportsScheduledDateRecyclerItem = new EsportsScheduledDateRecyclerItem(doubledDate);

                if(doubledDate == todayTime) {
                    // today item type
                    esportsScheduledDateRecyclerItem.type = 1;
                    esportsScheduledDateRecyclerItem.isSelected = true;
                    hasTodayItem = true;
                }
                this.add(esportsScheduledDateRecyclerItem);
            }
            if(hasTodayItem == false && !this.mItems.isEmpty()) {
                // position starts at -1 and is incremented before each test, so it stops on the
                // first date not before today. If every date is earlier, the loop runs out with
                // position on the last index. Example: dates 10, 20, 30 with todayTime 25 give
                // position 2; with todayTime 40 the loop also ends at 2.
                int position = -1;
                for(EsportsScheduledDateRecyclerItem item : mItems) {
                    position++;
                    if(item.date >= todayTime) {
                        break;
                    }
                }
                // The isEmpty check above guarantees that position is at least 0 here.
                EsportsScheduledDateRecyclerItem item = this.mItems.get(position);
                item.isSelected = true;
                this.mItems.remove(position);
                this.mItems.add(position, item);
            }

            // One full refresh covers both the clearing and the new selection, because no per-item
            // notifications are sent during the rebuild.
            notifyDataSetChanged();
        }
        catch(Exception e) {
            e.printStackTrace();
            notifyDataSetChanged();
        }
        return;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        EsportsScheduledDateRecyclerItem item = this.mItems.get(i);
        // 0: date, 1: today
        switch (item.type) {
            case 0 : {
                // This cast holds because onCreateViewHolder builds this holder class for view
                // type 0, and getItemViewType returns the same type field.
                EsportsDateRecyclerAdapterViewHolderItem esportsDateRecyclerAdapterViewHolderItem = (EsportsDateRecyclerAdapterViewHolderItem)viewHolder;
                esportsDateRecyclerAdapterViewHolderItem.setEsportsScheduledDateRecyclerItem(item);
                esportsDateRecyclerAdapterViewHolderItem.updateViews();
                break;
            }
            case 1 : {
                EsportsDateRecyclerAdapterViewHolderItemToday esportsDateRecyclerAdapterViewHolderItemToday = (EsportsDateRecyclerAdapterViewHolderItemToday)viewHolder;
                esportsDateRecyclerAdapterViewHolderItemToday.setEsportsScheduledDateRecyclerItem(item);
                esportsDateRecyclerAdapterViewHolderItemToday.updateViews();
                break;
            }
        }
        return;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only view types 0 and 1 produce a holder; any other value leaves it null.
        EsportsDateRecyclerAdapterViewHolderItemBase viewHolder = null;
        View view = null;

        switch (viewType) {
            case 0 : {
                // attachToRoot is false because RecyclerView attaches the view itself.
                view = mLayoutInflater.inflate(R.layout.recycler_item_esports_date, viewGroup, false);
                viewHolder = new EsportsDateRecyclerAdapterViewHolderItem(this, view);
                break;
            }
            case 1 : {
                view = mLayoutInflater.inflate(R.layout.recycler_item_esports_date_today, viewGroup, false);
                viewHolder = new EsportsDateRecyclerAdapterViewHolderItemToday(this, view);
                break;
            }
        }
        return viewHolder;
    }


    public void removeItems() {
        this.mItems.clear();
        return;
    }


}
