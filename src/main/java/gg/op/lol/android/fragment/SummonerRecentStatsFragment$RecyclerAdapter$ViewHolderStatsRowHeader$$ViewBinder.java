package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader> implements h<T> {
    @Override public Unbinder bind(c_2 finder, T target, Object source) {
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.killsTextView = finder.a((View) finder.a(source, R.id.textview_kills, "field 'killsTextView'"), R.id.textview_kills, "field 'killsTextView'");
        target.deathsTextView = finder.a((View) finder.a(source, R.id.textview_deaths, "field 'deathsTextView'"), R.id.textview_deaths, "field 'deathsTextView'");
        target.assistsTextView = finder.a((View) finder.a(source, R.id.textview_assists, "field 'assistsTextView'"), R.id.textview_assists, "field 'assistsTextView'");
        target.baronKillsTextView = finder.a((View) finder.a(source, R.id.textview_baron_kills, "field 'baronKillsTextView'"), R.id.textview_baron_kills, "field 'baronKillsTextView'");
        target.dragonKillsTextView = finder.a((View) finder.a(source, R.id.textview_dragon_kills, "field 'dragonKillsTextView'"), R.id.textview_dragon_kills, "field 'dragonKillsTextView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader$$ViewBinder$InnerUnbinder<T>(target);
    }
}
