/*
 * Feeds the main fragment's RecyclerView from a list of MainFragmentRecyclerItem. Each item's type
 * picks both the layout and the holder class: 0 top summoner search, 1 focus, 2 topic, 3 divider.
 * Callers fill the list with add and empty it with removeItems; neither notifies the RecyclerView,
 * so a notify call is needed afterwards for the list to redraw. On bind, only focus and topic
 * holders receive the fragment and issue before updateViews draws them.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.fragment.MainFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.recyclerItem.MainFragmentRecyclerItem;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RippleView.OnRippleCompleteListener {
    /**
     * Log 태그
     */
    private static final String TAG = Logger.makeLogTag(MainFragmentRecyclerAdapter.class);

    /**
     * Data
     */
    private List<MainFragmentRecyclerItem> mItems = new ArrayList<>();

    /**
     * Context
     */
    Context mContext;

    /***
     * 기본
     */
    private LayoutInflater mLayoutInflater;
    private MainFragment mMainFragment;

    /**
     * 생성자
     *
     * @param mainFragment
     */
    public MainFragmentRecyclerAdapter(MainFragment mainFragment) {
        // 기본
        mMainFragment = mainFragment;
        // Read from the fragment once, at construction; the adapter keeps this context for its
        // lifetime and builds its inflater from it.
        mContext = mMainFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * recycler_item_default 클릭 처리
     *
     * @param view
     */
    private void processRecyclerItemDefaultClick(View view) {
        String tag = (String) view.getTag();
        if (tag != null) {
            for (int i = 0; i < mItems.size(); i++) {
                MainFragmentRecyclerItem item = mItems.get(i);
            }
        }
    }

    /**
     * 아이템 추가
     *
     * @param i
     */
    public void add(MainFragmentRecyclerItem i) {
        // Appends without notifying the RecyclerView; the new item appears only after the caller
        // signals a change.
        mItems.add(i);
    }

    /**
     * 아이템 갯수
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 아이템 뷰 타입
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        MainFragmentRecyclerItem item = mItems.get(position);
        // The item's own type field becomes the view type. It must be one of 0 to 3, the values
        // onCreateViewHolder handles.
        return item.type;
    }

    /**
     * ViewHolder 데이터 설정
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        MainFragmentRecyclerItem item = mItems.get(position);

        // 분기
        switch (item.type) {
            // Types 1 and 2 each get the fragment and issue before updateViews, because the
            // holders read both. Types 0 and 3 fall through with nothing bound.
            case 1:
                MainFragmentRecyclerAdapter$ViewHolderFocus viewHolderFocus = (MainFragmentRecyclerAdapter$ViewHolderFocus) holder;
                viewHolderFocus.baseFragment = mMainFragment;
                viewHolderFocus.issue = item.issue;
                viewHolderFocus.updateViews();
                break;

            case 2:
                MainFragmentRecyclerAdapter$ViewHolderTopic viewHolderTopic = (MainFragmentRecyclerAdapter$ViewHolderTopic) holder;
                viewHolderTopic.baseFragment = mMainFragment;
                viewHolderTopic.issue = item.issue;
                viewHolderTopic.updateViews();
                break;
        }
    }

    /**
     * RippleView 터치 처리
     *
     * @param rippleView
     */
    @Override
    public void onComplete(RippleView rippleView) {
        final int id = rippleView.getId();

        switch (id) {
            // Only views with id recycler_item_default are handled; any other ripple id is
            // ignored.
            case R.id.recycler_item_default:
                processRecyclerItemDefaultClick(rippleView);
                break;

            default:
                break;
        }
    }

    /**
     * 뷰홀더 반환
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            // Each case inflates with attachToRoot false, leaving the RecyclerView to attach the
            // row itself. A viewType outside 0 to 3 leaves holder null.
            case 0:
                view = mLayoutInflater.inflate(R.layout.layout_top_summoner_search, parent, false);
                holder = new MainFragmentRecyclerAdapter$ViewHolderTopSummonerSearch(this, view);
                break;

            case 1:
                view = mLayoutInflater.inflate(R.layout.recycler_item_lol_focus, parent, false);
                holder = new MainFragmentRecyclerAdapter$ViewHolderFocus(this, view);
                break;

            case 2:
                view = mLayoutInflater.inflate(R.layout.recycler_item_lol_topic, parent, false);
                holder = new MainFragmentRecyclerAdapter$ViewHolderTopic(this, view);
                break;

            case 3:
                // The divider is built in code: full width, with a height from
                // convertDpToPixel(1), filled with the line_dividers color.
                view = new RelativeLayout(mContext);
                view.setLayoutParams(
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) Utility.convertDpToPixel(1, mContext)));
                view.setBackgroundColor(mContext.getResources().getColor(R.color.line_dividers));
                holder = new MainFragmentRecyclerAdapter$ViewHolderDivider(this, view);
                break;
        }

        return holder;
    }

    /**
     * 아이템 삭제
     */
    public void removeItems() {
        // Clears the backing list only; like add, it does not notify the RecyclerView.
        mItems.clear();
    }
}
