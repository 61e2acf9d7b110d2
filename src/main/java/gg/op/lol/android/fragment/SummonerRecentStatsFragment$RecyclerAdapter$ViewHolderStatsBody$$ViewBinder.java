/*
 * Wires the nine views of the single-game body row into ViewHolderStatsBody. Each id is fetched
 * with findRequiredView and cast to the field's type, so the row layout must provide all nine with
 * matching widget types, or bind fails with a message naming the field. Lookups run in field order
 * and stop at the first failure, leaving the later fields unset.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Obtained before any lookup and returned once all nine succeed; subclasses can override
        // createUnbinder.
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // The two image views later receive the champion and keystone images that the holder loads
        // by URL.
        target.championImageView = finder.castView((View) finder.findRequiredView(source, R.id.imageview_champion, "field 'championImageView'"), R.id.imageview_champion, "field 'championImageView'");
        target.keyStoneMasteryImageView = finder.castView((View) finder.findRequiredView(source, R.id.imageview_keystone_mastery, "field 'keyStoneMasteryImageView'"), R.id.imageview_keystone_mastery, "field 'keyStoneMasteryImageView'");
        // Kills, deaths and assists are separate text views, each filled with one number from the
        // game's general stats.
        target.killsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_kills, "field 'killsTextView'"), R.id.textview_kills, "field 'killsTextView'");
        target.deathsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_deaths, "field 'deathsTextView'"), R.id.textview_deaths, "field 'deathsTextView'");
        target.assistsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_assists, "field 'assistsTextView'"), R.id.textview_assists, "field 'assistsTextView'");
        target.kdaStringTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_kda_string, "field 'kdaStringTextView'"), R.id.textview_kda_string, "field 'kdaStringTextView'");
        target.championLevelTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_champion_level, "field 'championLevelTextView'"), R.id.textview_champion_level, "field 'championLevelTextView'");
        target.csTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_cs, "field 'csTextView'"), R.id.textview_cs, "field 'csTextView'");
        // This text view later shows the kill-participation label built from
        // contributionForKillRate.
        target.contributionForKillRateTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_contribution_for_kill_rate, "field 'contributionForKillRateTextView'"), R.id.textview_contribution_for_kill_rate, "field 'contributionForKillRateTextView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody$$ViewBinder$InnerUnbinder<T>(target);
    }
}
