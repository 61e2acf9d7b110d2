/*
 * Fills the fragment's recycler view field. bind looks up the required view with id recycler_view
 * in the source, casts it to RecyclerView, stores it on the target, and returns an unbinder that
 * later clears that same field.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class EsportsMatchDetailTeamComparisonFragment$$ViewBinder<T extends EsportsMatchDetailTeamComparisonFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field \'mRecyclerView\'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field \'mRecyclerView\'");
        return unbinder;
    }
    /**
     * Protected so a subclass can override it and return its own unbinder.
     */
    protected EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new EsportsMatchDetailTeamComparisonFragment$$ViewBinder$InnerUnbinder<T>(target);
    }
}
