/*
 * Shows a summoner's recent games as one RecyclerView list. A paged match request fills
 * mRecentGames and appends a summary row when one is sent, then, for each game, a header, a body
 * and a divider. Tapping a header calls toggleStatsExpand, which swaps the rows between that
 * header and its divider. It puts in either the single-game body or, when expanded, team and
 * player rows built from a GameDetail, fetched once per game into mRecentGameDetails. Loading rows
 * stand in while requests run, and the busy flag, the hasMore flag and the next URL steer paging
 * from the scroll listener.
 */
package gg.op.lol.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.SummonerActivity;
import gg.op.lol.android.model.summoner.Game;
import gg.op.lol.android.model.summoner.GameDetail;
import gg.op.lol.android.model.summoner.Team;
import gg.op.lol.android.model.summoner.stats.StatsSummary;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SummonerRecentStatsFragment extends BaseFragment {
    /**
     * Row type codes stored in RecyclerItem.type. The adapter's switches use the same numbers, so
     * a change here must be made there too.
     */
    final int ITEM_TYPE_STATS_SUMMARY = 0;
    final int ITEM_TYPE_STATS_HEADER = 1;
    final int ITEM_TYPE_STATS_BODY = 2;
    final int ITEM_TYPE_STATS_ROW_HEADER = 3;
    final int ITEM_TYPE_STATS_ROW_BODY = 4;
    final int ITEM_TYPE_STATS_ROW_DIVIDER = 5;
    final int ITEM_TYPE_PROGRESSBAR = 6;
    final int ITEM_TYPE_PROGRESSBAR_DETAIL = 7;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    SummonerRecentStatsFragment$RecyclerAdapter mRecyclerAdapter;
    LinearLayoutManager mRecyclerViewLayoutManager;

    /**
     * Set from the response's summary object; the summary row reads it when bound.
     */
    StatsSummary mStatsSummary;
    /**
     * True from the start of a list request until its callback runs, so scrolling cannot start a
     * second page request in the meantime.
     */
    boolean mIsRequestRequestStatsBusy = false;
    boolean mIsRecentStatsHasMore = false;
    /**
     * Null before the first page and after a parse failure. A null value makes the next request
     * start over at the first page.
     */
    String mNextRecentStatsRequestUrl = null;
    /**
     * The requester's games and the fetched match details, both keyed by gameId and shared with
     * the holders through adapter.fragment.
     */
    Hashtable<String, Game> mRecentGames;
    Hashtable<String, GameDetail> mRecentGameDetails;

    @BindColor(R.color.activity_summoner_recent_stats_team_win_background) int mColorStatsTeamWinBackground;
    @BindColor(R.color.activity_summoner_recent_stats_team_win_background_requester) int mColorStatsTeamWinBackgroundRequester;
    @BindColor(R.color.activity_summoner_recent_stats_team_win_left_bar) int mColorStatsTeamWinLeftBar;
    @BindColor(R.color.activity_summoner_recent_stats_team_win_status_text) int mColorStatsTeamWinStatusText;
    @BindColor(R.color.activity_summoner_recent_stats_team_win_line) int mColorStatsTeamWinLine;
    @BindColor(R.color.activity_summoner_recent_stats_team_win_toggle_button_expand) int mColorStatsTeamWinToggleButtonExpand;
    @BindColor(R.color.activity_summoner_recent_stats_team_win_toggle_button_collapse) int mColorStatsTeamWinToggleButtonCollapse;

    @BindColor(R.color.activity_summoner_recent_stats_team_lose_background) int mColorStatsTeamLoseBackground;
    @BindColor(R.color.activity_summoner_recent_stats_team_lose_background_requester) int mColorStatsTeamLoseBackgroundRequester;
    @BindColor(R.color.activity_summoner_recent_stats_team_lose_left_bar) int mColorStatsTeamLoseLeftBar;
    @BindColor(R.color.activity_summoner_recent_stats_team_lose_status_text) int mColorStatsTeamLoseStatusText;
    @BindColor(R.color.activity_summoner_recent_stats_team_lose_line) int mColorStatsTeamLoseLine;
    @BindColor(R.color.activity_summoner_recent_stats_team_lose_toggle_button_expand) int mColorStatsTeamLoseToggleButtonExpand;
    @BindColor(R.color.activity_summoner_recent_stats_team_lose_toggle_button_collapse) int mColorStatsTeamLoseToggleButtonCollapse;

    @BindDrawable(R.mipmap.normal_down_icon) Drawable mDrawableExpand;
    @BindDrawable(R.mipmap.normal_up_icon) Drawable mDrawableCollapse;

    @BindDrawable(R.drawable.box_tier_bronze_radius_3) Drawable mDrawableTierBronze;
    @BindDrawable(R.drawable.box_tier_silver_radius_3) Drawable mDrawableTierSilver;
    @BindDrawable(R.drawable.box_tier_gold_radius_3) Drawable mDrawableTierGold;
    @BindDrawable(R.drawable.box_tier_platinum_radius_3) Drawable mDrawableTierPlatinum;
    @BindDrawable(R.drawable.box_tier_diamond_radius_3) Drawable mDrawableTierDiamond;
    @BindDrawable(R.drawable.box_tier_master_or_challenger_radius_3) Drawable mDrawableTierMasterOrChallenger;

    public SummonerRecentStatsFragment() {
        setContentViewResId(R.layout.fragment_summoner_recent_stats);

        mRecentGames = new Hashtable<>();
        mRecentGameDetails = new Hashtable<>();
    }

    /**
     * Expects the hosting activity to be a SummonerActivity; the cast fails under any other host.
     */
    final String getSummonerName() {
        return ((SummonerActivity) getActivity()).getSummonerName();
    }

    final boolean requestRecentStats() {
        if (mIsRequestRequestStatsBusy) {
            return false;
        }
        // Set before anything else, so a scroll event during the request is turned away by the
        // check above.
        mIsRequestRequestStatsBusy = true;

        // A loading row is appended and scrolled to. Later, either the failure branch or
        // processRecentStatsData removes the last row, which is expected to be this one.
        mRecyclerAdapter.add(new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_PROGRESSBAR));
        int idx = mRecyclerAdapter.getItemCount() - 1;
        mRecyclerAdapter.notifyItemInserted(idx);
        mRecyclerViewLayoutManager.scrollToPosition(idx);

        String url = null;
        // Later pages use the next URL sent by the server. Without one, the game table is cleared
        // and the first-page URL is built from the URL-encoded summoner name and the type "total";
        // cached game details are kept.
        if (mNextRecentStatsRequestUrl != null) {
            url = mNextRecentStatsRequestUrl;
        } else {
            mRecentGames.clear();
            url = String.format(AppConfig.getUrl("http://{APP_DOMAIN}/app/summoner/matches.json/summonerName=%1$s&type=%2$s"), Utility.urlEncode(getSummonerName()), "total");
        }
        SimpleHttpClient httpClient = new SimpleHttpClient(url, new HttpResponseProcessor(mContext, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response) {
                // The flag is released before parsing so a later page can be requested. A null
                // response only removes the loading row and leaves hasMore and the next URL
                // unchanged.
                mIsRequestRequestStatsBusy = false;
                if (response != null) {
                    processRecentStatsData(response);
                } else {
                    int lastIdx = mRecyclerAdapter.getItemCount() - 1;
                    mRecyclerAdapter.remove(lastIdx);
                    mRecyclerAdapter.notifyItemRemoved(lastIdx);
                }
            }
        }));
        httpClient.get();

        return true;
    }

    private boolean requestStatsDetailByRecyclerItem(SummonerRecentStatsFragment$RecyclerItem item1) {
        // Marks the header busy and writes it back. The header's Game must already be in
        // mRecentGames, because its gameId and summonerId form the detail URL.
        item1.isRequestBusy = true;

        mRecyclerAdapter.updateItem(item1);

        Game game = mRecentGames.get(item1.gameId);

        String url = String.format(AppConfig.getUrl("http://{APP_DOMAIN}/app/summoner/matchDetail.json/gameId=%1$s&summonerId=%2$s"), game.gameId, game.summonerId);
        SimpleHttpClient httpClient = new SimpleHttpClient(url, new HttpResponseProcessor(mContext, new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response) {
                // The header is looked up again by idx, so the callback works with the item as it
                // stands in the list now, after any clicks made while the request ran.
                SummonerRecentStatsFragment$RecyclerItem item = mRecyclerAdapter.getItemByIdx(item1.idx);
                item.isRequestBusy = false;

                if (response != null) {
                    GameDetail gameDetail = GameDetail.InitFromJson(response);
                    if (gameDetail != null) {
                        // The first detail stored for a gameId stays; a later response for the
                        // same game is dropped.
                        if (!mRecentGameDetails.containsKey(item.gameId)) {
                            mRecentGameDetails.put(item.gameId, gameDetail);
                        }
                    }
                }

                // If the item is still expanded but the table holds no detail for the game, the
                // item is closed first, and the forced toggle then replaces the loading row with
                // the body row; with a detail, the toggle inserts team and player rows. If the
                // item was collapsed meanwhile, that toggle already swapped the loading row out,
                // so only the item is written back.
                if (item.isExpanded) {
                    if (!mRecentGameDetails.containsKey(item.gameId)) {
                        item1.isExpanded = false;
                    }
                    toggleStatsExpand(item1, true);
                } else {
                    mRecyclerAdapter.updateItem(item);
                }
            }
        }));
        httpClient.get();

        return true;
    }

    private void setupViews() {
        mRecyclerAdapter = new SummonerRecentStatsFragment$RecyclerAdapter(this, this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);

        // With no item animator, the many range inserts and removals show at once, without
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mRecyclerViewLayoutManager.getChildCount();
                int totalItemCount = mRecyclerViewLayoutManager.getItemCount();
                int firstVisibleItemPositions = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();

                // Loads more once the last row is on screen: 6 visible rows from position 24 in a
                // list of 30 reach 30. requestRecentStats itself rejects calls while a request is
                // running.
                if ((visibleItemCount + firstVisibleItemPositions) >= totalItemCount) {
                    if (mIsRecentStatsHasMore && mNextRecentStatsRequestUrl != null) {
                        requestRecentStats();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setupViews must run first, because the adapter and layout manager it creates are used
        // right below.
        setupViews();

        mRecyclerAdapter.add(new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_PROGRESSBAR));
        int idx = mRecyclerAdapter.getItemCount() - 1;
        mRecyclerAdapter.notifyItemInserted(idx);
        mRecyclerViewLayoutManager.scrollToPosition(idx);

        return mView;
    }

    public void processRecentStatsData(JSONObject response) {
        // The last row is taken to be the loading row appended before the request, and it is
        // removed before any new rows are added.
        int idx = mRecyclerAdapter.getItemCount() - 1;
        mRecyclerAdapter.remove(idx);
        mRecyclerAdapter.notifyItemRemoved(idx);

        try {
            // 맨 처음 데이터를 로드할땐 통계정보를 보여주도록 한다.
            if (response.has("summary")) {
                mStatsSummary = StatsSummary.InitFromJson(response.getJSONObject("summary"));
                if (mStatsSummary != null) {
                    mRecyclerAdapter.add(new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_SUMMARY));
                    mRecyclerAdapter.add(new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_ROW_DIVIDER));
                    // Reported as positions 0 and 1, which matches where they land only when the
                    // list is empty once the loading row is gone, as on a first page.
                    mRecyclerAdapter.notifyItemRangeInserted(0, 2);
                }
            }

            // getBoolean and getString throw when a key is missing. The catch then clears paging,
            // which stops further loads from the scroll listener, and no further games from this
            // response are added.
            mIsRecentStatsHasMore = response.getBoolean("hasMore");
            mNextRecentStatsRequestUrl = response.getString("nextUrl");

            JSONArray jsonArray = response.getJSONArray("games");
            // Each parsed game adds a header and a divider. toggleStatsExpand with forceExpand
            // false then initializes the header without flipping it and inserts a body row between
            // them, so every game takes three rows.
            for (int i = 0; i < jsonArray.length(); i++) {
                Game game = Game.InitFromJson(jsonArray.getJSONObject(i));
                if (game != null) {
                    mRecentGames.put(game.gameId, game);

                    idx = mRecyclerAdapter.getItemCount();
                    SummonerRecentStatsFragment$RecyclerItem item = new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_HEADER);
                    item.gameId = game.gameId;
                    item.isWin = game.isWin;
                    item.isInitialized = false;

                    mRecyclerAdapter.add(item);
                    mRecyclerAdapter.add(new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_ROW_DIVIDER));
                    mRecyclerAdapter.notifyItemRangeInserted(idx, 2);

                    toggleStatsExpand(item, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecentStatsHasMore = false;
            mNextRecentStatsRequestUrl = null;
        }
    }

    /**
     * Rebuilds the rows between a header and the next divider. The first call on an item only
     * marks it initialized. Later calls flip isExpanded unless forceExpand is set, in which case
     * the current isExpanded is kept.
     */
    public void toggleStatsExpand(SummonerRecentStatsFragment$RecyclerItem item, boolean forceExpand) {
        int idx = mRecyclerAdapter.getPositionByRecyclerItem(item);
        int insertTotalLength = 1;
        int removeStartIdx = -1;
        int removeTotalLength = 0;
        boolean wasInitialized = item.isInitialized;

        if (wasInitialized && !forceExpand) {
            item.isExpanded = !item.isExpanded;
        } else {
            item.isInitialized = true;
        }
        mRecyclerAdapter.updateItem(item);

        // Everything after the header, up to but not including the next divider, is one contiguous
        // range of old rows, removed at a single start position.
        for (int i = idx + 1; i < mRecyclerAdapter.getItemCount(); i++) {
            SummonerRecentStatsFragment$RecyclerItem item1 = mRecyclerAdapter.getItem(i);
            if (item1.type == ITEM_TYPE_STATS_ROW_DIVIDER) {
                break;
            }
            if (removeStartIdx == -1) {
                removeStartIdx = i;
            }
            removeTotalLength++;
        }

        if (removeStartIdx >= 0 && removeTotalLength > 0) {
            // Removing at the same start position repeatedly deletes the whole range, because
            // later rows shift down each time.
            for (int i = 0; i < removeTotalLength; i++) {
                mRecyclerAdapter.remove(removeStartIdx);
            }
            mRecyclerAdapter.notifyItemRangeRemoved(removeStartIdx, removeTotalLength);
        }

        int insertStartIdx = idx + 1;
        // Detail rows appear only for an item that was initialized before this call and is now
        // expanded; a first call always yields the body row.
        if (wasInitialized && item.isExpanded) {
            // 세부정보가 있는지 여부를 검사하고 있으면 insert, 없으면 요청한다.
            GameDetail gameDetail = mRecentGameDetails.get(item.gameId);
            if (gameDetail != null) {
                insertTotalLength = 0;
                int totalTeam = gameDetail.teams.size();

                for (int teamIdx = 0; teamIdx < totalTeam; teamIdx++) {
                    Team team = gameDetail.teams.get(teamIdx);
                    SummonerRecentStatsFragment$RecyclerItem item1 = new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_ROW_HEADER);
                    item1.gameId = item.gameId;
                    item1.isWin = team.isWin;
                    item1.teamIdx = teamIdx;

                    // Each new row goes directly after the previous one, inserted at idx + 1
                    // before idx moves on, so teams and players keep their order. With 2 teams of
                    // 5 players this inserts 12 rows, each team header followed by its five
                    // players.
                    mRecyclerAdapter.add(item1, idx + 1);
                    insertTotalLength++;
                    idx++;

                    int totalFellowPlayer = team.fellowPlayers.size();
                    for (int fellowPlayerIdx = 0; fellowPlayerIdx < totalFellowPlayer; fellowPlayerIdx++) {
                        Game fellowPlayer = team.fellowPlayers.get(fellowPlayerIdx);
                        SummonerRecentStatsFragment$RecyclerItem item2 = new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_ROW_BODY);
                        item2.gameId = item.gameId;
                        item2.isWin = team.isWin;
                        item2.teamIdx = teamIdx;
                        item2.fellowPlayerIdx = fellowPlayerIdx;
                        item2.isRequester = fellowPlayer.isRequester;

                        mRecyclerAdapter.add(item2, idx + 1);
                        insertTotalLength++;
                        idx++;
                    }
                }

            } else {
                SummonerRecentStatsFragment$RecyclerItem item1 = new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_PROGRESSBAR_DETAIL);
                item1.isWin = item.isWin;

                // No detail cached yet: one loading row holds the place while the detail is
                // requested, and insertTotalLength stays at 1.
                mRecyclerAdapter.add(item1, insertStartIdx);
                requestStatsDetailByRecyclerItem(item);
            }
        } else {
            // Collapsed or first-time path: a single body row that copies the header's gameId and
            // isWin.
            SummonerRecentStatsFragment$RecyclerItem item1 = new SummonerRecentStatsFragment$RecyclerItem(this, ITEM_TYPE_STATS_BODY);
            item1.isWin = item.isWin;
            item1.gameId = item.gameId;
            mRecyclerAdapter.add(item1, insertStartIdx);
        }
        mRecyclerAdapter.notifyItemRangeInserted(insertStartIdx, insertTotalLength);
    }
}
