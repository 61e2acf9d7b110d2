/*
 * Shows a list of summoner most-champion rows in a RecyclerView. onCreateView runs setupViews
 * first, which builds the adapter, layout manager, divider and scroll listener, then adds 20 items
 * of view type 0. The adapter numbers items from 1 as they are added and passes that number to
 * each row's holder when it is bound. mRecyclerView is filled by the view binder and must be set
 * before setupViews runs.
 */
package gg.op.lol.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.SimpleDividerItemDecoration;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

import java.util.ArrayList;
import java.util.List;

public class SummonerMostChampionFragment extends BaseFragment {

    RecyclerAdapter mRecyclerAdapter;
    LinearLayoutManager mRecyclerViewLayoutManager;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public SummonerMostChampionFragment() {
        super();
        setContentViewResId(R.layout.fragment_summoner_most_champion);
    }

    /**
     * Adds 20 rows of type 0, numbered 1 to 20 by the adapter.
     */
    private void setupRecyclerViewItems() {
        for(int idx = 0; idx < 20; idx++) {
            RecyclerItem item = new RecyclerItem(0);
            mRecyclerAdapter.add(item);
        }
    }

    private void setupViews() {
        mRecyclerAdapter = new RecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        // With no item animator, item changes are redrawn without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int currentVisibleItemCount = mRecyclerViewLayoutManager.getChildCount();
                int totalItemCount = mRecyclerViewLayoutManager.getItemCount();

                // True once the last item is on screen. For example, 5 visible children starting
                // at position 15 of 20 gives 5 + 15 = 20 >= 20.
                if((currentVisibleItemCount + mRecyclerViewLayoutManager.findFirstVisibleItemPosition()) >= totalItemCount) {

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setupViews must run first, since setupRecyclerViewItems adds to the adapter it creates.
        setupViews();
        setupRecyclerViewItems();

        return mView;
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Counter behind the item numbers; with the pre-increment in add, the first item gets 1.
         */
        private int itemIdx = 0;
        private List<RecyclerItem> mItems = new ArrayList<>();
        private SummonerMostChampionFragment mFragment;
        private Context mContext;

        private LayoutInflater mLayoutInflater;

        public RecyclerAdapter(SummonerMostChampionFragment fragment) {
            super();

            mFragment = fragment;
            // Takes the context from the fragment, so the adapter must be created while the
            // fragment is attached, as it is in onCreateView.
            mContext = mFragment.getContext();

            mLayoutInflater = LayoutInflater.from(mContext);
        }

        /**
         * Assigns the next number, then appends; numbers follow insertion order and are never
         * reused.
         */
        public void add(RecyclerItem item) {
            item.idx = ++itemIdx;
            mItems.add(item);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * The item's type is the view type, so onCreateViewHolder receives the same value as the
         * item's type.
         */
        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).type;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppConfig appConfig = (AppConfig)AbstractSingleton.getInstance(AppConfig.class);

            final RecyclerItem item = mItems.get(position);
            switch (item.type) {
                // Type 0 rows get their item number before they refresh their views.
                case 0:
                    ViewHolderBase viewHolderBase = (ViewHolderBase)holder;
                    viewHolderBase.recyclerItemIdx = item.idx;
                    viewHolderBase.updateViews();
                    break;
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                // Type 0 inflates the row layout with attachToRoot false, so RecyclerView attaches
                // the view itself.
                case 0:
                    view = mLayoutInflater.inflate(R.layout.recycler_item_summoner_most_champion, parent, false);

                    holder = new ViewHolderBase(view);
                    break;
            }

            return holder;
        }

        /**
         * Row holder; ButterKnife binds any annotated fields of the holder against the row view.
         */
        class ViewHolderBase extends RecyclerView.ViewHolder {

            /**
             * Number of the item last bound to this holder.
             */
            int recyclerItemIdx;
            View mView;

            public ViewHolderBase(View view) {
                super(view);
                mView = view;

                ButterKnife.bind(this, mView);
            }

            public void updateViews() {

            }
        }
    }

    /**
     * A row entry: type selects the layout, and idx is set by the adapter's add.
     */
    class RecyclerItem {
        public int idx;
        public int type;

        public RecyclerItem(int type) {
            this.type = type;
        }
    }
}
