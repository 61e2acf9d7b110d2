/*
 * Binds the fourteen views of a player row inside an expanded game into ViewHolderStatsRowBody.
 * Twelve are cast to ImageView or TextView to match their fields. The content wrapper and the
 * damage bar are taken as plain Views, since the holder only sets a click listener on one and a
 * layout width on the other. Every id is required, so the row layout must contain all fourteen, or
 * bind fails at the first missing one with a message naming that field.
 */
package gg.op.lol.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder<T extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // As in the other binders, the unbinder exists before the lookups and later clears these
        // same fourteen fields.
        SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // Bound first; the holder constructor attaches its click listener to this view right after
        // bind returns.
        target.contentWrapperView = finder.findRequiredView(source, R.id.view_content_wrapper, "field 'contentWrapperView'");
        target.championImageView = finder.castView((View) finder.findRequiredView(source, R.id.imageview_champion, "field 'championImageView'"), R.id.imageview_champion, "field 'championImageView'");
        target.keyStoneMasteryImageView = finder.castView((View) finder.findRequiredView(source, R.id.imageview_keystone_mastery, "field 'keyStoneMasteryImageView'"), R.id.imageview_keystone_mastery, "field 'keyStoneMasteryImageView'");
        // The tier text view later gets the short tier-rank text and a box background coloured by
        // tier.
        target.tierRankShortTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_tier_rank_short, "field 'tierRankShortTextView'"), R.id.textview_tier_rank_short, "field 'tierRankShortTextView'");
        target.summonerNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_summoner_name, "field 'summonerNameTextView'"), R.id.textview_summoner_name, "field 'summonerNameTextView'");
        target.killsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_kills, "field 'killsTextView'"), R.id.textview_kills, "field 'killsTextView'");
        target.deathsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_deaths, "field 'deathsTextView'"), R.id.textview_deaths, "field 'deathsTextView'");
        target.assistsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_assists, "field 'assistsTextView'"), R.id.textview_assists, "field 'assistsTextView'");
        target.kdaStringTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_kda_string, "field 'kdaStringTextView'"), R.id.textview_kda_string, "field 'kdaStringTextView'");
        target.championLevelTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_champion_level, "field 'championLevelTextView'"), R.id.textview_champion_level, "field 'championLevelTextView'");
        target.csTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_cs, "field 'csTextView'"), R.id.textview_cs, "field 'csTextView'");
        // The gold and champion damage texts receive the scaled gold label and the formatted
        // damage number.
        target.goldEarnedTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_gold_earned, "field 'goldEarnedTextView'"), R.id.textview_gold_earned, "field 'goldEarnedTextView'");
        target.totalDamageDealtToChampionsTextView = finder.castView((View) finder.findRequiredView(source, R.id.textview_total_damage_dealt_to_champions, "field 'totalDamageDealtToChampionsTextView'"), R.id.textview_total_damage_dealt_to_champions, "field 'totalDamageDealtToChampionsTextView'");
        // Uncast view whose layout width the holder scales to the player's share of the largest
        // damage in the game.
        target.damageGraphView = finder.findRequiredView(source, R.id.view_damage_graph, "field 'damageGraphView'");
        return unbinder;
    }

    protected SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody$$ViewBinder$InnerUnbinder<T>(target);
    }
}
