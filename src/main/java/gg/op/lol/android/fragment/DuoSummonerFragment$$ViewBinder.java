package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

/**
 * Assigns the four view fields of DuoSummonerFragment from the given source.
 */
public class DuoSummonerFragment$$ViewBinder<T extends DuoSummonerFragment> implements h<T> {
    @Override
    public Unbinder bind(c_2 finder, T target, Object source) {
        DuoSummonerFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The same id and field description are passed to both the inner and the outer call.
        target.titleTextView = (TextView) finder.a((View) finder.a(source, R.id.textview_title, "field 'titleTextView'"),
                R.id.textview_title, "field 'titleTextView'");
        view = (View) finder.a(source, R.id.view_duo_players_wrapper,
                "field 'mDuoPlayersWrapperView'");
        target.mDuoPlayersWrapperView = view;
        view = (View) finder.a(source, R.id.view_empty_wrapper, "field 'mEmptyWrapperView'");
        target.mEmptyWrapperView = view;
        target.mPlayersWrapperView = (LinearLayout) finder.a((View) finder.a(source, R.id.view_players_wrapper,
                "field 'mPlayersWrapperView'"), R.id.view_players_wrapper, "field 'mPlayersWrapperView'");
        // The returned unbinder holds a reference to the target fragment.
        return unbinder;
    }

    protected DuoSummonerFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new DuoSummonerFragment$$ViewBinder$InnerUnbinder<>(target);
    }
}
