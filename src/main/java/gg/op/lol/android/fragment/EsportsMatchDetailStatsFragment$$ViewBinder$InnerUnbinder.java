/*
 * Clears the fragment's bound RecyclerView field and drops the target reference on unbind; the
 * null check makes a second unbind() call do nothing.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class EsportsMatchDetailStatsFragment$$ViewBinder$InnerUnbinder<T extends EsportsMatchDetailStatsFragment> implements Unbinder
{
    private T target;

    protected EsportsMatchDetailStatsFragment$$ViewBinder$InnerUnbinder(T target)
    {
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
