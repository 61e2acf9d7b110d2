package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader> implements h<T> {
    @Override public Unbinder bind(c_2 finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mRecentStatsRowView = finder.a(source, R.id.view_recent_stats_row, "field 'mRecentStatsRowView'");
        target.expandToggleImageView = finder.a((View) finder.a(source, R.id.imageview_expand_toggle, "field 'expandToggleImageView'"), R.id.imageview_expand_toggle, "field 'expandToggleImageView'");
        target.dateTextView = finder.a((View) finder.a(source, R.id.textview_date, "field 'dateTextView'"), R.id.textview_date, "field 'dateTextView'");
        target.gameTypeTextView = finder.a((View) finder.a(source, R.id.textview_game_type, "field 'gameTypeTextView'"), R.id.textview_game_type, "field 'gameTypeTextView'");
        target.gameLengthTextView = finder.a((View) finder.a(source, R.id.textview_game_length, "field 'gameLengthTextView'"), R.id.textview_game_length, "field 'gameLengthTextView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T>(target);
    }
}
