/*
 * Shows a summoner's live game. The summoner name arrives as an intent extra; onCreate sets up a
 * RecyclerView and starts one request for the game JSON. The response is parsed into an InGame
 * model that every view holder reads directly. The adapter's list is then rebuilt as one header,
 * an optional ban row and one participant row per index. Each holder finds its item by sequence
 * number and draws team 0 and team 1 side by side in two columns. Header holders tick a clock
 * every second on a shared Handler, which onDestroy clears.
 */
package gg.op.lol.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.summoner.Spell;
import gg.op.lol.android.model.summoner.ingame.InGame;
import gg.op.lol.android.model.summoner.ingame.Participant;
import gg.op.lol.android.model.summoner.ingame.Team;
import gg.op.lol.android.utility.SummonerStatsImageBinder;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.exception.SummonerStatsImageBinderException;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * setupViews uses the bound views, so onCreate calls it only after super.onCreate.
 */
public class InGameActivity extends BaseActivity {

    /**
     * Set by the view binder's bind and nulled by its unbinder. It shows the header, ban and
     * participant rows in that order.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Parent in which each request's progress indicator is created.
     */
    @BindView(R.id.view_content_wrapper)
    RelativeLayout mContentWrapperView;

    LinearLayoutManager mRecyclerViewLayoutManager;
    RecyclerAdapter mRecyclerAdapter;
    /**
     * Non-null only while a request is in flight; the response callback removes it and sets it
     * back to null.
     */
    ProgressBarGenerator mProgressBarGenerator;


    ////////////////////////////////////////////////////////////////////////////////
    // Models
    ////////////////////////////////////////////////////////////////////////////////

    InGame mInGame;

    // Runs the header clock ticks, all removed when the screen is destroyed.
    final Handler mTimeHandler = new Handler();


    ////////////////////////////////////////////////////////////////////////////////
    // Logic
    ////////////////////////////////////////////////////////////////////////////////

