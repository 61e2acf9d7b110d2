/*
 * Holder for topic rows (view type 2), built like the focus holder. The base class binds title,
 * summary, comments and date, and this class adds a rounded thumbnail image.
 */
package gg.op.lol.android.adapter;

import android.view.View;

import com.joooonho.SelectableRoundedImageView;

import gg.op.lol.android.R;
import gg.op.lol.android.utility.Utility;

public class MainFragmentRecyclerAdapter$ViewHolderTopic extends MainFragmentRecyclerAdapter$ViewHolderBase {
    /**
     * 기본
     */
    final MainFragmentRecyclerAdapter mAdapter;

    /**
     * Widget
     */
    public SelectableRoundedImageView thumbnailImageView;

    /**
     * Constructor
     *
     * @param adapter
     * @param view
     */
    public MainFragmentRecyclerAdapter$ViewHolderTopic(MainFragmentRecyclerAdapter adapter, View view) {
        super(adapter, view);

        // 기본
        mAdapter = adapter;

        // Widget
        thumbnailImageView = (SelectableRoundedImageView) view.findViewById(R.id.imageview_thumbnail);
    }

    /**
     * 뷰 업데이트
     */
    @Override
    public void updateViews() {
        super.updateViews();

        // Runs after the base text binding and reads the same thumbnailUrl field that focus rows
        // use for their background.
        Utility.displayImage(mAdapter.mContext, thumbnailImageView, issue.thumbnailUrl);
    }
}
