package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }
}
