/*
 * Shows a paged, searchable list of issues fetched from the app server, with pull-to-refresh and
 * loading of more items on scroll. The first load starts once the view exists and the fragment is
 * activated; whichever of the two happens last calls initialize. Every load goes through
 * requestIssues, where a busy flag allows one request at a time. The response callback appends the
 * page, or replaces the list on a refresh, stores the next page url, and clears the busy, refresh
 * and progress state. A null next url makes the next request start again from the first page,
 * using the current order and keyword.
 */
package gg.op.lol.android.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.adapter.IssueBaseFragmentRecyclerAdapter;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.component.SimpleDividerItemDecoration;
import gg.op.lol.android.model.issue.IssuesList;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

public class IssueBaseFragment extends BaseFragment {
    private RelativeLayout mIssueBaseView;
    IssueBaseFragmentRecyclerAdapter mRecyclerAdapter;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mRecyclerViewLayoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBarGenerator mProgressBarGenerator;
    /**
     * Holds the nextUrl of the last response; null means there is no further page, which stops
     * scroll loading and makes requestIssues build the first-page url.
     */
    String mNextIssueRequestUrl;
    protected boolean mIsIssueInitialized;
    /**
     * True while a pull-to-refresh load runs. The response then replaces the list instead of
     * appending to it, and the swipe spinner takes the place of the progress bar.
     */
    boolean mIsRequestFromTop;
    /**
     * Set when a request starts and cleared only at the end of its callback, so any call in
     * between returns false.
     */
    boolean mIsRequestIssuesBusy;
    /**
     * Sent as the mode and keyword query parameters of the first-page url.
     */
    protected String mIssueOrder = "";
    protected String mKeyword = "";

    public IssueBaseFragment() {
        setContentViewResId(R.layout.fragment_issue_base);
    }

    private void initialize() {
        // Set before the request so that onActivated does not start a second first load.
        mIsIssueInitialized = true;
        requestIssues();
    }

    private void setupViews() {
        mIssueBaseView = (RelativeLayout) mView.findViewById(R.id.view_issue_base);

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRequestFromTop = true;
                // If a load is already running, no refresh happens, so the flag and spinner are
                // reset here at once; otherwise the callback resets them.
                if (!requestIssues()) {
                    mIsRequestFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);

        mRecyclerAdapter = new IssueBaseFragmentRecyclerAdapter(this, getFragmentManager(), mSwipeRefreshLayout);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mRecyclerViewLayoutManager.getChildCount();
                int totalItemCount = mRecyclerViewLayoutManager.getItemCount();
                int firstVisibleItemPosition = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();
                // True once the last item is on screen, for example 10 items with 4 showing from
                // position 6 gives 4+6 >= 10.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    // 맨 밑에 도달
                    if (mNextIssueRequestUrl != null) {
                        // This fires on every scroll event at the end of the list; the busy flag
                        // in requestIssues drops repeats while a page loads.
                        requestIssues();
                    }
                }
            }
        });
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext));
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Only the first activation loads; if the view doesn't exist yet, onCreateView starts the
        // load instead.
        if (!mIsIssueInitialized) {
            if (mIsViewCreated) {
                initialize();
            }
        }
    }

    @Override
    public void onAlreadyActivated() {
        super.onAlreadyActivated();
        // Activating a fragment that is already active scrolls back to the top.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setupViews();
        if (mIsActivated) {
            initialize();
        }
        return mView;
    }

    public void requestByKeyword(String keyword) {
        // Ignored while a request runs. Otherwise it clears the next url and the items so the
        // search results start from page one.
        if (!mIsRequestIssuesBusy) {
            mKeyword = keyword;
            mNextIssueRequestUrl = null;
            mRecyclerAdapter.removeItems();
            requestIssues();
        }
    }

    protected boolean requestIssues() {
        if (mIsRequestIssuesBusy) {
            return false;
        }

        mIsRequestIssuesBusy = true;
        // A refresh shows the swipe spinner, so the overlay progress bar is created only for other
        // loads.
        if (!mIsRequestFromTop) {
            mProgressBarGenerator = new ProgressBarGenerator(mContext, mIssueBaseView);
        }
        HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
        httpResponseProcessor.context = mContext;
        httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response) {
                // A null response skips the item and next-url updates but still falls through to
                // clear progress and flags.
                if (response != null) {
                    IssuesList issuesList = IssuesList.InitFromJson(response);
                    if (issuesList != null) {
                        if (issuesList.items.size() > 0) {
                            // Old items are cleared only when a non-empty page arrives, so an
                            // empty or failed refresh keeps the current list.
                            if (mIsRequestFromTop) {
                                mRecyclerAdapter.removeItems();
                            }
                            mRecyclerAdapter.addIssues(issuesList);
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows an alert and leaves the list as it was.
                            final Alert alert = new Alert();
                            alert.context = mContext;
                            alert.message = "목록이 존재하지 않습니다.";
                            alert.show();
                        }
                    } else {
                        // A null result from parsing shows an error alert.
                        final Alert alert = new Alert();
                        alert.context = mContext;
                        alert.message = "통신중 오류가 발생했습니다.";
                        alert.show();
                    }
                    try {
                        // nextUrl is read even when parsing failed or the page was empty; a
                        // missing key ends paging.
                        if (response.has("nextUrl")) {
                            mNextIssueRequestUrl = response.getString("nextUrl");
                        } else {
                            mNextIssueRequestUrl = null;
                        }
                    } catch (Exception e) {
                        // A failed read leaves the previous next url in place.
                        e.printStackTrace();
                    }
                }
                if (mProgressBarGenerator != null) {
                    mProgressBarGenerator.remove();
                    mProgressBarGenerator = null;
                }
                if (mIsRequestFromTop) {
                    mIsRequestFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Cleared last, after the progress and refresh state are reset, so requestIssues
                // accepts new calls again.
                mIsRequestIssuesBusy = false;
            }
        };
        String url = "";
        // A refresh or a missing next url starts from page one, built from order and keyword;
        // otherwise the server's next url is used as it is.
        if (mIsRequestFromTop || mNextIssueRequestUrl == null) {
            url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/articles.json/");
            // With mIssueOrder "" and mKeyword "a b" this appends mode=&keyword=a+b, the keyword
            // URL-encoded.
            url += "mode=" + mIssueOrder + "&keyword=" + Utility.urlEncode(mKeyword);
        } else {
            url = mNextIssueRequestUrl;
        }
        final SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
        simpleHttpClient.url = url;
        simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
        simpleHttpClient.get();
        // true tells onRefresh that a request was started.
        return true;
    }
}
