/*
 * Fills one body row of the match stats list with the player at a given roster offset from each
 * team: the left cell from the first team and the right cell from the second. Data is read from
 * the fragment through the adapter at bind time, not copied into the holder, so the row shows
 * whatever mMatchDetailStats holds when RecyclerView binds it. A side with no player at that
 * offset is hidden while the other side still shows. Item, spell and keystone images go through
 * shared helpers, and a failure in the item or spell binder is printed while the remaining views
 * are still filled.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.op.lol.android.R;
import gg.op.lol.android.model.esports.MatchDetailPlayerStats;
import gg.op.lol.android.model.esports.MatchDetailTeamStats;
import gg.op.lol.android.utility.SummonerStatsImageBinder;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.exception.SummonerStatsImageBinderException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * 디테일 (통계) 아이템 뷰홀더
 */
class EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBody extends EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBase {

    final EsportsMatchDetailStatsFragment$RecyclerAdapter adapter;

    private View mView;

    public EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBody(EsportsMatchDetailStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;

        mView = view;
    }

    /**
     * Offset must be 0 to 4, since it indexes the five-entry positions array as well as each
     * team's player list. Gold is shown in thousands with one decimal, e.g. 12345 becomes 12.3K,
     * with the decimal mark following the default locale.
     */
    public void updateViewsByPlayerOffset(int offset) {
        MatchDetailTeamStats teamStats;
        View cellView;
        String[] positions = {"TOP", "JUNGLE", "MID", "ADC", "SUPPORT"};

        ((TextView) ButterKnife.findById(mView, R.id.textview_position)).setText(positions[offset]);

        // The same steps run twice: pass 0 fills the left cell from teamStats, and pass 1 fills
        // the right cell from teamStats2.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                cellView = ButterKnife.findById(mView, R.id.view_stats_left);
                teamStats = adapter.fragment.mMatchDetailStats.teamStats;
            } else {
                cellView = ButterKnife.findById(mView, R.id.view_stats_right);
                teamStats = adapter.fragment.mMatchDetailStats.teamStats2;
            }

            // The team has no player at this offset, e.g. four players and offset 4 gives 4 < 5.
            // INVISIBLE rather than GONE keeps the cell's space so the other side stays in place.
            // The else branch sets VISIBLE again because a recycled holder may have been hidden
            // for another row.
            if (teamStats.playerStats.size() < offset + 1) {
                cellView.setVisibility(View.INVISIBLE);
            } else {
                cellView.setVisibility(View.VISIBLE);
                MatchDetailPlayerStats playerStats = teamStats.playerStats.get(offset);

                ((TextView) ButterKnife.findById(cellView, R.id.textview_summoner_name)).setText(playerStats.summonerName);
                Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(cellView, R.id.imageview_champion), playerStats.champion.imageUrl);
                ((TextView) ButterKnife.findById(cellView, R.id.textview_champion_name)).setText(playerStats.champion.name);
                ((TextView) ButterKnife.findById(cellView, R.id.textview_champion_level)).setText(String.valueOf(playerStats.champLevel));
                ((TextView) ButterKnife.findById(cellView, R.id.textview_kills)).setText(String.valueOf(playerStats.kills));
                ((TextView) ButterKnife.findById(cellView, R.id.textview_deaths)).setText(String.valueOf(playerStats.deaths));
                ((TextView) ButterKnife.findById(cellView, R.id.textview_assists)).setText(String.valueOf(playerStats.assists));
                ((TextView) ButterKnife.findById(cellView, R.id.textview_cs)).setText(String.valueOf(playerStats.totalMinionsKilled));
                ((TextView) ButterKnife.findById(cellView, R.id.textview_gold_earned)).setText(String.format(Locale.getDefault(), "%.1fK", playerStats.goldEarned/1000f));

                // Seven slots in fixed order, item0 to item6. An empty slot is kept as null so
                // that later items stay at their own index.
                List<String> itemUrls = new ArrayList<>();
                itemUrls.add(playerStats.item0 != null ? playerStats.item0.imageUrl : null);
                itemUrls.add(playerStats.item1 != null ? playerStats.item1.imageUrl : null);
                itemUrls.add(playerStats.item2 != null ? playerStats.item2.imageUrl : null);
                itemUrls.add(playerStats.item3 != null ? playerStats.item3.imageUrl : null);
                itemUrls.add(playerStats.item4 != null ? playerStats.item4.imageUrl : null);
                itemUrls.add(playerStats.item5 != null ? playerStats.item5.imageUrl : null);
                itemUrls.add(playerStats.item6 != null ? playerStats.item6.imageUrl : null);

                // A binder failure is only printed, so the spell and keystone views below are
                // still filled.
                try {
                    SummonerStatsImageBinder.BindItemImage(adapter.fragment.mContext, cellView, itemUrls);
                } catch (SummonerStatsImageBinderException e) {
                    e.printStackTrace();
                }

                List<String> spellUrls = new ArrayList<>();
                spellUrls.add(playerStats.spell1 != null ? playerStats.spell1.imageUrl : null);
                spellUrls.add(playerStats.spell2 != null ? playerStats.spell2.imageUrl : null);

                try {
                    SummonerStatsImageBinder.BindSpellImage(adapter.fragment.mContext, cellView, spellUrls);
                } catch (SummonerStatsImageBinderException e) {
                    e.printStackTrace();
                }

                // The keystone is optional: with none, the icon is hidden. It is made visible
                // again when present because holders are reused across rows.
                ImageView imageviewKeystoneMastery = (ImageView) ButterKnife.findById(cellView, R.id.imageview_keystone_mastery);
                if (playerStats.keyStoneMastery != null) {
                    Utility.displayImage(adapter.fragment.mContext, imageviewKeystoneMastery, playerStats.keyStoneMastery.imageUrl);
                    imageviewKeystoneMastery.setVisibility(View.VISIBLE);
                } else {
                    imageviewKeystoneMastery.setVisibility(View.INVISIBLE);
                }
            }
        } // for
    }
}
