/*
 * Holder for focus rows (view type 1). It reuses every text binding from the base holder and adds
 * a background image: updateViews runs the base binding first, then loads issue.thumbnailUrl into
 * backgroundImageView through Utility.displayImage.
 */
package gg.op.lol.android.adapter;

import android.view.View;
import android.widget.ImageView;

import gg.op.lol.android.R;
import gg.op.lol.android.utility.Utility;

public class MainFragmentRecyclerAdapter$ViewHolderFocus extends MainFragmentRecyclerAdapter$ViewHolderBase {
    /**
     * 기본
     */
    final MainFragmentRecyclerAdapter mAdapter;

    /**
     * Widget
     */
    public ImageView backgroundImageView;

    /**
     * Constructor
     *
     * @param adapter
     * @param view
     */
    public MainFragmentRecyclerAdapter$ViewHolderFocus(MainFragmentRecyclerAdapter adapter, View view) {
        super(adapter, view);

        // 기본
        mAdapter = adapter;

        // Widget
        backgroundImageView = (ImageView) view.findViewById(R.id.imageview_background);
    }

    /**
     * 뷰 업데이트
     */
    @Override
    public void updateViews() {
        super.updateViews();

        Utility.displayImage(mAdapter.mContext, backgroundImageView, issue.thumbnailUrl);
    }
}
