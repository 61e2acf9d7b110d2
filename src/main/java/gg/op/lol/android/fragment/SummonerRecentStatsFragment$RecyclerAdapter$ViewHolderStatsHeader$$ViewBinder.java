/*
 * Binds the five views of the game header row into ViewHolderStatsHeader: the clickable row as a
 * plain View, the toggle as an ImageView, and three text views. All are required, so the header
 * layout must define each id with a matching type, or bind fails naming the field. ViewHolderBase
 * calls bind inside its constructor, so these fields are already set when the header constructor
 * attaches its click listener to mRecentStatsRowView.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // No cast here: the row only has to be a View to take the click listener and the
        // background colour.
        target.mRecentStatsRowView = finder.findRequiredView(source, R.id.view_recent_stats_row, "field 'mRecentStatsRowView'");
        target.expandToggleImageView = finder.castView((View) finder.findRequiredView(source, R.id.imageview_expand_toggle, "field 'expandToggleImageView'"), R.id.imageview_expand_toggle, "field 'expandToggleImageView'");
        target.dateTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_date, "field 'dateTextView'"), R.id.textview_date, "field 'dateTextView'");
        target.gameTypeTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_game_type, "field 'gameTypeTextView'"), R.id.textview_game_type, "field 'gameTypeTextView'");
        target.gameLengthTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_game_length, "field 'gameLengthTextView'"), R.id.textview_game_length, "field 'gameLengthTextView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader$$ViewBinder$InnerUnbinder<T>(target);
    }
}
