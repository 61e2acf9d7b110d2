/*
 * Fills the collapsed body row of one game from the requester's own Game record, found by the row
 * item's gameId. Images load through Utility.displayImage, counters are shown as plain numbers,
 * and the spell and item icons go to SummonerStatsImageBinder as lists of URLs. Each of the two
 * lists is built in its own try block, so an exception while building or binding spells still lets
 * items bind, and neither exception reaches the adapter.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import gg.op.lol.android.R;
import gg.op.lol.android.model.summoner.Game;
import gg.op.lol.android.model.summoner.Item;
import gg.op.lol.android.model.summoner.Spell;
import gg.op.lol.android.utility.SummonerStatsImageBinder;
import gg.op.lol.android.utility.Utility;

import java.util.ArrayList;
import java.util.List;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    @BindView(R.id.imageview_champion)
    ImageView championImageView;
    @BindView(R.id.imageview_keystone_mastery)
    ImageView keyStoneMasteryImageView;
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
    @BindView(R.id.textview_contribution_for_kill_rate)
    TextView contributionForKillRateTextView;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsBody(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
    }

    @Override
    public void updateViews() {
        super.updateViews();
        Game game = getGame();
        Utility.displayImage(adapter.mContext, championImageView, game.champion.imageUrl);
        Utility.displayImage(adapter.mContext, keyStoneMasteryImageView, game.keyStoneMastery.imageUrl);
        killsTextView.setText(String.valueOf(game.stats.general.kill));
        deathsTextView.setText(String.valueOf(game.stats.general.death));
        assistsTextView.setText(String.valueOf(game.stats.general.assist));
        kdaStringTextView.setText(game.stats.general.kdaString);
        // Level and kill participation use Korean label text. CS is shown with its per-minute rate
        // in brackets: for example, cs 150 and csPerMin 6.2 give "150 (6.2)".
        championLevelTextView.setText(String.format("레벨 %1$s", game.champion.level));
        csTextView.setText(String.format("%1$s (%2$s)", game.stats.general.cs, game.stats.general.csPerMin));
        contributionForKillRateTextView.setText(String.format("킬관여 %1$s", game.stats.general.contributionForKillRate));
        // One list is reused for spells and then for items; it is cleared at the start of each
        // block.
        List<String> listImageUrl = new ArrayList();
        int i;
        Spell spell;
        try {
            listImageUrl.clear();
            for (i = 0; i < game.spells.size(); i++) {
                spell = game.spells.get(i);
                if (spell != null) {
                    listImageUrl.add(spell.imageUrl);
                } else {
                    // A null spell keeps its slot as a null URL, so later spells stay at their
                    // positions in the list given to the binder.
                    listImageUrl.add(null);
                }
            }
            SummonerStatsImageBinder.BindSpellImage(adapter.mContext, mView, listImageUrl);
        } catch (Exception e) {
        }
        try {
            listImageUrl.clear();
            for (i = 0; i < game.items.size(); i++) {
                Item item = game.items.get(i);
                if (item != null) {
                    listImageUrl.add(item.imageUrl);
                } else {
                    // Same slot rule for items: an empty item slot stays a null entry and is not
                    // skipped.
                    listImageUrl.add(null);
                }
            }
            SummonerStatsImageBinder.BindItemImage(adapter.mContext, mView, listImageUrl);
        } catch (Exception e2) {
        }
    }
}
