/*
 * Clears the fourteen views bound for a player row in an expanded game, from the clickable content
 * wrapper through the stat texts to the damage bar. It then drops the target, so the next unbind
 * call does nothing. Only views are cleared; holder state such as recyclerItemIdx is left as it
 * is.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.contentWrapperView = null;
            target.championImageView = null;
            target.keyStoneMasteryImageView = null;
            target.tierRankShortTextView = null;
            target.summonerNameTextView = null;
            target.killsTextView = null;
            target.deathsTextView = null;
            target.assistsTextView = null;
            target.kdaStringTextView = null;
            target.championLevelTextView = null;
            target.csTextView = null;
            target.goldEarnedTextView = null;
            target.totalDamageDealtToChampionsTextView = null;
            target.damageGraphView = null;
            target = null;
        }
    }
}
