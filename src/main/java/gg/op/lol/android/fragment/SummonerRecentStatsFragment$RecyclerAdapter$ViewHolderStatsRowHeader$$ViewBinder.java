/*
 * Binds the five counter text views of a team header row into ViewHolderStatsRowHeader. Each id is
 * required and cast to TextView, so the row layout must carry all five, or bind fails naming the
 * field. The status text is not bound here; the holder looks it up by id on every update.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // Kills, deaths and assists come first, then the team's baron and dragon counts, in the
        // order the holder fills them.
        target.killsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_kills, "field 'killsTextView'"), R.id.textview_kills, "field 'killsTextView'");
        target.deathsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_deaths, "field 'deathsTextView'"), R.id.textview_deaths, "field 'deathsTextView'");
        target.assistsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_assists, "field 'assistsTextView'"), R.id.textview_assists, "field 'assistsTextView'");
        target.baronKillsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_baron_kills, "field 'baronKillsTextView'"), R.id.textview_baron_kills, "field 'baronKillsTextView'");
        target.dragonKillsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_dragon_kills, "field 'dragonKillsTextView'"), R.id.textview_dragon_kills, "field 'dragonKillsTextView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T>(target);
    }
}
