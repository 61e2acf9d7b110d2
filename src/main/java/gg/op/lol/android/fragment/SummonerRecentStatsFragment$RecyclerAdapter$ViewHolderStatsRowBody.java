/*
 * Shows one player's line inside an expanded game. The holder finds its player as
 * GameDetail.teams[teamIdx].fellowPlayers[fellowPlayerIdx] for the item's gameId. It shows
 * champion, keystone, tier box, name, K/D/A, level, CS, gold, champion damage with a proportional
 * bar, and the spell and item icons. Tapping the line opens a SummonerActivity for that player,
 * unless the name equals the summoner this fragment shows. Both paths expect the GameDetail to be
 * cached, which holds because the fragment creates these rows only from a cached detail.
 */
package gg.op.lol.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.activity.SummonerActivity;
import gg.op.lol.android.model.summoner.Game;
import gg.op.lol.android.model.summoner.GameDetail;
import gg.op.lol.android.model.summoner.Item;
import gg.op.lol.android.model.summoner.Spell;
import gg.op.lol.android.utility.SummonerStatsImageBinder;
import gg.op.lol.android.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats implements View.OnClickListener {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    @BindView(R.id.view_content_wrapper)
    View contentWrapperView;
    @BindView(R.id.imageview_champion)
    ImageView championImageView;
    @BindView(R.id.imageview_keystone_mastery)
    ImageView keyStoneMasteryImageView;
    @BindView(R.id.textview_tier_rank_short)
    TextView tierRankShortTextView;
    @BindView(R.id.textview_summoner_name)
    TextView summonerNameTextView;
    @BindView(R.id.textview_kills)
    TextView killsTextView;
    @BindView(R.id.textview_deaths)
    TextView deathsTextView;
    @BindView(R.id.textview_assists)
    TextView assistsTextView;
    @BindView(R.id.textview_kda_string)
    TextView kdaStringTextView;
    @BindView(R.id.textview_champion_level)
    TextView championLevelTextView;
    @BindView(R.id.textview_cs)
    TextView csTextView;
    @BindView(R.id.textview_gold_earned)
    TextView goldEarnedTextView;
    @BindView(R.id.textview_total_damage_dealt_to_champions)
    TextView totalDamageDealtToChampionsTextView;
    @BindView(R.id.view_damage_graph)
    View damageGraphView;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowBody(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        contentWrapperView.setOnClickListener(this);
    }

    /**
     * Shows the short tier-rank text and picks a box background from its first letter,
     * upper-cased. An empty text hides the view but keeps its space.
     */
    private void updateViewTierRankByGame(Game game) {
        int drawableIdx = -1;
        if (game.tierRankShort.length() > 0) {
            this.tierRankShortTextView.setVisibility(View.VISIBLE);
            this.tierRankShortTextView.setText(game.tierRankShort);
            Drawable drawable = null;
            // A one-character string's hashCode equals its char code, so 66, 67, 68, 71, 77, 80
            // and 83 are B, C, D, G, M, P and S, and the equals checks confirm the letter. For
            // example, "g2" upper-cases to "G", which gives index 2, the gold box.
            String upperCase = game.tierRankShort.substring(0, 1).toUpperCase();
            switch (upperCase.hashCode()) {
                case 66:
                    if (upperCase.equals("B")) {
                        drawableIdx = 0;
                        break;
                    }
                    break;
                case 71:
                    if (upperCase.equals("G")) {
                        drawableIdx = 2;
                        break;
                    }
                    break;
                case 77:
                    if (upperCase.equals("M")) {
                        drawableIdx = 5;
                        break;
                    }
                    break;
                case 80:
                    if (upperCase.equals("P")) {
                        drawableIdx = 3;
                        break;
                    }
                    break;
                case 83:
                    if (upperCase.equals("S")) {
                        drawableIdx = 1;
                        break;
                    }
                    break;
                case 67:
                    if (upperCase.equals("C")) {
                        drawableIdx = 6;
                        break;
                    }
                    break;
                case 68:
                    if (upperCase.equals("D")) {
                        drawableIdx = 4;
                        break;
                    }
                    break;
            }
            // Indexes run from bronze 0 through diamond 4, with master 5 and challenger 6 sharing
            // one drawable. Any other first letter leaves the index at -1 and selects nothing.
            switch (drawableIdx) {
                case 0:
                    drawable = adapter.fragment.mDrawableTierBronze;
                    break;
                case 1:
                    drawable = adapter.fragment.mDrawableTierSilver;
                    break;
                case 2:
                    drawable = adapter.fragment.mDrawableTierGold;
                    break;
                case 3:
                    drawable = adapter.fragment.mDrawableTierPlatinum;
                    break;
                case 4:
                    drawable = adapter.fragment.mDrawableTierDiamond;
                    break;
                case 5:
                case 6:
                    drawable = adapter.fragment.mDrawableTierMasterOrChallenger;
                    break;
            }
            // With no matching drawable the background is left unchanged, so a reused holder keeps
            // whatever an earlier bind set.
            if (drawable != null) {
                this.tierRankShortTextView.setBackgroundDrawable(drawable);
                return;
            }
            return;
        }
        this.tierRankShortTextView.setVisibility(View.INVISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_content_wrapper:
                SummonerRecentStatsFragment$RecyclerItem item = getRecyclerItem();
                // The tapped player's record comes from the cached detail, using the same gameId
                // and indices that updateViews used.
                Game game = getGameDetailByGameId(item.gameId).teams.get(item.teamIdx).fellowPlayers.get(item.fellowPlayerIdx);
                // equals is case-sensitive, so only an exact name match counts as the current
                // summoner and is ignored.
                if (!adapter.fragment.getSummonerName().equals(game.summonerName)) {
                    SummonerActivity.Open((BaseActivity) adapter.fragment.getActivity(), game.summonerName);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void updateViews() {
        super.updateViews();
        SummonerRecentStatsFragment$RecyclerItem item = getRecyclerItem();
        GameDetail gameDetail = getGameDetailByGameId(item.gameId);
        // Uses the fellow-player Game held inside the detail's team, not the requester's entry
        // from mRecentGames.
        Game game = gameDetail.teams.get(item.teamIdx).fellowPlayers.get(item.fellowPlayerIdx);
        Utility.displayImage(adapter.mContext, this.championImageView, game.champion.imageUrl);
        Utility.displayImage(adapter.mContext, this.keyStoneMasteryImageView, game.keyStoneMastery.imageUrl);
        updateViewTierRankByGame(game);
        this.summonerNameTextView.setText(game.summonerName);
        this.killsTextView.setText(String.valueOf(game.stats.general.kill));
        this.deathsTextView.setText(String.valueOf(game.stats.general.death));
        this.assistsTextView.setText(String.valueOf(game.stats.general.assist));
        this.kdaStringTextView.setText(game.stats.general.kdaString);
        this.csTextView.setText(String.format("%1$s CS", game.stats.general.cs));
        // Gold of 10000 or more is shown in units of ten thousand with one decimal in the default
        // locale, so 12345 gives "1.2" before the Korean suffix. Below 10000 it is truncated to
        // whole thousands, so 8765 gives 8.
        if (game.stats.general.goldEarned >= 10000) {
            this.goldEarnedTextView.setText(String.format("%1$s만 골드", String.format(Locale.getDefault(), "%.1f", game.stats.general.goldEarned / 10000.0f)));
        } else {
            this.goldEarnedTextView.setText(String.format("%1$s천 골드", (int) (game.stats.general.goldEarned / 1000.0f)));
        }
        this.championLevelTextView.setText(String.valueOf(game.champion.level));
        this.totalDamageDealtToChampionsTextView.setText(Utility.numberFormat(game.stats.general.totalDamageDealtToChampions));
        // The bar is 75 dp for the game's top damage and scales linearly below it: 20000 out of a
        // 30000 maximum gives 50 dp. A maximum of zero or less gives width 0. The width is written
        // straight into the existing layout params.
        this.damageGraphView.getLayoutParams().width = gameDetail.maxOfTotalDamageDealtToChampions > 0 ? (int) Utility.convertDpToPixel(75 * game.stats.general.totalDamageDealtToChampions / gameDetail.maxOfTotalDamageDealtToChampions, adapter.mContext) : 0;
        // itemImageUrlTemplates first holds the spell image URLs, then is cleared and refilled
        // with the item image URLs.
        List<String> itemImageUrlTemplates = new ArrayList();
        int i;
        Spell spell;
        // As in the single-game body, each icon list has its own try block, and null entries keep
        // empty slots in place. An exception only skips that block's binder call.
        try {
            itemImageUrlTemplates.clear();
            for (i = 0; i < game.spells.size(); i++) {
                spell = game.spells.get(i);
                if (spell != null) {
                    itemImageUrlTemplates.add(spell.imageUrl);
                } else {
                    itemImageUrlTemplates.add(null);
                }
            }
            SummonerStatsImageBinder.BindSpellImage(adapter.mContext, mView, itemImageUrlTemplates);
        } catch (Exception e) {
        }
        try {
            itemImageUrlTemplates.clear();
            for (i = 0; i < game.items.size(); i++) {
                Item item1 = game.items.get(i);
                if (item1 != null) {
                    itemImageUrlTemplates.add(item1.imageUrl);
                } else {
                    itemImageUrlTemplates.add(null);
                }
            }
            SummonerStatsImageBinder.BindItemImage(adapter.mContext, mView, itemImageUrlTemplates);
        } catch (Exception e2) {
        }
    }
}
