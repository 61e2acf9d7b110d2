/*
 * Header row of one game, showing date, game type, length and a win or loss status, and acting as
 * the expand/collapse toggle for that game. A click on the row asks the fragment to toggle the
 * item, which replaces the rows under this header up to the next divider, and then repaints this
 * holder directly. Colours and the arrow icon follow the item's isWin and isExpanded flags.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gg.op.lol.android.R;
import gg.op.lol.android.model.summoner.Game;
import gg.op.lol.android.utility.Utility;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats implements View.OnClickListener {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    @BindView(R.id.view_recent_stats_row)
    View mRecentStatsRowView;
    @BindView(R.id.imageview_expand_toggle)
    ImageView expandToggleImageView;
    @BindView(R.id.textview_date)
    TextView dateTextView;
    @BindView(R.id.textview_game_type)
    TextView gameTypeTextView;
    @BindView(R.id.textview_game_length)
    TextView gameLengthTextView;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderStatsHeader(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        // mRecentStatsRowView is already bound here because ViewHolderBase binds inside super().
        // The field has no initializer, so the subclass's own field setup does not reset it
        // afterwards.
        mRecentStatsRowView.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_recent_stats_row:
                // forceExpand is false, so an already initialized item flips isExpanded. The
                // header row itself lies outside the ranges the fragment notifies, hence the
                // direct updateViews call to swap colours and arrow.
                adapter.fragment.toggleStatsExpand(getRecyclerItem(), false);
                updateViews();
                return;
            default:
                return;
        }
    }

    @Override
    public void updateViews() {
        super.updateViews();
        SummonerRecentStatsFragment$RecyclerItem item = getRecyclerItem();
        Game game = getGameByGameId(item.gameId);
        ButterKnife.findById(mView, R.id.view_recent_stats_row).setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinBackground : adapter.fragment.mColorStatsTeamLoseBackground);
        ButterKnife.findById(mView, R.id.view_expand_toggle_left_line).setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinLine : adapter.fragment.mColorStatsTeamLoseLine);
        ButterKnife.findById(mView, R.id.view_divide_line).setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinLine : adapter.fragment.mColorStatsTeamLoseLine);
        this.dateTextView.setText(Utility.formatTimeString(adapter.mContext, game.createDate));
        // Length is in seconds, split into whole minutes and remaining seconds: 754 gives 12 and
        // 34 in the Korean minute/second label. A length of zero or less hides the text instead.
        if (game.gameLength > 0) {
            int sec = game.gameLength % 60;
            this.gameLengthTextView.setText(String.format("%1$s분 %2$s초", new Object[]{Integer.valueOf((int) Math.floor((double) (game.gameLength / 60))), Integer.valueOf(sec)}));
            this.gameLengthTextView.setVisibility(0);
        } else {
            this.gameLengthTextView.setVisibility(View.GONE);
        }
        this.gameTypeTextView.setText(game.gameType);
        // An expanded item uses the collapse colour and the up arrow; a collapsed item uses the
        // expand colour and the down arrow.
        if (item.isExpanded) {
            ButterKnife.findById(mView, R.id.view_expand_toggle_wrapper).setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinToggleButtonCollapse : adapter.fragment.mColorStatsTeamLoseToggleButtonCollapse);
        } else {
            ButterKnife.findById(mView, R.id.view_expand_toggle_wrapper).setBackgroundColor(item.isWin ? adapter.fragment.mColorStatsTeamWinToggleButtonExpand : adapter.fragment.mColorStatsTeamLoseToggleButtonExpand);
        }
        TextView statusTextView = (TextView) ButterKnife.findById(mView, R.id.textview_status);
        statusTextView.setTextColor(item.isWin ? adapter.fragment.mColorStatsTeamWinStatusText : adapter.fragment.mColorStatsTeamLoseStatusText);
        statusTextView.setText(item.isWin ? "승리" : "패배");
        ((ImageView) ButterKnife.findById(mView, R.id.imageview_expand_toggle)).setImageDrawable(item.isExpanded ? adapter.fragment.mDrawableCollapse : adapter.fragment.mDrawableExpand);
    }
}
