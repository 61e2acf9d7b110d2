/*
 * Binds SummonerMostChampionFragment's view field. bind looks up the view with id recycler_view in
 * the given source, requires it to exist, casts it to RecyclerView and stores it in the target's
 * mRecyclerView. It returns an unbinder that later clears that field.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerMostChampionFragment$$ViewBinder<T extends SummonerMostChampionFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    public static class InnerUnbinder<T extends SummonerMostChampionFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears the bound field and drops the target; the null check makes a second unbind a
         * no-op.
         */
        @Override
        public void unbind() {
          if (target != null) {
            target.mRecyclerView = null;
            target = null;
          }
        }
    }
}
