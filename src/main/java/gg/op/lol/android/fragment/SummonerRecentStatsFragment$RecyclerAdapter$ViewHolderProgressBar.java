/*
 * Holder for the loading row at the end of the list, built around a RelativeLayout that the
 * adapter creates in code. Each bind makes a ProgressBarGenerator for that layout and sets a 60 dp
 * height, a 40 by 40 dp bar and a transparent background. The dp values go through
 * Utility.convertDpToPixel and are truncated to whole pixels.
 */
package gg.op.lol.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.utility.Utility;

class SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBar extends SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderBase {
    final SummonerRecentStatsFragment$RecyclerAdapter adapter;
    RelativeLayout relativeLayout;

    public SummonerRecentStatsFragment$RecyclerAdapter$ViewHolderProgressBar(SummonerRecentStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        relativeLayout = (RelativeLayout) view;
    }

    @Override
    public void updateViews() {
        super.updateViews();
        ProgressBarGenerator generator = new ProgressBarGenerator(adapter.mContext, relativeLayout);
        generator.setHeight((int) Utility.convertDpToPixel(60, adapter.mContext));
        generator.setProgressBarSize((int) Utility.convertDpToPixel(40, adapter.mContext), (int) Utility.convertDpToPixel(40, adapter.mContext));
        generator.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
}