    private void setupViews() {
        // The adapter starts empty and stays so until a response fills it.
        mRecyclerAdapter = new RecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        // With no item animator, the full notifyDataSetChanged refresh redraws rows without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mRecyclerViewLayoutManager.getChildCount();
                int totalItemCount = mRecyclerViewLayoutManager.getItemCount();
                int pastVisibleItems = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Guards against overlapping requests. It is set before a request is sent and cleared first in
     * the completion callback, whatever the response.
     */
    boolean mIsRequestInGameInformationBusy;
    /**
     * Returns true only when a new request was started; false means one is still running and
     * nothing is done.
     */
    private boolean requestInGameInformation() {
        boolean result = false;

        if (!mIsRequestInGameInformationBusy)
        {
            // A new indicator is created for each request; the completion callback removes it.
            mProgressBarGenerator = new ProgressBarGenerator(mContext, mContentWrapperView);
            mIsRequestInGameInformationBusy = true;
            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor(mContext, new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject responseJson) {
                    // Cleared before parsing, so a later call can request again even when this
                    // response was null.
                    mIsRequestInGameInformationBusy = false;
                    if (responseJson != null)
                    {
                        // The new model replaces the old one. Holders read this field whenever
                        // they bind, so the list is rebuilt right after.
                        mInGame = InGame.InitFromJson(responseJson);
                        // Clearing does not reset the adapter's sequence counter, so numbers keep
                        // growing. A first load of 7 items gets 1 to 7, and a second load of 7
                        // gets 8 to 14.
                        mRecyclerAdapter.removeItems();
                        RecyclerItem header = new RecyclerItem(RecyclerItem.HEADER);
                        mRecyclerAdapter.add(header);
                        boolean hasBannedChampion = false;
                        // The ban row appears when team 0 has at least one ban, or when team 0 is
                        // null and team 1 has one. When team 0 is null, team 1 must be present.
                        if (mInGame.teams.get(0) != null)
                        {
                            hasBannedChampion = mInGame.teams.get(0).bannedChampions.size() > 0;
                        }
                        else
                        {
                            hasBannedChampion = mInGame.teams.get(1).bannedChampions.size() > 0;
                        }

                        if (hasBannedChampion)
                        {
                            RecyclerItem banRow = new RecyclerItem(RecyclerItem.BAN_ROW);
                            mRecyclerAdapter.add(banRow);
                        }

                        // The row count comes from team 0, or from team 1 when team 0 is null.
                        // Each row index is later used to look up a participant in both teams, and
                        // a team with fewer participants hides its column on the extra rows.
                        int itemCount = 0;
                        if (mInGame.teams.get(0) != null)
                        {
                            itemCount = mInGame.teams.get(0).participants.size();
                        }
                        else
                        {
                            itemCount = mInGame.teams.get(1).participants.size();
                        }
                        // A team of 5 gives five rows with rowIdx 0 to 4, placed after the header
                        // and the optional ban row.
                        for (int idx = 0; idx < itemCount; idx++)
                        {
                            RecyclerItem participantRow = new RecyclerItem(RecyclerItem.PARTICIPANT_ROW);
                            participantRow.rowIdx= idx;
                            mRecyclerAdapter.add(participantRow);
                        }
                        // A single full refresh after all items are added, because add itself
                        // never notifies the adapter.
                        mRecyclerAdapter.notifyDataSetChanged();
                    }

                    // Also runs for a null response, so the indicator goes away even when nothing
                    // is shown.
                    if (mProgressBarGenerator != null)
                    {
                        mProgressBarGenerator.remove();
                        mProgressBarGenerator = null;
                    }
                }
            });

            // Confirming the response processor's dialog closes this screen.
            httpResponseProcessor.confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    InGameActivity.this.finish();
                }
            };
            // AppConfig.getUrl resolves the template first; then the URI-encoded summoner name
            // fills %1$s.
            String url = String.format(AppConfig.getUrl("http://{APP_DOMAIN}/app/summoner/ingame.json/summonerName=%1$s"), Uri.encode(mSummonerName));
            SimpleHttpClient client = new SimpleHttpClient(url, httpResponseProcessor);
            client.get();
            // True means a request was sent, not that it succeeded.
            result = true;
        }

        return result;
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Base activity override
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The name passed by Open must be read before the request, which builds its URL from it.
        Intent intent = getIntent();
        if (intent != null)
        {
            mSummonerName = intent.getStringExtra("summonerName");
        }

        if (mSummonerName != null)
        {
            // The title is set only when the extra was present.
            setActionBarTitle(mSummonerName);
        }
        setupViews();
        requestInGameInformation();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending clock tick posted by header holders, so no tick runs after this
        // screen is destroyed.
        mTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    ////////////////////////////////////////////////////////////////////////////////
    // MAIN
    ////////////////////////////////////////////////////////////////////////////////

    private String mSummonerName;
    public static void Open(BaseActivity callingActivity, String summonerName) {
        Intent intent = new Intent(callingActivity, InGameActivity.class);
        intent.putExtra("summonerName", summonerName);
        callingActivity.startActivity(intent, true);
    }

    public InGameActivity () {
        // The layout resource is set in the constructor, before onCreate runs.
        setContentViewResId(R.layout.acitivity_ingame);
    }


    /**
     * One list entry. type selects the holder; idx is the sequence number set by add; rowIdx is
     * the participant index, which only participant rows use.
     */
    class RecyclerItem {
        /**
         * These values are returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        public static final int HEADER = 0;

        public static final int BAN_ROW = 1;

        public static final int PARTICIPANT_ROW = 2;

        public int idx;
        public int type;
        public int rowIdx;

        public RecyclerItem(int type) {
            super();
            this.type = type;
        }
    }


    /**
     * Holds the flat item list. Its holders are inner classes that read the activity's mInGame and
     * mTimeHandler directly, so an item only needs to carry its type, sequence number and row
     * index.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LayoutInflater mLayoutInflater;
        Context mContext;
        private List<RecyclerItem> mItems;
        /**
         * Last sequence number handed out. It starts at 0, so the first added item gets 1, and it
         * is never reset.
         */
        private int itemIdx = 0;

        public void add(RecyclerItem item) {
            item.idx = ++itemIdx;
            mItems.add(item);
        }

        public RecyclerAdapter(InGameActivity inGameActivity) {
            mItems = new ArrayList<RecyclerItem>();
            mInGameActivity = inGameActivity;
            mContext = inGameActivity;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        public void removeItems() {
            mItems.clear();
        }

        /**
         * Bounds-checked: returns null for any position outside 0 to size-1 instead of throwing.
         */
        public RecyclerItem getItem(int position) {
            if (position >= 0 && position < mItems.size()) {
                return mItems.get(position);
            }
            return null;
        }

        /**
         * Linear search by sequence number. Numbers are unique because the counter only grows. It
         * returns null when no current item has the number, e.g. a holder still carrying a number
         * from before removeItems.
         */
        public RecyclerItem getItemByIdx(int idx) {
            RecyclerItem result = null;
            for (int itemIdx = 0; itemIdx < getItemCount(); itemIdx++) {
                RecyclerItem item = getItem(itemIdx);
                if (item.idx == idx) {
                    result = item;
                    break;
                }
            }

            return result;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            ViewHolderBase item;

            // viewType is the item's type from getItemViewType; any other value yields a null
            // holder.
            switch (viewType) {
                case RecyclerItem.HEADER:
                    view = mLayoutInflater.inflate(R.layout.recycler_item_ingame_header, parent, false);
                    item = new ViewHolderHeader(view);
                    break;
                case RecyclerItem.BAN_ROW:
                    view = mLayoutInflater.inflate(R.layout.recycler_item_ingame_row_ban, parent, false);
                    item = new ViewHolderBanChampion(view);
                    break;
                case RecyclerItem.PARTICIPANT_ROW:
                    view = mLayoutInflater.inflate(R.layout.recycler_item_ingame_row_participant, parent, false);
                    item = new ViewHolderParticipant(view);
                    break;
                default:
                    item = null;
            }

            return item;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
            RecyclerItem item = mItems.get(position);
            switch (item.type) {
                case RecyclerItem.HEADER:
                case RecyclerItem.BAN_ROW:
                case RecyclerItem.PARTICIPANT_ROW:
                    // The holder keeps only the sequence number; updateViews reads the item back
                    // through getRecyclerItem.
                    ViewHolderBase inGameViewHolder = (ViewHolderBase) holder;
                    inGameViewHolder.recyclerItemIdx = item.idx;
                    inGameViewHolder.updateViews();
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).type;
        }

        ////////////////////////////////////////////////////////////////////////////////
        // MAIN
        ////////////////////////////////////////////////////////////////////////////////

        private InGameActivity mInGameActivity;


        /**
         * Base holder. It binds annotated fields with ButterKnife and tracks its item by sequence
         * number rather than by adapter position.
         */
        class ViewHolderBase extends RecyclerView.ViewHolder {
            protected int recyclerItemIdx;
            protected View mView;

            public RecyclerItem getRecyclerItem() {
                // Resolved through the activity's adapter field on every call; returns null if the
                // number no longer matches a current item.
                return mRecyclerAdapter.getItemByIdx(recyclerItemIdx);
            }

            public void updateViews() {
            }

            public ViewHolderBase(View view) {
                super(view);
                this.mView = view;
                // Binding runs here, inside the base constructor, and fills the @BindView fields
                // declared in subclasses such as the header holder.
                ButterKnife.bind(this, mView);
            }
        }


        class ViewHolderBaseRow extends ViewHolderBase {
            public ViewHolderBaseRow(View view) {
                super(view);
            }

            /**
             * Returns the direct children of the row's view_row layout that carry the given id, in
             * child order. Callers treat index 0 and index 1 as the columns for team 0 and team 1.
             */
            protected List<View> getContentViewsById(int id) {
                List<View> result = new ArrayList<>();
                LinearLayout viewRow = (LinearLayout) ButterKnife.findById(mView, R.id.view_row);
                for (int idx = 0; idx < viewRow.getChildCount(); idx++) {
                    View view = viewRow.getChildAt(idx);
                    if (view.getId() == id) result.add(view);
                }

                return result;
            }
        }


        class ViewHolderHeader extends ViewHolderBase {
            public ViewHolderHeader(View view) {
                super(view);
            }

            @BindView(R.id.textview_game_type)
            TextView gameTypeTextView;

            @BindView(R.id.textview_map_name)
            TextView mapNameTextView;

            @BindView(R.id.textview_time)
            TextView timeTextView;

            private Runnable mTimeRunnable;


            /**
             * Runs on each bind and again from inside every tick, so the clock keeps updating each
             * second until onDestroy clears the handler.
             */
            final void updateTime() {
                mTimeHandler.removeCallbacks(mTimeRunnable);
                // Each tick posts the next tick one second later. Every call replaces this
                // holder's pending tick.
                mTimeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Current epoch seconds minus gameStartTime. A start 125 s in the future
                        // gives -125, shown as 02:05 with the suffix; a start 125 s ago shows
                        // 02:05 alone.
                        int currentTime = (int)(new Date().getTime() / 1000);
                        int gameTime = (currentTime - mInGame.gameStartTime);
                        String afterStartGameText = "";
                        if (gameTime < 0)
                        {
                            afterStartGameText = " 후";
                            gameTime *= -1;
                        }

                        // Minutes are not capped at 59, so 3725 s shows as 62:05.
                        int min = gameTime / 60;
                        int sec = gameTime % 60;
                        String minText = min < 10 ? "0" + min : String.valueOf(min);
                        String secText = sec < 10 ? "0" + sec : String.valueOf(sec);
                        timeTextView.setText(String.format("%1$s:%2$s%3$s", minText, secText, afterStartGameText));
                        updateTime();
                    }
                };
                // The first update comes one second after binding; until then the view keeps its
                // earlier text.
                mTimeHandler.postDelayed(mTimeRunnable, 1000);
            }

            @Override
            public void updateViews() {
                super.updateViews();

                // The header text comes only from the shared model, not from the item.
                gameTypeTextView.setText(mInGame.gameType);
                mapNameTextView.setText(String.format("(%1$s)", mInGame.mapName));

                updateTime();
            }
        }


        class ViewHolderBanChampion extends ViewHolderBaseRow {
            public ViewHolderBanChampion(View view) {
                super(view);
            }

            @Override
            public void updateViews() {
                super.updateViews();

                // At least two children with this id are expected; column idx shows team idx.
                List<View> banChampionWrapperViews = getContentViewsById(R.id.view_ingame_ban_champion_wrapper);
                for (int idx = 0; idx < 2; idx++)
                {
                    View banChampionWrapperView = banChampionWrapperViews.get(idx);
                    // A null team hides its whole column with GONE. A team without bans keeps its
                    // column and hides only the icon strip with INVISIBLE, so its MMR text still
                    // shows.
                    Team team = mInGame.teams.get(idx);

                    if (team != null)
                    {
                        banChampionWrapperView.setVisibility(View.VISIBLE);
                        LinearLayout banChampionViewWrapper = (LinearLayout)ButterKnife.findById(banChampionWrapperView, R.id.view_ban_champion_wrapper);
                        if (team.bannedChampions.size() > 0)
                        {
                            banChampionViewWrapper.setVisibility(View.VISIBLE);
                            // Keep the first child and drop icons added by an earlier bind
                            banChampionViewWrapper.removeViews(1, banChampionViewWrapper.getChildCount() - 1);
                            // After the earlier icons are removed, one icon is inflated per ban.
                            // Rebinding with 3 bans after a bind with 5 leaves the first child
                            // plus 3 icons.
                            for (int itemIdx = 0; itemIdx < team.bannedChampions.size(); itemIdx++)
                            {
                                // Inflated without attaching, so addView appends it after the kept
                                // child.
                                View championView = mLayoutInflater.inflate(R.layout.layout_ingame_item_ban_champion_icon, banChampionViewWrapper, false);
                                ImageView championImageview = (ImageView)ButterKnife.findById(championView, R.id.imageview_champion);
                                Utility.displayImage(mContext, championImageview, team.bannedChampions.get(itemIdx).imageUrl);

                                banChampionViewWrapper.addView(championView);
                            }
                        }
                        else
                        {
                            banChampionViewWrapper.setVisibility(View.INVISIBLE);
                        }
                        TextView averageMmrTextView =(TextView)ButterKnife.findById(banChampionWrapperView, R.id.textview_mmr);
                        averageMmrTextView.setText(String.format("MMR: %1$s", Utility.numberFormat(team.averageMMR)));
                    }
                    else
                    {
                        banChampionWrapperView.setVisibility(View.GONE);
                    }
                }
            }
        }


        class ViewHolderParticipant extends ViewHolderBaseRow {
            public ViewHolderParticipant(View view) {
                super(view);
            }

            @Override
            public void updateViews() {
                super.updateViews();

                // Same two-column scheme as the ban row, using this item's rowIdx as the
                // participant index.
                List<View> participantWrapperViews = getContentViewsById(R.id.view_ingame_participant_wrapper);
                List<String> imageUrls = new ArrayList<>();
                for (int idx = 0; idx < 2; idx++)
                {
                    View participantWrapperView = participantWrapperViews.get(idx);
                    Team team = mInGame.teams.get(idx);
                    Participant participant = null;
                    if (team != null)
                    {
                        // A null team, or a rowIdx past the team's size, leaves participant null,
                        // and that column is hidden below.
                        int rowIdx = getRecyclerItem().rowIdx;
                        if (rowIdx < team.participants.size())
                        {
                            participant = team.participants.get(rowIdx);
                        }
                    }

                    if (participant != null)
                    {
                        participantWrapperView.setVisibility(View.VISIBLE);

                        // 사용자 이름
                        TextView summonerNameTextView = (TextView)ButterKnife.findById(participantWrapperView, R.id.textview_summoner_name);
                        summonerNameTextView.setText(participant.summoner.name);

                        // 챔피언
                        if (participant.champion != null)
                        {
                            ImageView championImageView = (ImageView)ButterKnife.findById(participantWrapperView, R.id.imageview_champion);
                            Utility.displayImage(mContext, championImageView, participant.champion.imageUrl);
                        }

                        // 소환사 주문 이미지 설정
                        imageUrls.clear();
                        // The list is reused for both columns and cleared first. A null spell
                        // keeps its slot as a null URL, so later spells stay in position.
                        for (int itemIdx = 0; itemIdx < participant.spells.size(); itemIdx++)
                        {
                            Spell spell = participant.spells.get(itemIdx);
                            if (spell != null)
                            {
                                imageUrls.add(spell.imageUrl);
                            }
                            else
                            {
                                imageUrls.add(null);
                            }
                        }

                        // Exceptions from spell image binding are swallowed, so the rest of the
                        // column is still filled.
                        try {
                            SummonerStatsImageBinder.BindSpellImage(mContext, participantWrapperView, imageUrls);
                        } catch (SummonerStatsImageBinderException e) {
                            // Do nothing
                        }

                        // Keystone mastery
                        ImageView keystoneMasteryImageView = (ImageView)ButterKnife.findById(participantWrapperView, R.id.imageview_keystone_mastery);
                        Utility.displayImage(mContext, keystoneMasteryImageView, participant.keyStoneMastery.imageUrl);

                        // runepage name
                        TextView runePageNameTextView = (TextView)ButterKnife.findById(participantWrapperView, R.id.textview_runepage_name);
                        runePageNameTextView.setText(participant.runePage.name);

                        // mastery.
                        TextView masteryAllRankSumTextView = (TextView)ButterKnife.findById(participantWrapperView, R.id.textview_mastery_all_rank_sum);
                        masteryAllRankSumTextView.setText(participant.masteryPage.allRankSum);

                        // ranked stats
                        TextView rankedChampionStatsTextView = (TextView)ButterKnife.findById(participantWrapperView, R.id.textview_ranked_champion_stats);
                        // With stats present, ":1" is stripped from the KDA string, so "3.25:1"
                        // shows as "3.25". Without stats, a fixed message replaces the line.
                        if (participant.rankedChampionStats != null)
                        {
                            // 게임,  (승률: %), xx.xx KDA
                            rankedChampionStatsTextView.setText(String.format("%1$s게임 (승률: %2$s) %3$s KDA",
                                    participant.rankedChampionStats.played,
                                    participant.rankedChampionStats.percentOfPlayed,
                                    participant.rankedChampionStats.general.kdaString.replace(":1", "")));
                        }
                        else
                        {
                            rankedChampionStatsTextView.setText("이 챔피언의 랭크 정보 없음");
                        }
                    }
                    else
                    {
                        // GONE rather than INVISIBLE, so a missing participant takes no space in
                        // the row.
                        participantWrapperView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
