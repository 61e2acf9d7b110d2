/*
 * Shows a feed of articles, fetched as JSON, in a recycler list. Pull-to-refresh reloads the first
 * page, and scrolling to the end loads the page named by the previous response's "nextUrl". Both
 * paths go through requestIndexData, which uses the shared flags mIsRequestFromTop and
 * mIsRequestIndexDataBusy to decide, in its response callback, whether to clear the list, and to
 * let only one request run at a time. Scrolling down past the search bar's height hides that bar
 * and the activity's tab wrapper, and scrolling up shows them again, with at most one change per
 * 50 ms. onCreateView runs setupViews before making the first request, and makes it only when the
 * current server's domain head is "www".
 */
package gg.op.lol.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.MainActivity;
import gg.op.lol.android.activity.SummonerHistoryActivity;
import gg.op.lol.android.adapter.MainFragmentRecyclerAdapter;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.recyclerItem.MainFragmentRecyclerItem;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = Logger.makeLogTag(MainFragment.class);

    /**
     * Owning activity, cast in onCreateView; the scroll listener calls it to hide or show the tab
     * wrapper together with the search bar.
     */
    MainActivity mMainActivity;

    LinearLayout mSummonerSearchWrapperView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout mMainRootView;
    /**
     * Whether the search bar is shown, so each hide or show runs once per transition; set to true
     * in onCreateView before the scroll listener exists.
     */
    boolean mIsSummonerSearchWrapperVisible;

    private RecyclerView mRecyclerView;
    MainFragmentRecyclerAdapter mRecyclerAdapter;
    LinearLayoutManager mRecyclerViewLayoutManager;

    /**
     * Running sum of every vertical scroll delta since setup, compared with the search bar height
     * to decide when to hide the bar; nothing here resets it on refresh.
     */
    int mRecyclerViewScrollY;
    /**
     * Search bar height in pixels from an unconstrained measure; also the end offset of the
     * refresh spinner.
     */
    float mSummonerSearchWrapperHeight;

    /**
     * Next page URL from the last response; null stops scroll-triggered paging.
     */
    String mNextIndexRequestUrl;
    /**
     * Set when a request is issued and cleared only at the end of the response callback, which
     * also runs when jsonData is null or parsing throws.
     */
    boolean mIsRequestIndexDataBusy;
    /**
     * Set by the refresh listener just before calling requestIndexData; the callback uses it to
     * clear the list, then resets it.
     */
    boolean mIsRequestFromTop;

    /**
     * Time in ms of the last show or hide of the search bar, used to keep changes at least 50 ms
     * apart.
     */
    long mLastChangedTime;

    /**
     * Spinner shown over the root view while a page loads; the callback removes it and sets the
     * field to null.
     */
    ProgressBarGenerator mProgressBarGenerator;

    /**
     * BaseFragment consumes the layout id and analytics tag set here.
     */
    public MainFragment() {
        this.setContentViewResId(R.layout.fragment_main);
        this.mAnalyticsTag = "MainFragment";
    }

    /**
     * Returns false only when skipped because a request is pending. A refresh ignores the next-page
     * URL so the first page is fetched. A paging request shows a progress bar over the root view
     * instead of the swipe spinner.
     */
    final boolean requestIndexData() {
        boolean result = false;

        if(this.mIsRequestIndexDataBusy) {
            return result;
        }

        this.mIsRequestIndexDataBusy = true;

        if(!this.mIsRequestFromTop) {
            this.mProgressBarGenerator = new ProgressBarGenerator(this.mContext, this.mMainRootView);
        }

        HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();

        httpResponseProcessor.context = this.mContext;
        httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject jsonData) {
                if(jsonData != null) {
                    try {
                        JSONArray branchJsonArray = jsonData.getJSONArray("articles");
                        // On refresh the old items are dropped before the first page is appended.
                        if(mIsRequestFromTop) {
                            mRecyclerAdapter.removeItems();
                        }
                        // A type 0 item goes in only when the list is empty, so it heads the list
                        // once and later pages add no second one.
                        if(mRecyclerAdapter.getItemCount() == 0) {
                            MainFragmentRecyclerItem info = new MainFragmentRecyclerItem();
                            info.type = 0;
                            mRecyclerAdapter.add(info);
                        }

                        // Each parsed article is followed by a type 3 item; articles whose
                        // InitFromJson returns null add neither. For example, 5 articles on the
                        // first page give 1 + 5 × 2 = 11 items.
                        for (int i = 0; i < branchJsonArray.length(); i++) {
                            MainFragmentRecyclerItem item = MainFragmentRecyclerItem.InitFromJson(branchJsonArray.getJSONObject(i));
                            if (item != null) {
                                mRecyclerAdapter.add(item);
                                mRecyclerAdapter.add(new MainFragmentRecyclerItem(3));
                            }
                        }

                        // A full data-set refresh is used; the item animator is null, so nothing
                        // animates.
                        mRecyclerAdapter.notifyDataSetChanged();

                        // Without "nextUrl" the field becomes null and paging stops; if reading it
                        // throws, the previous URL stays.
                        try {
                            if(jsonData.has("nextUrl")) {
                                mNextIndexRequestUrl = jsonData.getString("nextUrl");
                            } else {
                                mNextIndexRequestUrl = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs whether or not the response parsed, so the paging spinner is always taken
                // down.
                if(mProgressBarGenerator != null) {
                    mProgressBarGenerator.remove();
                    mProgressBarGenerator = null;
                }

                if(mIsRequestFromTop) {
                    mIsRequestFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                mIsRequestIndexDataBusy = false;
            }
        };

        // A refresh always starts from the index URL. Paging uses the stored next URL and falls
        // back to the index URL when it is null, as on the first load.
        String url = this.mIsRequestFromTop ? null : this.mNextIndexRequestUrl;

        if(url == null) {
            url = AppConfig.getUrl(AppConfig.URL_INDEX);

        }
        SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
        simpleHttpClient.url = url;
        simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
        // The outcome reaches onTaskCompleted above; a true result only means a request was
        // issued.
        simpleHttpClient.get();

        result = true;

        return result;
    }

    private void setupViews() {
        this.mMainRootView = (RelativeLayout) this.mView.findViewById(R.id.view_main_root);

        this.mSummonerSearchWrapperView = (LinearLayout) this.mView.findViewById(R.id.view_summoner_search_wrapper);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the bar reports its natural
        // height before layout.
        this.mSummonerSearchWrapperView.measure(0, 0);
        this.mSummonerSearchWrapperHeight = this.mSummonerSearchWrapperView.getMeasuredHeight();
        this.mSummonerSearchWrapperView.setOnClickListener(this);

        this.mSwipeRefreshLayout = (SwipeRefreshLayout) this.mView.findViewById(R.id.swipe_refresh_layout);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRequestFromTop = true;

                // When a request is already running, the refresh is dropped: the flag is reset and
                // the spinner stopped so it does not keep spinning.
                if(!requestIndexData()) {
                    mIsRequestFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        this.mSwipeRefreshLayout.setRefreshing(false);
        // The refresh spinner ends its pull just below the search bar.
        this.mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) this.mSummonerSearchWrapperHeight);

        this.mRecyclerView  = (RecyclerView) this.mView.findViewById(R.id.recycler_view);

        this.mRecyclerAdapter  = new MainFragmentRecyclerAdapter(this);
        this.mRecyclerViewLayoutManager = new LinearLayoutManager(this.mContext);

        this.mRecyclerView.setAdapter(this.mRecyclerAdapter);
        this.mRecyclerView.setLayoutManager(this.mRecyclerViewLayoutManager);
        this.mRecyclerView.setItemAnimator(null);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positive dy is a downward scroll, so the sum grows as the list moves toward its
                // end.
                mRecyclerViewScrollY += dy;

                boolean isScrollDown = (dy > 0);

                if(isScrollDown) {
                    int visibleItemCount = mRecyclerViewLayoutManager.getChildCount();
                    int totalItemCount = mRecyclerViewLayoutManager.getItemCount();
                    int pastVisibleItems = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();

                    // Fires once the last item is on screen. For example, first visible position 8
                    // plus 4 children against 12 items gives 12 >= 12. Repeated calls while a page
                    // loads are refused by the busy flag.
                    if((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if(mNextIndexRequestUrl != null) {
                            requestIndexData();
                        }
                    }

                    // Hides only after the total scroll reaches the bar height, only while the bar
                    // is visible, and at least 50 ms after the last change.
                    if(mRecyclerViewScrollY >= mSummonerSearchWrapperHeight && mIsSummonerSearchWrapperVisible && (mLastChangedTime + 50 <= Utility.getUnixtimeMili())) {
                        mSummonerSearchWrapperView.setVisibility(View.GONE);
                        mIsSummonerSearchWrapperVisible = false;

                        // Bottom padding goes to 0 because the activity's tab wrapper is hidden
                        // next.
                        mMainRootView.setPadding(
                                mMainRootView.getPaddingLeft(),
                                mMainRootView.getPaddingTop(),
                                mMainRootView.getPaddingRight(),
                                0
                        );

                        mMainActivity.hideTabWrapper();

                        mLastChangedTime = Utility.getUnixtimeMili();
                    }
                } else {
                    // Shows again only on an upward step of at least 5 px (dy <= -5), so tiny
                    // upward jitter does not bring the bar back.
                    if(mLastChangedTime + 50 <= Utility.getUnixtimeMili() && dy <= -5 && !mIsSummonerSearchWrapperVisible) {
                        mSummonerSearchWrapperView.setVisibility(View.VISIBLE);
                        mIsSummonerSearchWrapperVisible = true;

                        // Bottom padding is restored to the footer tab height so the shown tab
                        // wrapper does not cover the list's end.
                        mMainRootView.setPadding(
                                mMainRootView.getPaddingLeft(),
                                mMainRootView.getPaddingTop(),
                                mMainRootView.getPaddingRight(),
                                (int) mContext.getResources().getDimension(R.dimen.activity_main_footer_tap_height)
                        );

                        mMainActivity.showTabWrapper();
                        mLastChangedTime = Utility.getUnixtimeMili();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search bar is registered with this listener; tapping it opens the summoner
        // history screen through BaseFragment's two-argument startActivity.
        switch (v.getId()) {
            case R.id.view_summoner_search_wrapper:
                this.startActivity(new Intent(mContext, SummonerHistoryActivity.class), true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.mIsSummonerSearchWrapperVisible = true;
        this.mMainActivity = (MainActivity) this.getActivity();

        this.setupViews();

        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        // The feed loads automatically only for the "www" server; for others the list stays empty
        // until a pull-to-refresh.
        if(appConfig.getCurrentServerItem().domainHead.equals("www")) {
            this.requestIndexData();
        }

        return this.mView;
    }
}
