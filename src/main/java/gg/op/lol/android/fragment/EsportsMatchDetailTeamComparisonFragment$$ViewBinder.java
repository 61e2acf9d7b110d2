package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

/**
 * Binds the fragment's RecyclerView from the inflated layout. setupViews uses mRecyclerView, so
 * this binding has to happen first.
 */
public class EsportsMatchDetailTeamComparisonFragment$$ViewBinder<T extends EsportsMatchDetailTeamComparisonFragment> implements h<T> {
    @Override public Unbinder bind(c_2 finder, T target, Object source) {
        EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The string names the target field, mRecyclerView, for this binding.
        view = (View) finder.a(source, R.id.recycler_view, "field \'mRecyclerView\'");
        target.mRecyclerView = (RecyclerView) finder.a(view, R.id.recycler_view, "field \'mRecyclerView\'");
        return unbinder;
    }
    protected EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T>(target);
    }
}
