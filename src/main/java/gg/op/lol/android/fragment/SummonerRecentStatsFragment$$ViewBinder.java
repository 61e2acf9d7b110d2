/*
 * Fills a SummonerRecentStatsFragment's annotated fields from its layout and resources. The list
 * view is looked up as a required view and cast. Then every win and lose colour, and every expand,
 * collapse and tier drawable, is resolved against the source context's resources and theme. The
 * returned unbinder is made before any field is set, and it clears only the list view, so the
 * colours and drawables stay on the fragment after unbinding. View holders read these fields
 * through adapter.fragment, so they hold real values only once bind has run.
 */
package gg.op.lol.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$$ViewBinder<T extends SummonerRecentStatsFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Created through createUnbinder, which subclasses may override to return a different
        // unbinder for the same target.
        SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an error naming mRecyclerView when the layout has no
        // recycler_view id, and castView fails the same way when that view is not a RecyclerView,
        // so a layout change surfaces here and not as a null later.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        // Resources and theme both come from the source's context, so colour and drawable
        // resources that depend on the theme resolve with that context's theme.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The down and up arrow icons that the game header swaps when a game's rows open or close.
        target.mDrawableExpand = Utils.getDrawable(res, theme, R.mipmap.normal_down_icon);
        target.mDrawableCollapse = Utils.getDrawable(res, theme, R.mipmap.normal_up_icon);
        // The six tier boxes are chosen by the first letter of a player's short tier-rank text in
        // an expanded player row; master and challenger share one drawable.
        target.mDrawableTierBronze = Utils.getDrawable(res, theme, R.drawable.box_tier_bronze_radius_3);
        target.mDrawableTierSilver = Utils.getDrawable(res, theme, R.drawable.box_tier_silver_radius_3);
        target.mDrawableTierGold = Utils.getDrawable(res, theme, R.drawable.box_tier_gold_radius_3);
        target.mDrawableTierPlatinum = Utils.getDrawable(res, theme, R.drawable.box_tier_platinum_radius_3);
        target.mDrawableTierDiamond = Utils.getDrawable(res, theme, R.drawable.box_tier_diamond_radius_3);
        target.mDrawableTierMasterOrChallenger = Utils.getDrawable(res, theme, R.drawable.box_tier_master_or_challenger_radius_3);
        // Win colours; each has a lose counterpart below, and the holders choose between each pair
        // by the row item's isWin flag.
        target.mColorStatsTeamWinBackground = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_background);
        target.mColorStatsTeamWinBackgroundRequester = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_background_requester);
        target.mColorStatsTeamWinLeftBar = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_left_bar);
        target.mColorStatsTeamWinStatusText = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_status_text);
        target.mColorStatsTeamWinLine = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_line);
        target.mColorStatsTeamWinToggleButtonExpand = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_toggle_button_expand);
        target.mColorStatsTeamWinToggleButtonCollapse = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_win_toggle_button_collapse);
        target.mColorStatsTeamLoseBackground = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_background);
        target.mColorStatsTeamLoseBackgroundRequester = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_background_requester);
        target.mColorStatsTeamLoseLeftBar = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_left_bar);
        target.mColorStatsTeamLoseStatusText = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_status_text);
        target.mColorStatsTeamLoseLine = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_line);
        target.mColorStatsTeamLoseToggleButtonExpand = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_toggle_button_expand);
        target.mColorStatsTeamLoseToggleButtonCollapse = Utils.getColor(res, theme, R.color.activity_summoner_recent_stats_team_lose_toggle_button_collapse);
        return unbinder;
    }

    protected SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T>(target);
    }
}
