/*
 * Shows a match's detail stats as a vertical RecyclerView list. setMatchDetailStats must be called
 * before onCreateView for the list to get header and player rows, because the adapter fixes its
 * rows when setupViews builds it; otherwise a single loading row is shown.
 */
package gg.op.lol.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import gg.op.lol.android.R;
import gg.op.lol.android.model.esports.MatchDetailStats;

public class EsportsMatchDetailStatsFragment extends BaseFragment {

    /*
     * Variables
     */
    MatchDetailStats mMatchDetailStats;
    /**
     * Result label colors used by the header row, resolved in onCreateView.
     */
    int mColorPrimary;
    int mColorRed;

    /*
     * Views
     */
    @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;

    /*
     * RecyclerView 를 위한 변수들
     */
    private EsportsMatchDetailStatsFragment$RecyclerAdapter mRecyclerAdapter;
    private LinearLayoutManager mRecyclerViewLayoutManager;

    /*
     * Constructor
     */
    public EsportsMatchDetailStatsFragment() {
        setContentViewResId(R.layout.layout_recyclerview);
    }

    /*
     * RecyclerView 구성
     */
    private void setupViews() {
        mRecyclerAdapter = new EsportsMatchDetailStatsFragment$RecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        // With no item animator, rows change without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /*
     * 생명주기 구성
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because the lines below use mContext, mView and mRecyclerView, none of which
        // this class assigns.
        super.onCreateView(inflater, container, savedInstanceState);

        mColorPrimary = mContext.getResources().getColor(R.color.primary);
        mColorRed = mContext.getResources().getColor(R.color.red);

        setupViews();

        return mView;
    }

    /**
     * Only the reference is stored, and nothing here rebuilds or notifies the adapter.
     */
    public void setMatchDetailStats(MatchDetailStats matchDetailStats) {
        mMatchDetailStats = matchDetailStats;
    }
}
