package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody> implements h<T> {
    @Override public Unbinder bind(c_2 finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.contentWrapperView = finder.a(source, R.id.view_content_wrapper, "field 'contentWrapperView'");
        target.championImageView = finder.a((View) finder.a(source, R.id.imageview_champion, "field 'championImageView'"), R.id.imageview_champion, "field 'championImageView'");
        target.keyStoneMasteryImageView = finder.a((View) finder.a(source, R.id.imageview_keystone_mastery, "field 'keyStoneMasteryImageView'"), R.id.imageview_keystone_mastery, "field 'keyStoneMasteryImageView'");
        target.tierRankShortTextView = finder.a((View) finder.a(source, R.id.textview_tier_rank_short, "field 'tierRankShortTextView'"), R.id.textview_tier_rank_short, "field 'tierRankShortTextView'");
        target.summonerNameTextView = finder.a((View) finder.a(source, R.id.textview_summoner_name, "field 'summonerNameTextView'"), R.id.textview_summoner_name, "field 'summonerNameTextView'");
        target.killsTextView = finder.a((View) finder.a(source, R.id.textview_kills, "field 'killsTextView'"), R.id.textview_kills, "field 'killsTextView'");
        target.deathsTextView = finder.a((View) finder.a(source, R.id.textview_deaths, "field 'deathsTextView'"), R.id.textview_deaths, "field 'deathsTextView'");
        target.assistsTextView = finder.a((View) finder.a(source, R.id.textview_assists, "field 'assistsTextView'"), R.id.textview_assists, "field 'assistsTextView'");
        target.kdaStringTextView = finder.a((View) finder.a(source, R.id.textview_kda_string, "field 'kdaStringTextView'"), R.id.textview_kda_string, "field 'kdaStringTextView'");
        target.championLevelTextView = finder.a((View) finder.a(source, R.id.textview_champion_level, "field 'championLevelTextView'"), R.id.textview_champion_level, "field 'championLevelTextView'");
        target.csTextView = finder.a((View) finder.a(source, R.id.textview_cs, "field 'csTextView'"), R.id.textview_cs, "field 'csTextView'");
        target.goldEarnedTextView = finder.a((View) finder.a(source, R.id.textview_gold_earned, "field 'goldEarnedTextView'"), R.id.textview_gold_earned, "field 'goldEarnedTextView'");
        target.totalDamageDealtToChampionsTextView = finder.a((View) finder.a(source, R.id.textview_total_damage_dealt_to_champions, "field 'totalDamageDealtToChampionsTextView'"), R.id.textview_total_damage_dealt_to_champions, "field 'totalDamageDealtToChampionsTextView'");
        target.damageGraphView = finder.a(source, R.id.view_damage_graph, "field 'damageGraphView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T>(target);
    }
}
