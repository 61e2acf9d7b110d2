/*
 * Releases the nine views bound for the single-game body row, then drops the target so a second
 * unbind call finds nothing to clear. These are the champion and keystone images plus the kill,
 * death, assist, KDA, level, CS and kill-participation texts.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.championImageView = null;
            target.keyStoneMasteryImageView = null;
            target.killsTextView = null;
            target.deathsTextView = null;
            target.assistsTextView = null;
            target.kdaStringTextView = null;
            target.championLevelTextView = null;
            target.csTextView = null;
            target.contributionForKillRateTextView = null;
            target = null;
        }
    }
}
