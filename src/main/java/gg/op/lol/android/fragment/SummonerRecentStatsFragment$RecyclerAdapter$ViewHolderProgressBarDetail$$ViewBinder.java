/*
 * Binds the one annotated field of the detail loading holder. view_progressbar_wrapper is required
 * in the row layout and must be a RelativeLayout; a missing or mismatched view makes bind fail
 * with a message naming progressBarWrapperView. The returned unbinder is created before the lookup
 * and later clears that field.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.progressBarWrapperView = finder.castView((View) finder.findRequiredView(source, R.id.view_progressbar_wrapper, "field 'progressBarWrapperView'"), R.id.view_progressbar_wrapper, "field 'progressBarWrapperView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T>(target);
    }
}
