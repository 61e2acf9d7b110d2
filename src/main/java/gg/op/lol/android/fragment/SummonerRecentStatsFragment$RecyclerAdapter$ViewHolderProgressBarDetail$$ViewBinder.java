package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail> implements h<T> {
    @Override public Unbinder bind(c_2 finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.progressBarWrapperView = finder.a((View) finder.a(source, R.id.view_progressbar_wrapper, "field 'progressBarWrapperView'"), R.id.view_progressbar_wrapper, "field 'progressBarWrapperView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail$$ViewBinder$InnerUnbinder<T>(target);
    }
}
