/*
 * Clears the detail loading row's wrapper layout on unbind, then forgets the target, so the holder
 * no longer points at the view and repeated unbind calls do nothing.
 */
package gg.op.lol.android.fragment;

import butterknife.Unbinder;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail> implements Unbinder {
    private T target;

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.progressBarWrapperView = null;
            target = null;
        }
    }
}
