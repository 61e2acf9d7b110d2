/*
 * Fills DuoSummonerFragment's four view fields from the given source, looking each up by id and
 * casting it to the field's type where that is not a plain View. It returns an unbinder that can
 * clear those fields again.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class DuoSummonerFragment$$ViewBinder<T extends DuoSummonerFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        DuoSummonerFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so every
        // one of these views must exist in the layout.
        target.titleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_title, "field 'titleTextView'"),
                R.id.textview_title, "field 'titleTextView'");
        view = (View) finder.findRequiredView(source, R.id.view_duo_players_wrapper,
                "field 'mDuoPlayersWrapperView'");
        target.mDuoPlayersWrapperView = view;
        view = (View) finder.findRequiredView(source, R.id.view_empty_wrapper, "field 'mEmptyWrapperView'");
        target.mEmptyWrapperView = view;
        target.mPlayersWrapperView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_players_wrapper,
                "field 'mPlayersWrapperView'"), R.id.view_players_wrapper, "field 'mPlayersWrapperView'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder.
     */
    protected DuoSummonerFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new DuoSummonerFragment$$ViewBinder$InnerUnbinder<>(target);
    }
}
