/*
 * Shows a two-team comparison for one match in a single-row RecyclerView. The caller hands in the
 * match through setMatchDetail. onCreateView loads the win and loss icons and wires up the
 * adapter. The row reads mMatchDetail only when it is bound, so the match must be set before the
 * list first binds.
 */
package gg.op.lol.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import gg.op.lol.android.R;
import gg.op.lol.android.model.esports.MatchDetail;

public class EsportsMatchDetailTeamComparisonFragment extends BaseFragment {

    /**
     * These three fields are package-private so the row holder can read them through the adapter's
     * fragment reference.
     */
    MatchDetail mMatchDetail;
    Drawable mDrawableIconW;
    Drawable mDrawableIconL;

    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;

    private EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter mRecyclerAdapter;
    private LinearLayoutManager mRecyclerViewLayoutManager;

    public EsportsMatchDetailTeamComparisonFragment() {
        setContentViewResId(R.layout.layout_recyclerview);
    }

    private void setupViews() {
        mRecyclerAdapter = new EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        // With no item animator, changes redraw without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: the lines below use mContext, mRecyclerView and mView, and this class
        // never sets them itself.
        super.onCreateView(inflater, container, savedInstanceState);
        mDrawableIconW = mContext.getResources().getDrawable(R.drawable.icon_w);
        mDrawableIconL = mContext.getResources().getDrawable(R.drawable.icon_l);
        setupViews();
        return mView;
    }

    public void setMatchDetail(MatchDetail matchDetail) {
        mMatchDetail = matchDetail;
    }
}
