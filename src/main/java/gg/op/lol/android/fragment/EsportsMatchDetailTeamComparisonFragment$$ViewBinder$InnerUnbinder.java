/*
 * Holds the fragment filled in by a bind and, on unbind, clears its recycler view field and drops
 * the reference, so a second unbind does nothing.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T extends EsportsMatchDetailTeamComparisonFragment> implements Unbinder {
    private T target;

    protected EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder(T target) {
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
