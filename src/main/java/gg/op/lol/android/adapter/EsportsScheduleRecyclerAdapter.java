/*
 * Turns a league schedule JSON object into a flat list of rows for a RecyclerView: one header row,
 * then one row per scheduled match. initByJson clears the list, rebuilds it and notifies. The
 * numeric type on each row picks the layout inflated in onCreateViewHolder and the holder cast in
 * onBindViewHolder, so those two switches must stay in step. Match rows show status, names,
 * scores, win icons and logos. Tapping a match opens its detail screen by idx, and tapping the
 * header's rank control opens the league rank screen. Colors and status drawables are loaded once
 * in the constructor and shared by every holder.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.EsportsLeagueRankActivity;
import gg.op.lol.android.activity.EsportsMatchDetailActivity;
import gg.op.lol.android.fragment.EsportsHomeFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.esports.ScheduledItem;
import gg.op.lol.android.model.recyclerItem.EsportsScheduleRecyclerItem;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EsportsScheduleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = Logger.makeLogTag(EsportsScheduleRecyclerAdapter.class);

    /**
     * Backing rows in display order; after a successful initByJson, position 0 is the header.
     * Changed only through add, removeItems and initByJson.
     */
    private List<EsportsScheduleRecyclerItem> mItems = new ArrayList<>();

    /**
     * Package-visible so the inner holders can use them; set once from the fragment in the
     * constructor.
     */
    Context mContext;
    EsportsHomeFragment mEsportsHomeFragment;
    private LayoutInflater mLayoutInflater;

    /**
     * One Drawable instance of each kind, assigned as the status box background of every match row
     * that needs it.
     */
    Drawable mDrawableLiveCommonBox;
    Drawable mDrawableNormalCommonBox;

    /**
     * Resolved color values, not resource ids, so they can go straight to setTextColor.
     */
    int mColorPrimary;
    int mColorTextPrimary;
    int mColorTextSub;

    /**
     * The fragment must be attached when this runs, because its context is used immediately to
     * inflate views and load colors and drawables.
     */
    public EsportsScheduleRecyclerAdapter(EsportsHomeFragment i) {
        mEsportsHomeFragment = i;
        mContext = i.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);

        mColorPrimary = mContext.getResources().getColor(R.color.primary);
        mColorTextPrimary = mContext.getResources().getColor(R.color.text_primary);
        mColorTextSub = mContext.getResources().getColor(R.color.text_sub);

        mDrawableNormalCommonBox = mContext.getResources().getDrawable(R.drawable.normal_comm_box);
        mDrawableLiveCommonBox = mContext.getResources().getDrawable(R.drawable.live_comm_box);
    }

    /**
     * Appends without notifying; the caller must notify afterwards, as initByJson does.
     */
    public void add(EsportsScheduleRecyclerItem item) {
        mItems.add(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type doubles as the view type, so RecyclerView only recycles holders between
        // rows of the same type.
        return mItems.get(position).type;
    }

    // Item types: 0 first, 1 normal, 2 last, 3 only item, 4 header
    public void initByJson(JSONObject jObj) {
        // Clearing first means a parse failure leaves only the rows added before the exception;
        // the adapter is still notified below.
        removeItems();

        try {
            // A missing league object or key throws a JSONException that the catch below swallows,
            // leaving the list empty.
            JSONObject jLeague = jObj.getJSONObject("league");

            {
                // header
                EsportsScheduleRecyclerItem recyclerItem = new EsportsScheduleRecyclerItem(4);
                recyclerItem.leagueName = jLeague.getString("name");
                recyclerItem.week = jLeague.getInt("week");
                add(recyclerItem);
            }

            // Type by position, for example: with 3 matches, i=0 gets 0, i=1 keeps 1 and i=2 gets
            // 2; with 1 match, i=0 is also the last, so it gets 3. An empty array leaves only the
            // header.
            JSONArray jItems = jObj.getJSONArray("scheduledItems");
            for ( int i = 0 ; i < jItems.length() ; i++ ) {
                JSONObject jItem = jItems.getJSONObject(i);
                // An exception while parsing one match stops the loop; matches already added stay
                // in the list.
                ScheduledItem scheduledItem = ScheduledItem.InitFromJson(jItem);

                EsportsScheduleRecyclerItem recyclerItem =
                        new EsportsScheduleRecyclerItem(1);
                recyclerItem.scheduledItem = scheduledItem;
                if ( i == 0 ) {
                    if ( i+1 == jItems.length() ) {
                        recyclerItem.type = 3;
                    } else {
                        recyclerItem.type = 0;
                    }
                } else if ( i+1 == jItems.length() ) {
                    recyclerItem.type = 2;
                }
                add(recyclerItem);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Runs after both success and failure, so the view always reflects whatever ended up in
        // mItems.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder i, int position) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        EsportsScheduleRecyclerItem recyclerItem = mItems.get(position);
        // Types 0 to 3 all bind through ViewHolderItem and differ only in their layout; type 4 is
        // the header. Any other type binds nothing.
        switch (recyclerItem.type) {
            case 3:
            case 0:
            case 1:
            case 2: {
                ViewHolderItem h = (ViewHolderItem) i;
                h.setScheduleItem(recyclerItem.scheduledItem);
                h.updateViews();
            }
            break;
            case 4: {
                ViewHolderHeader h = (ViewHolderHeader) i;
                h.updateByRecyclerItem(recyclerItem);
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for a type outside 0 to 4; every type that initByJson assigns is inside that
        // range.
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (i) {
            case 3:
                v = mLayoutInflater.inflate(R.layout.recycler_item_esports_schedule_one, viewGroup, false);
                holder = new ViewHolderItem(v);
                break;
            case 0:
                v = mLayoutInflater.inflate(R.layout.recycler_item_esports_schedule_first, viewGroup, false);
                holder = new ViewHolderItem(v);
                break;
            case 1:
                v = mLayoutInflater.inflate(R.layout.recycler_item_esports_schedule_normal, viewGroup, false);
                holder = new ViewHolderItem(v);
                break;
            case 2:
                v = mLayoutInflater.inflate(R.layout.recycler_item_esports_schedule_last, viewGroup, false);
                holder = new ViewHolderItem(v);
                break;
            case 4:
                v = mLayoutInflater.inflate(R.layout.recycler_item_esports_schedule_header, viewGroup, false);
                holder = new ViewHolderHeader(v);
                break;
        }
        return holder;
    }

    public void removeItems() {
        mItems.clear();
    }

    /**
     * Match row holder. As an inner class it reads the adapter's colors, drawables and fragment.
     * setScheduleItem must run before updateViews or a tap.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder
            implements RippleView.OnRippleCompleteListener
    {
        public View statusWrapperView;
        public TextView statusTextView;
        public TextView teamNameTextView;
        public TextView teamScoreTextView;
        public ImageView teamLogoImageView;
        public ImageView winIconImageView;
        public TextView teamNameTextView2;
        public TextView teamScoreTextView2;
        public ImageView teamLogoImageView2;
        public ImageView winIconImageView2;

        /**
         * Replaced on every bind, so a tap opens whichever match the holder shows at that moment.
         */
        private ScheduledItem mScheduleItem;

        public ViewHolderItem(View view) {
            super(view);
            statusWrapperView = view.findViewById(R.id.view_status_wrapper);
            statusTextView = (TextView) view.findViewById(R.id.textview_status);
            teamNameTextView = (TextView) view.findViewById(R.id.textview_team_name);
            teamScoreTextView = (TextView) view.findViewById(R.id.textview_team_score);
            teamLogoImageView = (ImageView) view.findViewById(R.id.imageview_team_logo);
            winIconImageView = (ImageView) view.findViewById(R.id.imageview_win_icon);
            teamNameTextView2 = (TextView) view.findViewById(R.id.textview_team_name2);
            teamScoreTextView2 = (TextView) view.findViewById(R.id.textview_team_score2);
            teamLogoImageView2 = (ImageView) view.findViewById(R.id.imageview_team_logo2);
            winIconImageView2 = (ImageView) view.findViewById(R.id.imageview_win_icon2);

            RippleView rippleView =
                    (RippleView) view.findViewById(R.id.rippleview);
            // The holder is its own listener, registered once at creation, and reads mScheduleItem
            // only when the tap completes.
            rippleView.setOnRippleCompleteListener(this);
        }

        @Override
        public void onComplete(RippleView rippleView) {
            int id = rippleView.getId();
            switch (id) {
                // Fires after the ripple animation completes and opens the detail screen for the
                // bound match's idx.
                case R.id.rippleview: {
                    EsportsMatchDetailActivity.Open(mEsportsHomeFragment, mScheduleItem.idx);
                }
                break;
            }
        }

        public void setScheduleItem(ScheduledItem i) {
            mScheduleItem = i;
        }

        public void updateViews() {
            // Status picks the label: PROGRESS shows the live box and live text in the primary
            // color at size 9, FINISHED shows the normal box and closed text in the sub color at
            // size 9, and any other value hides the box and shows the start time at size 11.
            // status must not be null.
            if ( mScheduleItem.status.equals("PROGRESS") ) {
                statusWrapperView.setBackgroundDrawable(mDrawableLiveCommonBox);
                statusWrapperView.setVisibility(View.VISIBLE);
                statusTextView.setText(mEsportsHomeFragment.getString(R.string.recycler_adapter_esports_schedule_status_live));
                statusTextView.setTextColor(mColorPrimary);
                statusTextView.setTextSize(9);
            } else if ( mScheduleItem.status.equals("FINISHED") ) {
                statusWrapperView.setBackgroundDrawable(mDrawableNormalCommonBox);
                statusWrapperView.setVisibility(View.VISIBLE);
                statusTextView.setText(mEsportsHomeFragment.getString(R.string.recycler_adapter_esports_schedule_status_closed));
                statusTextView.setTextColor(mColorTextSub);
                statusTextView.setTextSize(9);
            } else {
                // INVISIBLE hides the box but keeps its layout space, unlike GONE.
                statusWrapperView.setVisibility(View.INVISIBLE);
                statusTextView.setText(mScheduleItem.getTime());
                statusTextView.setTextColor(mColorTextPrimary);
                statusTextView.setTextSize(11);
            }

            // A winning team's name and score use the primary color and all others the primary
            // text color. Each team is checked on its own, so both or neither may be shown as
            // winners.
            teamNameTextView.setText(mScheduleItem.team.name);
            teamNameTextView.setTextColor(
                    mScheduleItem.team.isWinTeam ? mColorPrimary
                            : mColorTextPrimary);
            // Concatenating with an empty string turns the count into text; passing the int alone
            // would make setText treat it as a string resource id.
            teamScoreTextView.setText("" + mScheduleItem.team.winMatchCount);
            teamScoreTextView.setTextColor(
                    mScheduleItem.team.isWinTeam ? mColorPrimary
                            : mColorTextPrimary);

            teamNameTextView2.setText(mScheduleItem.team2.name);
            teamNameTextView2.setTextColor(
                    mScheduleItem.team2.isWinTeam ? mColorPrimary
                            : mColorTextPrimary);
            teamScoreTextView2.setText("" + mScheduleItem.team2.winMatchCount);
            teamScoreTextView2.setTextColor(
                    mScheduleItem.team2.isWinTeam ? mColorPrimary
                            : mColorTextPrimary);

            // Win icons become INVISIBLE rather than GONE, so they keep their space in the row.
            winIconImageView.setVisibility(
                    mScheduleItem.team.isWinTeam ? View.VISIBLE : View.INVISIBLE);
            winIconImageView2.setVisibility(
                    mScheduleItem.team2.isWinTeam ? View.VISIBLE : View.INVISIBLE);

            // Both logos are set from each team's URL on every bind, replacing what the recycled
            // holder showed before.
            Utility.displayImage(mContext, teamLogoImageView, mScheduleItem.team.logoImageUrl);
            Utility.displayImage(mContext, teamLogoImageView2, mScheduleItem.team2.logoImageUrl);
        }
    }

    /**
     * Header row holder; it shows the league name and week and opens the league rank screen when
     * tapped.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder
            implements RippleView.OnRippleCompleteListener
    {
        public TextView leagueNameTextView;
        public TextView weekTextView;

        public ViewHolderHeader(View view) {
            super(view);
            leagueNameTextView = (TextView) view.findViewById(R.id.textview_league_name);
            weekTextView = (TextView) view.findViewById(R.id.textview_week);

            RippleView rippleView =
                    (RippleView) view.findViewById(R.id.rippleview_league_rank);
            rippleView.setOnRippleCompleteListener(this);
        }

        public void updateByRecyclerItem(EsportsScheduleRecyclerItem i) {
            leagueNameTextView.setText(i.leagueName);
            // Example: week 3 is shown as "Week 3".
            weekTextView.setText("Week " + i.week);
        }

        @Override
        public void onComplete(RippleView rippleView) {
            int id = rippleView.getId();
            switch (id) {
                // Only the rank ripple is registered, so this is the only id that reaches this
                // switch.
                case R.id.rippleview_league_rank:
                    EsportsLeagueRankActivity.Open(mEsportsHomeFragment);
                    break;
            }
        }
    }

}
