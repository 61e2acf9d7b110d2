/*
 * Clears the game header's five bound views on unbind: the clickable row, the expand toggle image,
 * and the date, game type and length texts. It then drops the target reference, so the clearing
 * runs only once.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mRecentStatsRowView = null;
            target.expandToggleImageView = null;
            target.dateTextView = null;
            target.gameTypeTextView = null;
            target.gameLengthTextView = null;
            target = null;
        }
    }
}
