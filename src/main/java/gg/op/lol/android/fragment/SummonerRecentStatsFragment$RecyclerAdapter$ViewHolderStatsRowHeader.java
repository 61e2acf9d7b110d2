/*
 * Team header inside an expanded game. It reads the team at the item's teamIdx from the cached
 * GameDetail for its gameId, and shows the Korean win or loss label from team.isWin plus the
 * team's kill, death, assist, baron and dragon totals. Background and left bar come from the base
 * class through the item's isWin, which toggleStatsExpand copies from the same team, so colour and
 * label agree.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gg.op.lol.android.R;
import gg.op.lol.android.model.summoner.Team;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    @BindView(R.id.textview_kills)
    TextView killsTextView;
    @BindView(R.id.textview_deaths)
    TextView deathsTextView;
    @BindView(R.id.textview_assists)
    TextView assistsTextView;
    @BindView(R.id.textview_baron_kills)
    TextView baronKillsTextView;
    @BindView(R.id.textview_dragon_kills)
    TextView dragonKillsTextView;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsRowHeader(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
    }

    @Override
    public void updateViews() {
        super.updateViews();
        SummonerRecentStatsFragment$RecyclerItem item = getRecyclerItem();
        Team team = getGameDetailByGameId(item.gameId).teams.get(item.teamIdx);
        ((TextView) ButterKnife.findById(mView, R.id.textview_status)).setText(team.isWin ? "승리" : "패배");
        this.killsTextView.setText(String.valueOf(team.kills));
        this.deathsTextView.setText(String.valueOf(team.deaths));
        this.assistsTextView.setText(String.valueOf(team.assists));
        this.baronKillsTextView.setText(String.valueOf(team.baronKills));
        this.dragonKillsTextView.setText(String.valueOf(team.dragonKills));
    }
}
