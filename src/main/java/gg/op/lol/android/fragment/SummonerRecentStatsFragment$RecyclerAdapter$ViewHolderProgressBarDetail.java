/*
 * Holder for the loading row placed under an expanded game header while its match detail is
 * fetched. Because it extends the game-row base, it also gets the win or lose background and left
 * bar from the item's isWin, which toggleStatsExpand copies from the header. It then configures a
 * ProgressBarGenerator inside the bound wrapper: 60 dp high, with a 40 by 40 dp bar on a
 * transparent background.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import gg.op.lol.android.R;

import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.utility.Utility;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBaseStats {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    @BindView(R.id.view_progressbar_wrapper)
    RelativeLayout progressBarWrapperView;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBarDetail(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
    }

    @Override
    public void updateViews() {
        super.updateViews();
        ProgressBarGenerator generator = new ProgressBarGenerator(adapter.mContext, progressBarWrapperView);
        generator.setHeight((int) Utility.convertDpToPixel(60, adapter.mContext));
        generator.setProgressBarSize((int) Utility.convertDpToPixel(40, adapter.mContext), (int) Utility.convertDpToPixel(40, adapter.mContext));
        generator.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
}
