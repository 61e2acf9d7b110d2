package gg.op.lol.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.g;
import butterknife.a.h;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$$ViewBinder<T extends SummonerRecentStatsFragment> implements h<T> {
    @Override public Unbinder bind(c_2 finder, T target, Object source) {
        SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mRecyclerView = finder.a((View) finder.a(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        Context context = finder.a(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.mDrawableExpand = g.b(res, theme, R.drawable.icon_server_kor);
        target.mDrawableCollapse = g.b(res, theme, R.drawable.icon_server_bra);
        target.mDrawableTierBronze = g.b(res, theme, R.drawable.box_tier_bronze_radius_3);
        target.mDrawableTierSilver = g.b(res, theme, R.drawable.box_tier_silver_radius_3);
        target.mDrawableTierGold = g.b(res, theme, R.drawable.box_tier_gold_radius_3);
        target.mDrawableTierPlatinum = g.b(res, theme, R.drawable.box_tier_platinum_radius_3);
        target.mDrawableTierDiamond = g.b(res, theme, R.drawable.box_tier_diamond_radius_3);
        target.mDrawableTierMasterOrChallenger = g.b(res, theme, R.drawable.box_tier_master_or_challenger_radius_3);
        target.mColorStatsTeamWinBackground = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_background);
        target.mColorStatsTeamWinBackgroundRequester = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_background_requester);
        target.mColorStatsTeamWinLeftBar = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_left_bar);
        target.mColorStatsTeamWinStatusText = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_status_text);
        target.mColorStatsTeamWinLine = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_line);
        target.mColorStatsTeamWinToggleButtonExpand = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_toggle_button_expand);
        target.mColorStatsTeamWinToggleButtonCollapse = g.a(res, theme, R.color.activity_summoner_recent_stats_team_win_toggle_button_collapse);
        target.mColorStatsTeamLoseBackground = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_background);
        target.mColorStatsTeamLoseBackgroundRequester = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_background_requester);
        target.mColorStatsTeamLoseLeftBar = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_left_bar);
        target.mColorStatsTeamLoseStatusText = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_status_text);
        target.mColorStatsTeamLoseLine = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_line);
        target.mColorStatsTeamLoseToggleButtonExpand = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_toggle_button_expand);
        target.mColorStatsTeamLoseToggleButtonCollapse = g.a(res, theme, R.color.activity_summoner_recent_stats_team_lose_toggle_button_collapse);
        return unbinder;
    }

    protected SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$$ViewBinder$InnerUnbinder<T>(target);
    }
}
