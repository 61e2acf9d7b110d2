/*
 * Drives a settings screen's RecyclerView from an ordered list of RecyclerItem entries, picking a
 * layout and view holder from each item's integer type and filling it in onBindViewHolder. Default
 * rows, the profile name area and the summoner area are RippleViews whose ripple-complete callback
 * reaches onComplete, which dispatches by view id. A default row is matched back to its item
 * through the string key stored as the view's tag. The profile row reads the logged-in account
 * from the AppConfig singleton. Its summoner area either opens authentication or, after a confirm
 * dialog, posts a disconnect request and asks the fragment to reload its info on success.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;

import org.json.JSONObject;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.ChangeNicknameActivity;
import gg.op.lol.android.activity.SummonerAuthenticationActivity;
import gg.op.lol.android.component.MLRoundedImageView;
import gg.op.lol.android.fragment.SettingFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.recyclerItem.RecyclerItem;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import java.util.ArrayList;
import java.util.List;

public class SettingFragmentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RippleView.OnRippleCompleteListener {
    private static final String TAG = Logger.makeLogTag(SettingFragmentRecyclerAdapter.class);

    /**
     * Taken from the fragment at construction and used for inflation, images, strings, intents and
     * dialogs.
     */
    Context mContext;
    /**
     * Used to start activities and to call requestMyInfo after a successful disconnect.
     */
    SettingFragment mSettingFragment;

    /**
     * List order is display order; add, remove and removeItems change only this list and do not
     * notify the RecyclerView.
     */
    private List<RecyclerItem> mItems = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    /**
     * Set when the disconnect is confirmed and cleared only inside the response callback; while it
     * is true, tapping a linked summoner shows no dialog.
     */
    boolean mIsRequestDisconnectSummonerBusy;

    /**
     * Holds views for types 0 and 1, which share these ids and differ only in layout file.
     */
    public class ViewHolderDefault extends RecyclerView.ViewHolder {
        final SettingFragmentRecyclerAdapter adapter;
        /**
         * Written on every bind with the adapter position the holder currently shows.
         */
        public int position;
        public View rootView;

        public View iconWrapperView;
        public ImageView iconImageView;

        public TextView titleTextView;
        public TextView contentTextView;

        public View tagWrapperView;
        public TextView tagTextView;

        public SwitchCompat toggleSwitchCompat;

        public ViewHolderDefault(SettingFragmentRecyclerAdapter adapter, View view) {
            super(view);

            this.adapter = adapter;

            // This root is cast to RippleView in onBindViewHolder, and its id is what onComplete
            // matches to route default-row taps.
            rootView = view.findViewById(R.id.recycler_item_default);

            iconWrapperView = view.findViewById(R.id.view_icon_wrapper);
            iconImageView = (ImageView) view.findViewById(R.id.imageview_icon);

            titleTextView = (TextView) view.findViewById(R.id.textview_title);
            contentTextView = (TextView) view.findViewById(R.id.textview_content);

            tagWrapperView = view.findViewById(R.id.view_tag_wrapper);
            tagTextView = (TextView) view.findViewById(R.id.textview_tag);

            toggleSwitchCompat = (SwitchCompat) view.findViewById(R.id.switchcompat_toggle);
        }
    }

    /**
     * Holder for type 3 rows, which show only a title.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        final SettingFragmentRecyclerAdapter adapter;
        public TextView titleTextView;

        public ViewHolderHeader(SettingFragmentRecyclerAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            titleTextView = (TextView) view.findViewById(R.id.textview_title);
        }
    }

    /**
     * Holder for type 4 rows; it keeps no child views and onBindViewHolder has no case for it.
     */
    public class ViewHolderPadding extends RecyclerView.ViewHolder {
        final SettingFragmentRecyclerAdapter adapter;

        public ViewHolderPadding(SettingFragmentRecyclerAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
        }
    }

    /**
     * Holder for the type 2 profile row, filled from the logged-in account in AppConfig.
     */
    public class ViewHolderProfile extends RecyclerView.ViewHolder {
        final SettingFragmentRecyclerAdapter adapter;

        public MLRoundedImageView mlRoundedImageViewIcon;
        public RippleView nameWrapperView;
        public TextView nameTextView;
        public TextView articleCountTextView;
        public TextView commentCountTextView;
        public ImageView tierIconImageView;
        public TextView tierTextView;
        public TextView summonerNameTextView;
        public TextView joinDateTextView;
        public TextView levelTextView;
        public TextView nextLevelTextView;
        public TextView summonerAuthenticationTextView;
        public RippleView summonerWrapperView;

        public ViewHolderProfile(SettingFragmentRecyclerAdapter adapter, View view) {
            super(view);

            this.adapter = adapter;

            mlRoundedImageViewIcon = (MLRoundedImageView) view.findViewById(R.id.ml_rounded_image_view_icon);
            nameWrapperView = (RippleView) view.findViewById(R.id.view_name_wrapper);
            nameTextView = (TextView) view.findViewById(R.id.textview_name);
            articleCountTextView = (TextView) view.findViewById(R.id.textview_article_count);
            commentCountTextView = (TextView) view.findViewById(R.id.textview_comment_count);
            tierIconImageView = (ImageView) view.findViewById(R.id.imageview_tier_icon);
            tierTextView = (TextView) view.findViewById(R.id.textview_tier);
            summonerNameTextView = (TextView) view.findViewById(R.id.textview_summoner_name);
            joinDateTextView = (TextView) view.findViewById(R.id.textview_join_date);
            levelTextView = (TextView) view.findViewById(R.id.textview_level);
            nextLevelTextView = (TextView) view.findViewById(R.id.textview_next_level);
            summonerAuthenticationTextView = (TextView) view.findViewById(R.id.textview_summoner_authentication);
            summonerWrapperView = (RippleView) view.findViewById(R.id.view_summoner_wrapper);
        }
    }

    /**
     * The inflater is created once from the fragment's context, so the fragment should already
     * have one when the adapter is built.
     */
    public SettingFragmentRecyclerAdapter(SettingFragment mSettingFragment) {
        super();

        this.mSettingFragment = mSettingFragment;
        this.mContext = mSettingFragment.getContext();

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void add(RecyclerItem item) {
        mItems.add(item);
    }

    /**
     * Inserts and shifts later items down; position must lie between 0 and the current size or the
     * list throws.
     */
    public void add(RecyclerItem item, int position) {
        mItems.add(position, item);
    }

    /**
     * Returns null instead of throwing for an index outside the list, e.g. -1 or size().
     */
    public RecyclerItem getItem(int position) {
        RecyclerItem ret = null;

        if (position >= 0 && position < mItems.size()) {
            ret = mItems.get(position);
        }

        return ret;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItem this has no bounds check; the value is the same type that
        // onCreateViewHolder switches on.
        return mItems.get(position).type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Read on every bind, so a rebind shows whatever account is current at that moment.
        final AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        final RecyclerItem mainItem = mItems.get(position);

        // View types: 0 item, 1 last item, 2 profile, 3 header, 4 padding
        switch (mainItem.type) {
            case 0:
            case 1: {
                ViewHolderDefault vhDefault = (ViewHolderDefault) viewHolder;
                vhDefault.position = position;

                // An iconResId of 0 means no icon, so the whole icon wrapper is hidden rather than
                // left showing a recycled image.
                if (mainItem.iconResId == 0) {
                    vhDefault.iconWrapperView.setVisibility(View.GONE);
                } else {
                    vhDefault.iconWrapperView.setVisibility(View.VISIBLE);
                    vhDefault.iconImageView.setImageResource(mainItem.iconResId);
                }
                vhDefault.titleTextView.setText(mainItem.title);

                // A null content becomes an empty string so the recycled view drops the previous
                // row's text.
                vhDefault.contentTextView.setText(mainItem.content == null ? "" : mainItem.content);

                if (mainItem.tag == null || mainItem.tag.equals("")) {
                    vhDefault.tagWrapperView.setVisibility(View.GONE);
                } else {
                    vhDefault.tagWrapperView.setVisibility(View.VISIBLE);
                    vhDefault.tagTextView.setText(mainItem.tag);
                }

                // The key stored as tag is what processRecyclerItemDefaultClick uses to find this
                // item again when the ripple completes.
                vhDefault.rootView.setTag(mainItem.key);
                ((RippleView) vhDefault.rootView).setOnRippleCompleteListener(this);

                // The switch appears only for items that supply a listener; other rows hide it.
                if (mainItem.onCheckedChangeListener == null) {
                    vhDefault.toggleSwitchCompat.setVisibility(View.GONE);
                } else {
                    vhDefault.toggleSwitchCompat.setVisibility(View.VISIBLE);
                    // The listener is detached before setChecked so restoring the default on a
                    // recycled view cannot fire the previous item's listener or this one's.
                    vhDefault.toggleSwitchCompat.setOnCheckedChangeListener(null);
                    vhDefault.toggleSwitchCompat.setChecked(mainItem.toggleDefault);
                    vhDefault.toggleSwitchCompat.setOnCheckedChangeListener(mainItem.onCheckedChangeListener);
                    vhDefault.toggleSwitchCompat.setEnabled(mainItem.isToggleEnabled);
                }

                break;
            }

            case 3: {
                ViewHolderHeader vhHeader = (ViewHolderHeader) viewHolder;
                vhHeader.titleTextView.setText(mainItem.title);

                break;
            }

            case 2: {
                ViewHolderProfile vhProfile = (ViewHolderProfile) viewHolder;

                // With no logged account nothing is set, so the row keeps its layout defaults or a
                // recycled holder's old content.
                if (appConfig.loggedAccount != null) {
                    Utility.displayImage(mContext, vhProfile.mlRoundedImageViewIcon, appConfig.loggedAccount.imageUrl);
                    vhProfile.nameTextView.setText(appConfig.loggedAccount.name);
                    vhProfile.nameWrapperView.setOnRippleCompleteListener(this);

                    vhProfile.articleCountTextView.setText(appConfig.loggedAccount.articleCount + "");
                    vhProfile.commentCountTextView.setText(appConfig.loggedAccount.commentCount + "");

                    // Without a linked summoner the tier and name views are hidden and the
                    // authentication prompt shown; with one, the reverse.
                    if (appConfig.loggedAccount.summoner == null) {
                        vhProfile.tierIconImageView.setVisibility(View.GONE);
                        vhProfile.tierTextView.setVisibility(View.GONE);
                        vhProfile.summonerNameTextView.setVisibility(View.GONE);
                        vhProfile.summonerAuthenticationTextView.setVisibility(View.VISIBLE);
                    } else {
                        vhProfile.tierIconImageView.setVisibility(View.VISIBLE);
                        Utility.displayImage(mContext, vhProfile.tierIconImageView, appConfig.loggedAccount.summoner.league.tierRank.imageUrl);

                        vhProfile.tierTextView.setVisibility(View.VISIBLE);
                        vhProfile.tierTextView.setText(appConfig.loggedAccount.summoner.league.tierRank.string);

                        vhProfile.summonerNameTextView.setVisibility(View.VISIBLE);
                        vhProfile.summonerNameTextView.setText(String.format(mContext.getString(R.string.recycler_item_profile_summoner_name), appConfig.loggedAccount.summoner.name));

                        vhProfile.summonerAuthenticationTextView.setVisibility(View.GONE);
                    }

                    // The listener is attached in both cases; processSummonerWrapperClick decides
                    // between linking and disconnecting.
                    vhProfile.summonerWrapperView.setOnRippleCompleteListener(this);

                    vhProfile.joinDateTextView.setText(String.format(mContext.getString(R.string.recycler_item_profile_join_date), Utility.formatTimeString(mContext, appConfig.loggedAccount.joinDate)));
                    vhProfile.levelTextView.setText(String.format(mContext.getString(R.string.recycler_item_profile_level), appConfig.loggedAccount.exp.level + ""));
                    // The next-level label is the current level plus one, e.g. level 7 shows 8.
                    vhProfile.nextLevelTextView.setText(String.format(mContext.getString(R.string.recycler_item_profile_next_level), (appConfig.loggedAccount.exp.level + 1) + ""));
                }

                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside 0 to 4 leaves this null.
        RecyclerView.ViewHolder ret = null;

        View itemView;

        switch (viewType) {
            case 0:
                itemView = mLayoutInflater.inflate(R.layout.recycler_item_setting_item, parent, false);
                ret = new ViewHolderDefault(this, itemView);
                break;

            case 1:
                itemView = mLayoutInflater.inflate(R.layout.recycler_item_setting_item_last, parent, false);
                ret = new ViewHolderDefault(this, itemView);
                break;

            case 3:
                itemView = mLayoutInflater.inflate(R.layout.recycler_item_setting_header, parent, false);
                ret = new ViewHolderHeader(this, itemView);
                break;

            case 4:
                itemView = mLayoutInflater.inflate(R.layout.recycler_item_setting_padding, parent, false);
                ret = new ViewHolderPadding(this, itemView);
                break;

            case 2:
                itemView = mLayoutInflater.inflate(R.layout.recycler_item_setting_profile, parent, false);
                ret = new ViewHolderProfile(this, itemView);
                break;
        }

        return ret;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only these three ids do anything; any other ripple is ignored.
        switch (rippleView.getId()) {
            case R.id.recycler_item_default: {
                processRecyclerItemDefaultClick(rippleView);
                break;
            }

            case R.id.view_name_wrapper: {
                processNameWrapperClick();
                break;
            }

            case R.id.view_summoner_wrapper: {
                processSummonerWrapperClick();
                break;
            }
        }
    }

    public void remove(int position) {
        mItems.remove(position);
    }

    public void removeItems() {
        mItems.clear();
    }

    private void processNameWrapperClick() {
        // Opens the nickname screen through the fragment's own startActivity variant, passing true
        // and 1.
        mSettingFragment.startActivity(new Intent(mContext, ChangeNicknameActivity.class), true, 1);
    }

    private void processRecyclerItemDefaultClick(View view) {
        // The tag is the item key set during bind; a null tag means nothing is run.
        String key = (String) view.getTag();

        if (key != null) {
            // Linear scan stops at the first matching key, so with duplicate keys only the
            // earliest item's onClickListener runs.
            for (int i = 0; i < mItems.size(); i++) {
                RecyclerItem item = mItems.get(i);

                if (key.equals(item.key)) {
                    item.onClickListener.onClick(view);
                    break;
                }
            }
        }
    }

    private void processSummonerWrapperClick() {
        final AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        // No linked summoner means the tap starts authentication with 2 as the last argument;
        // otherwise it offers a disconnect.
        if (appConfig.loggedAccount.summoner == null) {
            mSettingFragment.startActivity(new Intent(mContext, SummonerAuthenticationActivity.class), true, 2);
        } else {
            // A second tap while a disconnect request is in flight is dropped without a dialog.
            if (!mIsRequestDisconnectSummonerBusy) {
                Alert alert = new Alert();
                alert.context = mContext;
                alert.message = mContext.getString(R.string.fragment_setting_message_disconnect_summoner);
                alert.confirmTitle = mContext.getString(R.string.fragment_setting_alert_button_title_disconnect_summoner);

                alert.confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Raised before the request is sent so further taps are ignored until the
                        // callback clears it.
                        mIsRequestDisconnectSummonerBusy = true;

                        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

                        List<NameValuePair> nameValuePairs = new ArrayList<>();
                        // The summoner id is sent as a form pair and read from the account at
                        // confirm time, not when the dialog opened.
                        nameValuePairs.add(new BasicNameValuePair("summonerId", appConfig.loggedAccount.summoner.id));

                        HttpResponseProcessor responseProcessor = new HttpResponseProcessor();
                        responseProcessor.context = mContext;
                        responseProcessor.onTaskCompleted = new OnTaskCompleted() {
                            @Override
                            public void onTaskCompleted(JSONObject response) {
                                // Success requires a non-null response whose "success" field reads
                                // as true; a missing or non-boolean field throws, is printed, and
                                // leaves it false.
                                boolean isSuccess = false;

                                if (response != null) {
                                    try {
                                        isSuccess = response.getBoolean("success");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (isSuccess) {
                                    // Reloading through the fragment refreshes the account so the
                                    // profile row can rebind without the summoner.
                                    mSettingFragment.requestMyInfo();
                                }

                                // Cleared whether the request succeeded or not, so another
                                // disconnect can be attempted.
                                mIsRequestDisconnectSummonerBusy = false;
                            }
                        };

                        SimpleHttpClient httpClient = new SimpleHttpClient();
                        // The URL template is passed through AppConfig.getUrl before use; the JSON
                        // result comes back through responseProcessor.
                        httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/disconnectSummoner.json/");
                        httpClient.httpResponseProcessor = responseProcessor;
                        httpClient.post(nameValuePairs);
                    }
                };

                // Cancelling does nothing beyond closing the dialog, and the busy flag stays
                // false.
                alert.cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                };

                alert.show();
            }
        }
    }
}
