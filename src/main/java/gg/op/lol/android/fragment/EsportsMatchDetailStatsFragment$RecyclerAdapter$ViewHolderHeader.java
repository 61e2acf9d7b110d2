/*
 * Fills the single header row of the match stats list: game duration, team kill totals, win and
 * loss labels with their colors, a two-part gold bar, tower, dragon and baron counts, team gold
 * and three banned champions per side. Everything is read from the fragment's mMatchDetailStats
 * through the adapter each time updateViews runs. Colors come from fields the fragment sets in
 * onCreateView. The left half of the row always shows teamStats and the right half teamStats2.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.op.lol.android.R;
import gg.op.lol.android.utility.Utility;

import java.util.Locale;

/*
 * 디테일 (상세) 아이템 뷰홀더
 */
class EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderHeader extends RecyclerView.ViewHolder {

    final EsportsMatchDetailStatsFragment$RecyclerAdapter adapter;

    private View mView;

    public EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderHeader(EsportsMatchDetailStatsFragment$RecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        mView = view;
    }

    /**
     * Duration is split into floor(duration / 60) and duration % 60, with the second part padded
     * to two digits, e.g. 1865 gives 31:05. Both teams need at least three entries in
     * teamBanChampions, since indexes 0 to 2 are read with get() and a shorter list throws
     * IndexOutOfBoundsException.
     */
    public void updateViews() {
        // All four bar drawables are loaded on every bind. Which pair is used depends on which
        // side won.
        Drawable winGraph = adapter.fragment.mContext.getResources().getDrawable(R.drawable.win_graph);
        Drawable winGraphR = adapter.fragment.mContext.getResources().getDrawable(R.drawable.win_graph_r);
        Drawable loseGraphL = adapter.fragment.mContext.getResources().getDrawable(R.drawable.lose_graph_l);
        Drawable loseGraph = adapter.fragment.mContext.getResources().getDrawable(R.drawable.lose_graph);

        ((TextView) ButterKnife.findById(mView, R.id.textview_duration)).setText(String.format(
                Locale.getDefault(), "%d:%02d",
                (int) Math.floor(adapter.fragment.mMatchDetailStats.duration / 60f),
                adapter.fragment.mMatchDetailStats.duration % 60));
        ((TextView) ButterKnife.findById(mView, R.id.textview_team_kills)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats.teamKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_team_kills2)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats2.teamKills));

        // Only the first team's isWinTeam is read, and the second team is always shown with the
        // opposite result. Winner text uses mColorPrimary and loser text uses mColorRed.
        if (adapter.fragment.mMatchDetailStats.teamStats.isWinTeam) {
            ButterKnife.findById(mView, R.id.view_graph).setBackgroundDrawable(winGraph);
            ButterKnife.findById(mView, R.id.view_graph2).setBackgroundDrawable(loseGraph);
            ((TextView) ButterKnife.findById(mView, R.id.textview_result)).setText(adapter.fragment.mContext.getString(R.string.recycler_adapter_esports_league_match_detail_result_victory));
            ((TextView) ButterKnife.findById(mView, R.id.textview_result)).setTextColor(adapter.fragment.mColorPrimary);
            ((TextView) ButterKnife.findById(mView, R.id.textview_result2)).setText(adapter.fragment.mContext.getString(R.string.recycler_adapter_esports_league_match_detail_result_defeat));
            ((TextView) ButterKnife.findById(mView, R.id.textview_result2)).setTextColor(adapter.fragment.mColorRed);
        } else {
            // Right side won: the left bar takes lose_graph_l and the right bar takes win_graph_r,
            // mirroring the branch above.
            ButterKnife.findById(mView, R.id.view_graph).setBackgroundDrawable(loseGraphL);
            ButterKnife.findById(mView, R.id.view_graph2).setBackgroundDrawable(winGraphR);
            ((TextView) ButterKnife.findById(mView, R.id.textview_result2)).setText(adapter.fragment.mContext.getString(R.string.recycler_adapter_esports_league_match_detail_result_victory));
            ((TextView) ButterKnife.findById(mView, R.id.textview_result2)).setTextColor(adapter.fragment.mColorPrimary);
            ((TextView) ButterKnife.findById(mView, R.id.textview_result)).setText(adapter.fragment.mContext.getString(R.string.recycler_adapter_esports_league_match_detail_result_defeat));
            ((TextView) ButterKnife.findById(mView, R.id.textview_result)).setTextColor(adapter.fragment.mColorRed);
        }

        /*
         * 골드 백분율을 weight 로 표시한다.
         */
        int percent = adapter.fragment.mMatchDetailStats.teamStats.teamGoldEarned * 100 / (adapter.fragment.mMatchDetailStats.teamStats.teamGoldEarned + adapter.fragment.mMatchDetailStats.teamStats2.teamGoldEarned);

        // percent is the first team's share of combined gold, truncated by integer division. For
        // example, 40000 and 60000 give 40, so the bars get weights 40 and 60, and 1 against 2
        // gives 33 and 67. If both totals are 0, the division throws ArithmeticException. A width
        // of 0 lets the weight alone decide each bar's width, and these new params replace
        // whatever the layout file set for these views.
        ButterKnife.findById(mView, R.id.view_graph).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, percent));
        // The two weights always add up to 100, so together the bars fill the row in proportion.
        ButterKnife.findById(mView, R.id.view_graph2).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100 - percent));

        ((TextView) ButterKnife.findById(mView, R.id.textview_tower_kills)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats.teamTowerKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_dragon_kills)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats.teamDragonKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_baron_kills)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats.teamBaronKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_team_gold_earned)).setText(
                String.format(Locale.getDefault(), "%.1fK", adapter.fragment.mMatchDetailStats.teamStats.teamGoldEarned / 1000f)
        );

        // Ban slots 1 to 3 show the first team's bans in list order.
        Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(mView, R.id.imageview_ban_champion), adapter.fragment.mMatchDetailStats.teamStats.teamBanChampions.get(0).imageUrl);
        Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(mView, R.id.imageview_ban_champion2), adapter.fragment.mMatchDetailStats.teamStats.teamBanChampions.get(1).imageUrl);
        Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(mView, R.id.imageview_ban_champion3), adapter.fragment.mMatchDetailStats.teamStats.teamBanChampions.get(2).imageUrl);

        ((TextView) ButterKnife.findById(mView, R.id.textview_tower_kills2)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats2.teamTowerKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_dragon_kills2)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats2.teamDragonKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_baron_kills2)).setText(String.valueOf(adapter.fragment.mMatchDetailStats.teamStats2.teamBaronKills));
        ((TextView) ButterKnife.findById(mView, R.id.textview_team_gold_earned2)).setText(
                String.format(Locale.getDefault(), "%.1fK", adapter.fragment.mMatchDetailStats.teamStats2.teamGoldEarned / 1000f)
        );

        // Ban slots 4 to 6 show the second team's bans in list order.
        Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(mView, R.id.imageview_ban_champion4), adapter.fragment.mMatchDetailStats.teamStats2.teamBanChampions.get(0).imageUrl);
        Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(mView, R.id.imageview_ban_champion5), adapter.fragment.mMatchDetailStats.teamStats2.teamBanChampions.get(1).imageUrl);
        Utility.displayImage(adapter.fragment.mContext, (ImageView) ButterKnife.findById(mView, R.id.imageview_ban_champion6), adapter.fragment.mMatchDetailStats.teamStats2.teamBanChampions.get(2).imageUrl);
    }
}
