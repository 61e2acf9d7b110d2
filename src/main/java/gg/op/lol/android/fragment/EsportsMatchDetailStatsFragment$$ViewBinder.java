/*
 * Binds the fragment's RecyclerView field from a view source and returns the unbinder that later
 * clears that field.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class EsportsMatchDetailStatsFragment$$ViewBinder<T extends EsportsMatchDetailStatsFragment> implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        // The unbinder comes from a protected factory method, so a subclass can override it to
        // return its own unbinder type.
        EsportsMatchDetailStatsFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The quoted field name is only used to describe the field if the required view is missing
        // or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");

        return unbinder;
    }

    protected EsportsMatchDetailStatsFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target)
    {
        return new EsportsMatchDetailStatsFragment$$ViewBinder$InnerUnbinder<>(target);
    }

}
