/*
 * Shared holder for issue rows in the main feed list. It looks up the title, summary,
 * comment-count and date views once and fills them from issue in updateViews. When its ripple
 * completes, it opens FeedViewerActivity with that issue. The adapter must assign baseFragment and
 * issue before calling updateViews or before a tap can complete, since both are read without null
 * checks.
 */
package gg.op.lol.android.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.FeedViewerActivity;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.utility.Utility;

public class MainFragmentRecyclerAdapter$ViewHolderBase extends RecyclerView.ViewHolder implements RippleView.OnRippleCompleteListener {
    /**
     * 기본
     */
    final MainFragmentRecyclerAdapter mAdapter;
    /**
     * Set by the adapter on each bind; the viewer activity is started through this fragment.
     */
    public BaseFragment baseFragment;
    public Issue issue;

    /**
     * Container
     */
    public RippleView rippleView;

    /**
     * Widget
     */
    public TextView titleTextView;
    public TextView summaryTextView;
    public TextView commentTextView;
    public TextView dateTextView;

    /**
     * Data
     */
    private int mRippleViewId = 0;

    /**
     * Constructor
     *
     * @param adapter
     * @param view
     */
    public MainFragmentRecyclerAdapter$ViewHolderBase(MainFragmentRecyclerAdapter adapter, View view) {
        super(view);

        // 기본
        mAdapter = adapter;

        // Container
        rippleView = (RippleView) view.findViewById(R.id.view_ripple);

        // Widget
        titleTextView = (TextView) view.findViewById(R.id.textview_title);
        summaryTextView = (TextView) view.findViewById(R.id.textview_summary);
        commentTextView = (TextView) view.findViewById(R.id.textview_comment);
        dateTextView = (TextView) view.findViewById(R.id.textview_date);

        // Listener
        rippleView.setOnRippleCompleteListener(this);
    }

    /**
     * RippleView 터치 처리
     *
     * @param rippleView
     */
    @Override
    public void onComplete(RippleView rippleView) {
        final int id = rippleView.getId();

        // Only the view_ripple id navigates. The current Issue goes in the "issue" extra, and the
        // true flag is handed to BaseFragment.startActivity, where its meaning is defined.
        switch (id) {
            case R.id.view_ripple:
                Intent intent = new Intent(mAdapter.mContext, FeedViewerActivity.class);
                intent.putExtra("issue", issue);
                baseFragment.startActivity(intent, true);
                break;

            default:
                break;
        }
    }

    /**
     * 뷰 업데이트
     */
    public void updateViews() {
        titleTextView.setText(issue.title);
        // The comment count goes through Utility.numberFormat, and the date through
        // Utility.formatTimeString with the adapter's context, so neither is shown raw.
        commentTextView.setText(Utility.numberFormat(issue.comment));
        dateTextView.setText(Utility.formatTimeString(mAdapter.mContext, issue.date));

        // summary
        if ("".equals(issue.contentText)) {
            summaryTextView.setVisibility(View.GONE);
        } else {
            summaryTextView.setVisibility(View.VISIBLE);
            summaryTextView.setText(issue.contentText);
        }
    }
}
