/*
 * Releases the fragment's bound list view on unbind, then drops its own target reference so any
 * later unbind call does nothing.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mRecyclerView = null;
            target = null;
        }
    }
}
