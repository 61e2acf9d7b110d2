/*
 * Binds the seven summary-row text views into ViewHolderStatsSummary, casting each to TextView
 * after a required lookup. A layout that lacks any id, or uses another widget type, makes bind
 * fail with a message naming the field. Lookups follow field order, and the first failure stops
 * the rest. The returned unbinder is created before the lookups and later clears all seven fields.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // The title and stats views hold the game-count heading and the summary's stats text.
        target.titleTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_title, "field 'titleTextVIew'"), R.id.textview_title, "field 'titleTextVIew'");
        target.statsTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_stats, "field 'statsTextVIew'"), R.id.textview_stats, "field 'statsTextVIew'");
        // The three ratio views get the kill, death and assist averages as plain numbers from the
        // fragment's StatsSummary.
        target.killRatioTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_kill_ratio, "field 'killRatioTextVIew'"), R.id.textview_kill_ratio, "field 'killRatioTextVIew'");
        target.deathRatioTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_death_ratio, "field 'deathRatioTextVIew'"), R.id.textview_death_ratio, "field 'deathRatioTextVIew'");
        target.assistRatioTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_assist_ratio, "field 'assistRatioTextVIew'"), R.id.textview_assist_ratio, "field 'assistRatioTextVIew'");
        // The KDA and kill-participation views get formatted labels around their summary values,
        // not bare numbers.
        target.kdaRatioTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_kda_ratio, "field 'kdaRatioTextVIew'"), R.id.textview_kda_ratio, "field 'kdaRatioTextVIew'");
        target.contributionForKillRateTextVIew = finder.castView((View) finder.findRequiredView(source, R.id.textview_contribution_for_kill_rate, "field 'contributionForKillRateTextVIew'"), R.id.textview_contribution_for_kill_rate, "field 'contributionForKillRateTextVIew'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary$$ViewBinder$InnerUnbinder<T>(target);
    }
}
