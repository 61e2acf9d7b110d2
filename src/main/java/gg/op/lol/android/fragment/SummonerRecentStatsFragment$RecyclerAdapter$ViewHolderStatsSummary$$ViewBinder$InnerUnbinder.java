/*
 * Clears the seven text views of the recent-games summary row, then drops the target so unbind
 * acts only once. These are the title, the stats text, the kill, death and assist ratios, the KDA
 * line and the kill-participation text.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.titleTextVIew = null;
            target.statsTextVIew = null;
            target.killRatioTextVIew = null;
            target.deathRatioTextVIew = null;
            target.assistRatioTextVIew = null;
            target.kdaRatioTextVIew = null;
            target.contributionForKillRateTextVIew = null;
            target = null;
        }
    }
}
