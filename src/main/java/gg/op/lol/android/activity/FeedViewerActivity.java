/*
 * Shows one issue and its paged comments in a RecyclerView, and lets the user post comments or
 * replies. onCreate reads the Issue from the intent, builds the adapter with three fixed rows,
 * then starts a detail request and a first comment request. Each request is guarded by a busy flag
 * that its callback clears. Pull-to-refresh and a successful post set mIsClearCommentRequired, so
 * the next comment response replaces the list from the first page instead of appending to it.
 * Scrolling to the end follows mNextCommentsRequestUrl, and the reply token set by setReplyToken
 * selects the parent comment for a post.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import butterknife.BindView;
import butterknife.OnClick;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.adapter.FeedViewerActivityRecyclerAdapter;
import gg.op.lol.android.component.LinearLayoutManagerWithSmoothScroller;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.model.issue.Comments;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.model.recyclerItem.FeedViewerActivityRecyclerItem;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedViewerActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout mFeedViewerContainerView;
    private View mInputCommentWrapperView;
    private View mSubmitButtonWrapperView;
    ProgressBarGenerator mProgressBarGenerator;
    LinearLayoutManagerWithSmoothScroller mRecyclerViewLayoutManager;

    FeedViewerActivityRecyclerAdapter mRecyclerAdapter;
    Issue mIssue;

    /**
     * URL of the next comment page, taken from the last response's nextUrl; null means the next
     * request starts from the first page of this article.
     */
    String mNextCommentsRequestUrl;

    boolean mIsRequestDetailBusy;
    /**
     * Set by pull-to-refresh so the detail callback stops the refresh spinner instead of removing
     * a progress overlay; it is reset when the request ends.
     */
    boolean mIsRequestDetailFromTop;
    boolean mIsRequestCommentsBusy;

    /**
     * Index of the comment being replied to, with 0 meaning no reply target; it is sent as
     * parentIdx only while the token view is visible.
     */
    int mParentCommentIdx;
    /**
     * When true, the next comment request restarts from page one, and its parsed response empties
     * the adapter's comments before adding the new ones.
     */
    boolean mIsClearCommentRequired;

    /**
     * Scroll target after a post: the parent comment's index for a reply, or 0 to scroll to the
     * last row.
     */
    int mAutoScrollCommentIdxAfterCommentWrite;
    boolean mIsAutoScrollAfterCommentWrite;

    @BindView(R.id.edittext_comment)
    EditText mCommentEditText;
    @BindView(R.id.textview_token)
    TextView mTokenTextView;
    @BindView(R.id.view_token_wrapper)
    View mTokenWrapperView;

    public FeedViewerActivity() {
        setContentViewResId(R.layout.activity_feed_viewer);
        mAnalyticsTag = "FeedViewerActivity";
    }

    /**
     * Tapping the token view cancels the reply, so the next post goes to the article's top level.
     */
    @OnClick(R.id.view_token_wrapper)
    public void processTokenWrapperClick() {
        setReplyToken(null, 0);
    }

    public void requestCommentInputBoxFocus() {
        mCommentEditText.requestFocus();
        openKeyboard();
    }

    /**
     * True while a post is in flight; it blocks a second submission until the callback clears it.
     */
    boolean mIsRequestCommentSubmitBusy;
    /**
     * Posts the trimmed input as a comment on mIssue, or as a reply when the token view is
     * visible, and returns true only once the request is sent. It returns false when OpenToLogin
     * reports a login is needed, when a post is already running, when comments are still loading,
     * or when the text is empty.
     */
    private boolean processCommentSubmit() {
        if (LoginActivity.OpenToLogin(this)) {
            return false;
        }
        if (mIsRequestCommentSubmitBusy) {
            return false;
        }
        // While comments are loading, requestFeedComments would refuse the reload that follows a
        // successful post, so the post is refused here instead.
        if (mIsRequestCommentsBusy) {
            Alert.Show(mContext, getString(R.string.activity_feed_viewer_comment_is_loading));
            return false;
        }
        String content = mCommentEditText.getText().toString().trim();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("articleIdx", "" + mIssue.idx));
        int commentIdx = 0;
        // Reply mode: parentIdx is added and that parent's child comments are marked opened in the
        // adapter. This runs before the empty-text check, so it takes effect even when the post is
        // then refused.
        if (mTokenWrapperView.getVisibility() == View.VISIBLE) {
            commentIdx = mParentCommentIdx;
            params.add(new BasicNameValuePair("parentIdx", "" + commentIdx));
            mRecyclerAdapter.setChildCommentsOpenedStatus("" + commentIdx, true);
        }

        if (content.equals("")) {
            Alert.Show(mContext, getString(R.string.activity_feed_viewer_content_is_empty));
            return false;
        }

        // Input stays disabled while the request runs; the callback re-enables it whatever the
        // outcome.
        mTokenWrapperView.setEnabled(false);
        mCommentEditText.setEnabled(false);
        mFeedViewerContainerView.setEnabled(false);
        mIsRequestCommentSubmitBusy = true;

        // Read by the comment callback after the reload that follows the post. For example, a
        // reply to comment 42 scrolls to that comment's row, and a top-level post stores 0 and
        // scrolls to the last row.
        mIsAutoScrollAfterCommentWrite = true;
        mAutoScrollCommentIdxAfterCommentWrite = commentIdx;

        params.add(new BasicNameValuePair("content", content));

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject taskResult) {
                boolean isSuccess = false;
                if (taskResult != null) {
                    try {
                        // Only a success value above 0 counts; a missing or non-numeric key leaves
                        // isSuccess false.
                        isSuccess = taskResult.getInt("success") > 0 ? true : false;
                    } catch (Exception e) {
                    }

                    if (isSuccess) {
                        mCommentEditText.setText("");
                        setReplyToken(null, 0);

                        // Clears the list and reloads from page one; if the reload is refused, the
                        // flag is withdrawn so a later page load does not wipe the list.
                        mIsClearCommentRequired = true;

                        boolean isRequested = requestFeedComments();
                        if (!isRequested) {
                            mIsClearCommentRequired = false;
                        }
                    }
                }
                // Runs for every outcome, including a null result, so the form never stays locked.
                mTokenWrapperView.setEnabled(true);
                mCommentEditText.setEnabled(true);
                mFeedViewerContainerView.setEnabled(true);
                mIsRequestCommentSubmitBusy = false;
            }
        };

        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/r/writeComment.json/");
        httpClient.httpResponseProcessor = processor;
        httpClient.post(params);
        return true;
    }

    /**
     * Only the submit wrapper is registered with this listener, in setupViews; any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_submit_button_wrapper:
                processCommentSubmit();
                break;
        }
    }

    public void smoothScrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Stores the parent index, then shows the token with the author's name, or hides it for a null
     * or empty name. processCommentSubmit checks the token's visibility, not the index, to decide
     * reply mode.
     */
    public void setReplyToken(String authorName, int parentCommentIdx) {
        mParentCommentIdx = parentCommentIdx;
        if (authorName == null || authorName.equals("")) {
            mTokenWrapperView.setVisibility(View.GONE);
        } else {
            mTokenWrapperView.setVisibility(View.VISIBLE);
            mTokenTextView.setText(authorName);
        }
    }

    /**
     * Without an Issue extra, setup stops here and no view or request is prepared, since every
     * request needs mIssue.idx.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            mIssue = (Issue) intent.getSerializableExtra("issue");
        }

        if (mIssue == null) {
            return;
        }

        // setupViews must run first because it creates the adapter that setIssue and
        // setupRecyclerItems use.
        setupViews();
        mRecyclerAdapter.setIssue(mIssue);
        setupRecyclerItems();

        requestFeedDetail();
        requestFeedComments();
    }

    /**
     * GETs the article by idx, replaces mIssue with the parsed copy and updates the adapter. It
     * returns false without sending anything while a detail request is running. A progress overlay
     * is shown unless the call comes from pull-to-refresh, which has its own spinner.
     */
    final boolean requestFeedDetail() {
        if (mIsRequestDetailBusy) {
            return false;
        }
        mIsRequestDetailBusy = true;
        if (mIsRequestDetailFromTop == false) {
            mProgressBarGenerator = new ProgressBarGenerator(mContext, mFeedViewerContainerView);
        }

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject taskResult) {
                // On a parse error the exception is logged and the old mIssue stays; the cleanup
                // below runs in every case.
                if (taskResult != null) {
                    try {
                        JSONObject jsonIssue = taskResult.getJSONObject("article");
                        mIssue = Issue.InitFromJson(jsonIssue);
                        mRecyclerAdapter.updateViewsByIssue(mIssue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mIsRequestDetailFromTop) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (mProgressBarGenerator != null) {
                    mProgressBarGenerator.remove();
                    mProgressBarGenerator = null;
                }
                mIsRequestDetailBusy = false;
                mIsRequestDetailFromTop = false;
            }
        };

        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/article.json/");
        // idx is concatenated onto the URL returned by getUrl, with no separator added here.
        httpClient.url += "idx=" + mIssue.idx;
        httpClient.httpResponseProcessor = processor;
        httpClient.get();
        return true;
    }

    /**
     * Loads one page of comments: the article's first page when no next URL is stored or a clear
     * is pending, otherwise the server-given nextUrl. It returns false if a comment request is
     * already running.
     */
    final boolean requestFeedComments() {
        if (mIsRequestCommentsBusy) {
            return false;
        }

        mIsRequestCommentsBusy = true;

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject taskResult) {
                if (taskResult != null) {
                    Comments comments = Comments.InitFromJson(taskResult);
                    if (comments != null) {
                        // The clear happens only when a parsed page arrives; on a failed reload
                        // the old list stays and the flag remains set for the next request.
                        if (mIsClearCommentRequired) {
                            mRecyclerAdapter.removeComments();
                            mIsClearCommentRequired = false;
                        }
                        mRecyclerAdapter.addComments(comments);
                        mRecyclerAdapter.displayCachedChildOpenedComments();

                        if (mIsAutoScrollAfterCommentWrite) {
                            // A positive index scrolls to that parent comment's row; 0 scrolls to
                            // the last row, where a new top-level comment is expected.
                            if (mAutoScrollCommentIdxAfterCommentWrite > 0) {
                                int position = mRecyclerAdapter.getItemPositionByCommentIdx(mAutoScrollCommentIdxAfterCommentWrite);
                                mRecyclerView.smoothScrollToPosition(position);
                            } else {
                                int position = mRecyclerAdapter.getItemCount() - 1;
                                mRecyclerView.smoothScrollToPosition(position);
                            }
                        }
                    }
                    try {
                        // A missing nextUrl ends paging, and the scroll listener then stops
                        // requesting.
                        if (taskResult.has("nextUrl")) {
                            mNextCommentsRequestUrl = taskResult.getString("nextUrl");
                        } else {
                            mNextCommentsRequestUrl = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reset even on a null result, so paging and posting are never left blocked. The
                // auto-scroll request is consumed by this one response.
                mIsRequestCommentsBusy = false;

                mIsAutoScrollAfterCommentWrite = false;
                mAutoScrollCommentIdxAfterCommentWrite = 0;
            }
        };

        // A pending clear forces the first page even when a nextUrl is stored.
        if (mIsClearCommentRequired) {
            mNextCommentsRequestUrl = null;
        }

        String requestUrl;
        if (mNextCommentsRequestUrl == null) {
            requestUrl = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/comments.json/");
            requestUrl += "articleIdx=" + mIssue.idx;
        } else {
            requestUrl = mNextCommentsRequestUrl;
        }

        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = requestUrl;
        httpClient.httpResponseProcessor = processor;
        httpClient.get();
        return true;
    }

    @Override
    protected void onKeyboardOpen() {
        super.onKeyboardOpen();
        if (LoginActivity.OpenToLogin(this)) {
            closeKeyboard();
        }
    }

    /**
     * Seeds the adapter with three fixed rows of types 1, 0 and 2, in that order, ahead of any
     * comments, then refreshes once.
     */
    private void setupRecyclerItems() {
        FeedViewerActivityRecyclerItem recyclerItem = new FeedViewerActivityRecyclerItem();
        recyclerItem.type = 1;
        mRecyclerAdapter.add(recyclerItem);

        FeedViewerActivityRecyclerItem commentsHeaderItem = new FeedViewerActivityRecyclerItem();
        commentsHeaderItem.type = 0;
        mRecyclerAdapter.add(commentsHeaderItem);

        FeedViewerActivityRecyclerItem pinItem = new FeedViewerActivityRecyclerItem();
        pinItem.type = 2;
        mRecyclerAdapter.add(pinItem);

        mRecyclerAdapter.notifyDataSetChanged();
    }
    private void setupViews() {
        mFeedViewerContainerView = (RelativeLayout)findViewById(R.id.view_feed_viewer_container);

        mInputCommentWrapperView = findViewById(R.id.view_input_comment_wrapper);
        mSubmitButtonWrapperView = findViewById(R.id.view_submit_button_wrapper);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // Refresh reloads the detail and the comments together. If the detail request is refused,
        // no callback will stop the spinner, so it is stopped here. If the comment request is
        // refused, the clear is withdrawn so the running load appends normally.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRequestDetailFromTop = true;
                boolean isRequested = requestFeedDetail();
                if (!isRequested) {
                    mIsRequestDetailFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                mIsClearCommentRequired = true;
                isRequested = requestFeedComments();
                if (!isRequested) {
                    mIsClearCommentRequired = false;
                }
            }
        });
        // The spinner starts off; initial loading uses the progress overlay instead.
        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerAdapter = new FeedViewerActivityRecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManagerWithSmoothScroller(mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mRecyclerViewLayoutManager.getChildCount();
                int totalItemCount = mRecyclerViewLayoutManager.getItemCount();

                int firstVisibleItem = mRecyclerViewLayoutManager.findFirstVisibleItemPosition();

                // Load the next page of comments once the end of the list is reached
                int visibleThreshold = 0;
                // With a threshold of 0 this fires once the last row is on screen: for example, 5
                // visible rows from position 15 of 20 items gives 20 >= 20. It can fire on every
                // scroll event, so the busy flag in requestFeedComments prevents duplicate loads.
                if((visibleItemCount + firstVisibleItem) >= totalItemCount - visibleThreshold) {
                    if (mNextCommentsRequestUrl != null) {
                        requestFeedComments();
                    }
                }
            }
        });

        mSubmitButtonWrapperView.setOnClickListener(this);
        // The input is hidden when the issue disallows comments; the backspace listener is added
        // only otherwise.
        if (mIssue.isAllowComment == false) {
            mInputCommentWrapperView.setVisibility(View.GONE);
        } else {
            mCommentEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Backspace at the very start of the input drops the reply token
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Acts only with the caret at position 0 and no selection, and only while
                        // a reply target is set.
                        if (mCommentEditText.getSelectionStart() == 0 && mCommentEditText.getSelectionEnd() == 0) {
                            if (mParentCommentIdx != 0) {
                                setReplyToken(null, 0);
                            }
                        }
                    }
                    // Returning false lets the EditText still process the key itself.
                    return false;
                }
            });
        }
    }

}
