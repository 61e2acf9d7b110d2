/*
 * Fills the single team-comparison row from the fragment's match detail, reading everything
 * through the adapter's fragment reference. updateViews writes the first team's name, rank, win
 * ratio and mvp player, then does the same for the second team. For each team it shows up to five
 * result icons, one per character of its latestStats string. Views are looked up by id on every
 * call rather than cached, and the fragment's match detail, context and icons must already be set
 * when it runs.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.op.lol.android.R;

import java.util.Locale;

class EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter$ViewHolderTeamComparison extends RecyclerView.ViewHolder {

    final EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter adapter;
    private View mView;

    public EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter$ViewHolderTeamComparison(EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        mView = itemView;
    }

    /**
     * winRatio is treated as a fraction: 0.625 becomes "62.5%", formatted with the default locale,
     * so some locales print a comma as the decimal mark.
     */
    public void updateViews() {
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_name)).setText(adapter.fragment.mMatchDetail.team.name);
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_rank)).setText(String.valueOf(adapter.fragment.mMatchDetail.team.rank));
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_winratio)).setText(String.format(Locale.getDefault(), "%.1f%%", adapter.fragment.mMatchDetail.team.winRatio * 100.0));
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_mvp_player)).setText(adapter.fragment.mMatchDetail.team.mvpPlayer);
        // The first team's icon ids have no suffix at index 0 and suffix i+1 after that, so i=2
        // resolves imageview_team_latest_stats3.
        for (int i = 0; i < 5; i++) {
            ImageView imageview = (ImageView) ButterKnife.findById(mView, adapter.fragment.mContext.getResources().getIdentifier("imageview_team_latest_stats" + (i > 0?i+1:""), "id", adapter.fragment.mContext.getPackageName()));
            // A string shorter than i+1 hides the slot: with "WLW", slots 0 to 2 show and slots 3
            // and 4 are gone. Visibility is set in both branches because a rebound row may have
            // been hidden earlier.
            if (adapter.fragment.mMatchDetail.team.latestStats.length() < i+1) {
                imageview.setVisibility(View.GONE);
            } else {
                imageview.setVisibility(View.VISIBLE);
                // Any character other than an uppercase W, lowercase w included, shows the loss
                // icon.
                imageview.setImageDrawable(adapter.fragment.mMatchDetail.team.latestStats.substring(i, i + 1).equals("W") ? adapter.fragment.mDrawableIconW : adapter.fragment.mDrawableIconL);
            }
        }

        ((TextView)ButterKnife.findById(mView, R.id.textview_team_name2)).setText(adapter.fragment.mMatchDetail.team2.name);
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_rank2)).setText(String.valueOf(adapter.fragment.mMatchDetail.team2.rank));
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_winratio2)).setText(String.format(Locale.getDefault(), "%.1f%%", adapter.fragment.mMatchDetail.team2.winRatio * 100.0));
        ((TextView)ButterKnife.findById(mView, R.id.textview_team_mvp_player2)).setText(adapter.fragment.mMatchDetail.team2.mvpPlayer);
        for (int i = 0; i < 5; i++) {
            // The second team's slots use suffixes 6 to 10, so i=0 resolves
            // imageview_team_latest_stats6.
            ImageView imageview = (ImageView) ButterKnife.findById(mView, adapter.fragment.mContext.getResources().getIdentifier("imageview_team_latest_stats" + (i+6), "id", adapter.fragment.mContext.getPackageName()));
            if (adapter.fragment.mMatchDetail.team2.latestStats.length() < i+1) {
                imageview.setVisibility(View.GONE);
            } else {
                imageview.setVisibility(View.VISIBLE);
                imageview.setImageDrawable(adapter.fragment.mMatchDetail.team2.latestStats.substring(i, i + 1).equals("W") ? adapter.fragment.mDrawableIconW : adapter.fragment.mDrawableIconL);
            }
        }
    }
}
