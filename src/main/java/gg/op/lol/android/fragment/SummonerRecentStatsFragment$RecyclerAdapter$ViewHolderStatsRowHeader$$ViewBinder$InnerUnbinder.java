/*
 * Clears the team header's kill, death, assist, baron and dragon text views on unbind, then drops
 * the target, so a repeated unbind call leaves the holder untouched.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.killsTextView = null;
            target.deathsTextView = null;
            target.assistsTextView = null;
            target.baronKillsTextView = null;
            target.dragonKillsTextView = null;
            target = null;
        }
    }
}
