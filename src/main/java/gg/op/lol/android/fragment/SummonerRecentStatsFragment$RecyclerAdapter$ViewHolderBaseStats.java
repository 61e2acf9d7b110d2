/*
 * Shared holder for rows that belong to one game. It resolves the row item, and from it the Game
 * or GameDetail, in the fragment's tables keyed by gameId. It paints the win or lose background,
 * using the requester variant when the item is flagged as the requester.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import gg.op.lol.android.R;
import gg.op.lol.android.model.summoner.Game;
import gg.op.lol.android.model.summoner.GameDetail;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
    }

    public Game getGame() {
        return getGameByGameId(getGameId());
    }

    /**
     * Hashtable lookups reject a null key, so only items that carry a gameId can use these
     * getters.
     */
    public Game getGameByGameId(String gameId) {
        return adapter.fragment.mRecentGames.get(gameId);
    }

    public GameDetail getGameDetailByGameId(String gameId) {
        return adapter.fragment.mRecentGameDetails.get(gameId);
    }

    public String getGameId() {
        return getRecyclerItem().gameId;
    }

    @Override
    public void updateViews() {
        super.updateViews();
        SummonerRecentStatsFragment$RecyclerItem item = getRecyclerItem();
        // Requester rows get their own win or lose shade; every other row uses the plain
        // background of its outcome.
        if (item.isRequester) {
            mView.setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinBackgroundRequester : adapter.fragment.mColorStatsTeamLoseBackgroundRequester);
        } else {
            mView.setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinBackground : adapter.fragment.mColorStatsTeamLoseBackground);
        }
        // Every layout shown by a subclass must contain view_left_bar, because findById's result
        // is used without a check.
        ButterKnife.findById(mView, R.id.view_left_bar).setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinLeftBar : adapter.fragment.mColorStatsTeamLoseLeftBar);
    }
}
