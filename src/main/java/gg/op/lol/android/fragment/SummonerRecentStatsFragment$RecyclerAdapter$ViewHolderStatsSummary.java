/*
 * Top row of the list, filled entirely from the fragment's mStatsSummary and not from any game. It
 * extends the plain base holder, so it gets no win or lose colouring and never reads a gameId. The
 * fragment adds this row only after a summary parsed to a non-null value, so mStatsSummary is set
 * whenever the row is bound.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import gg.op.lol.android.R;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    @BindView(R.id.textview_title)
    TextView titleTextVIew;
    @BindView(R.id.textview_stats)
    TextView statsTextVIew;
    @BindView(R.id.textview_kill_ratio)
    TextView killRatioTextVIew;
    @BindView(R.id.textview_death_ratio)
    TextView deathRatioTextVIew;
    @BindView(R.id.textview_assist_ratio)
    TextView assistRatioTextVIew;
    @BindView(R.id.textview_kda_ratio)
    TextView kdaRatioTextVIew;
    @BindView(R.id.textview_contribution_for_kill_rate)
    TextView contributionForKillRateTextVIew;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsSummary(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
    }

    @Override
    public void updateViews() {
        super.updateViews();
        // The title puts gameCount into a Korean "recent N games average" label. The KDA and
        // kill-participation lines wrap kdaRatioString and contributionForKillRate in similar
        // labels.
        this.titleTextVIew.setText(String.format("최근 %1$s게임 평균", adapter.fragment.mStatsSummary.gameCount));
        this.statsTextVIew.setText(adapter.fragment.mStatsSummary.stats);
        this.killRatioTextVIew.setText(String.valueOf(adapter.fragment.mStatsSummary.killRatio));
        this.deathRatioTextVIew.setText(String.valueOf(adapter.fragment.mStatsSummary.deathRatio));
        this.assistRatioTextVIew.setText(String.valueOf(adapter.fragment.mStatsSummary.assistRatio));
        this.kdaRatioTextVIew.setText(String.format("평균 %1$s 평점", adapter.fragment.mStatsSummary.kdaRatioString));
        this.contributionForKillRateTextVIew.setText(String.format("(킬관여율 %1$s)", adapter.fragment.mStatsSummary.contributionForKillRate));
    }
}
