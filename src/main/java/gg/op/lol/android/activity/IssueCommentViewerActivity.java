/*
 * Needs an Issue extra and finishes at once without one; the Comment extra may be null. onCreate
 * builds the list and loads the first page. After that, scrolling to the last row loads the page
 * at mNextCommentsRequestUrl, which each response replaces with its "nextUrl", or null when the
 * key is missing, which ends paging. The two busy flags each allow one request of their kind and
 * are cleared in that request's callback. A successful post clears the field, empties the adapter
 * and reloads from the first page.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.adapter.IssueCommentViewerActivityRecyclerAdapter;
import gg.op.lol.android.model.issue.Comment;
import gg.op.lol.android.model.issue.Comments;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All comments of an issue, page by page, with a box to write one. Opened with a comment, a new
 * comment is written as a reply to it.
 */
public class IssueCommentViewerActivity extends BaseActivity implements View.OnClickListener {

    Issue mIssue;
    /**
     * When not null, new comments are sent with this comment's idx as parentIdx.
     */
    Comment mComment;

    RecyclerView mRecyclerView;
    LinearLayoutManager mRecyclerViewLayoutManager;
    IssueCommentViewerActivityRecyclerAdapter mRecyclerAdapter;
    EditText mCommentEditText;

    /**
     * Null before the first load and after a response without "nextUrl"; the scroll listener loads
     * more only while it is set.
     */
    String mNextCommentsRequestUrl;
    boolean mIsRequestCommentsBusy;
    boolean mIsRequestCommentSubmitBusy;

    public IssueCommentViewerActivity() {
        setContentViewResId(R.layout.activity_issue_comment_viewer);
        mAnalyticsTag = "IssueCommentViewerActivity";
    }

    public static void Open(BaseActivity activity, Issue issue, Comment comment) {
        Intent intent = new Intent(activity, IssueCommentViewerActivity.class);
        intent.putExtra("issue", issue);
        intent.putExtra("comment", comment);
        activity.startActivity(intent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mIssue = (Issue) intent.getSerializableExtra("issue");
        mComment = (Comment) intent.getSerializableExtra("comment");
        if (mIssue == null) {
            finish();
            return;
        }

        setupViews();
        setupNavigationButton();
        requestComments();
    }

    private void setupViews() {
        mCommentEditText = (EditText) findViewById(R.id.edittext_comment);
        findViewById(R.id.view_submit_button_wrapper).setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerAdapter = new IssueCommentViewerActivityRecyclerAdapter(this, mIssue);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisible = mRecyclerViewLayoutManager.findLastVisibleItemPosition();
                // This fires on every scroll event while the last row is visible; the busy flag in
                // requestComments drops the repeats.
                if (lastVisible >= mRecyclerViewLayoutManager.getItemCount() - 1 && mNextCommentsRequestUrl != null) {
                    requestComments();
                }
            }
        });
    }

    /**
     * Returns false without a request if a load is already running. With no next URL it builds the
     * first-page URL from the issue: the base URL plus "articleIdx=42" for idx 42.
     */
    private boolean requestComments() {
        if (mIsRequestCommentsBusy) {
            return false;
        }
        mIsRequestCommentsBusy = true;

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject response) {
                // A null response keeps the old next URL, so a later scroll asks for the same page
                // again.
                if (response != null) {
                    Comments comments = Comments.InitFromJson(response);
                    // InitFromJson may return null; then no rows are added, but nextUrl is still
                    // read below.
                    if (comments != null) {
                        mRecyclerAdapter.addComments(comments);
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                    mNextCommentsRequestUrl = response.optString("nextUrl", null);
                }
                mIsRequestCommentsBusy = false;
            }
        };

        String url = mNextCommentsRequestUrl;
        if (url == null) {
            url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/comments.json/") + "articleIdx=" + mIssue.idx;
        }
        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = url;
        httpClient.httpResponseProcessor = processor;
        httpClient.get();
        return true;
    }

    private boolean processCommentSubmit() {
        // Short-circuit: the busy flag is checked only when OpenToLogin returns false.
        if (LoginActivity.OpenToLogin(this) || mIsRequestCommentSubmitBusy) {
            return false;
        }

        String content = mCommentEditText.getText().toString().trim();
        // Whitespace-only content trims to empty and is rejected with an alert.
        if (content.equals("")) {
            Alert.Show(mContext, getString(R.string.activity_feed_viewer_content_is_empty));
            return false;
        }
        mIsRequestCommentSubmitBusy = true;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Concatenating with "" turns the index into its decimal string for the form field.
        params.add(new BasicNameValuePair("articleIdx", "" + mIssue.idx));
        if (mComment != null) {
            params.add(new BasicNameValuePair("parentIdx", "" + mComment.idx));
        }
        params.add(new BasicNameValuePair("content", content));

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject taskResult) {
                // optInt gives 0 when "success" is missing or not numeric, so only a positive
                // value counts.
                if (taskResult != null && taskResult.optInt("success") > 0) {
                    mCommentEditText.setText("");
                    closeKeyboard();
                    // The next URL is reset and the rows removed before requestComments, so the
                    // reload starts at the first page. If a page load is still running,
                    // requestComments returns false and this reload does not start.
                    mNextCommentsRequestUrl = null;
                    mRecyclerAdapter.removeItems();
                    requestComments();
                }
                // Cleared on any response, so the user can submit again.
                mIsRequestCommentSubmitBusy = false;
            }
        };

        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/r/writeComment.json/");
        httpClient.httpResponseProcessor = processor;
        httpClient.post(params);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_submit_button_wrapper:
                processCommentSubmit();
                break;
        }
    }
}
