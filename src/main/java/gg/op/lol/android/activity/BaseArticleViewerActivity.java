/*
 * Shows one article passed in as the intent extra "issue": the header views and a WebView are
 * filled from it at once, then the full article and a preview of its comments are fetched from the
 * server, and a like can be toggled. One busy flag per request kind turns away a second request of
 * that kind while one is pending. Fetched HTML is wrapped with a viewport, an image width rule and
 * a script that reports page height to resize() and image taps to openImageViewer through the
 * "MyApp" JavaScript bridge. Pull-to-refresh reruns both fetches, and mIsRequestFromTop ties the
 * swipe spinner to the article fetch.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.model.issue.Comment;
import gg.op.lol.android.model.issue.Comments;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Snackbar;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;
import gg.op.lol.android.viewGenerator.CommentViewGenerator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles ripple completions for the like, reply, view-all and write-comment buttons; setupViews
 * looks these up by id, so the layout holding them must already be in place when onCreate reaches
 * it.
 */
public class BaseArticleViewerActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
    /**
     * The article on screen; it starts as the intent extra and is replaced by the fetched copy in
     * requestIssueDetail; if it is null, onCreate binds no views.
     */
    protected Issue mIssue;
    /**
     * Each busy flag is set when its request starts and cleared in that request's callback; while
     * it is true the matching method refuses to start another request.
     */
    protected boolean mIsRequestDetailBusy;
    protected boolean mIsRequestVoteBusy;
    protected boolean mIsRequestCommentsBusy;
    /**
     * True only while an article fetch started by pull-to-refresh is pending, so that fetch's
     * callback knows to stop the swipe spinner.
     */
    protected boolean mIsRequestFromTop;
    /**
     * False until the first page load finishes; every later finished load stops the injected
     * script's 500 ms height polling.
     */
    protected boolean mIsResizeCalled;

    /**
     * Each request creates a new progress bar generator and removes it in its callback.
     */
    protected ProgressBarGenerator mProgressBarGeneratorIssue;
    protected ProgressBarGenerator mProgressBarGeneratorComments;

    /**
     * Toggles the like by posting the article idx to the vote endpoint; taps are ignored while a
     * vote is pending. The reply's isVoted and vote values are written into mIssue and the icon
     * and count are redrawn; a parse error is printed and swallowed.
     */
    private void processLikeCountWrapperClick() {
        if (!mIsRequestVoteBusy) {
            mIsRequestVoteBusy = true;

            // The scale animation plays right away, before the server answers.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
            mLikeIconImageView.startAnimation(anim);

            List params = new ArrayList<>();
            params.add(new BasicNameValuePair("idx", mIssue.idx + ""));

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject jsonData) {
                    if (jsonData != null) {
                        try {
                            // Any isVoted above zero counts as voted: 1 gives true and the success
                            // message, 0 gives false and the undo message.
                            boolean v = (jsonData.getInt("isVoted") > 0) ? true : false;
                            Snackbar.Info(mContext, v ? getString(R.string.layout_issue_view_vote_toggle_result_success) : getString(R.string.layout_issue_view_vote_toggle_result_success_undo), mIssueViewerWrapperLayout);
                            mIssue.isVoted = v;
                            mIssue.vote = jsonData.getInt("vote");
                            refreshLikeViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared outside the null check, so a failed request does not block later
                    // taps.
                    mIsRequestVoteBusy = false;
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/vote.toggle.json/");
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.post(params);
        }
    }

    protected TextView mTitleTextView;
    protected TextView mAuthorTextView;
    protected TextView mDateTextView;
    protected TextView mCategoryTextView;
    protected TextView mHitTextView;
    protected ImageView mLikeIconImageView;
    protected TextView mLikeCountTextView;
    protected TextView mCommentCountTextView;
    protected LinearLayout mCommentsContainerView;
    protected WebView mContentWebView;
    protected LinearLayout mContentWebViewWrapperView;
    protected RelativeLayout mContentWrapperView;
    protected RelativeLayout mCommentContainerWrapperView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RelativeLayout mIssueViewerWrapperLayout;

    /**
     * Picks the on or off like icon from isVoted and shows the vote count through
     * Utility.numberFormat.
     */
    final void refreshLikeViews() {
        mLikeIconImageView.setImageResource(mIssue.isVoted ? R.mipmap.ic_detail_btn_like_on : R.mipmap.ic_detail_btn_like_off);
        mLikeCountTextView.setText(Utility.numberFormat(mIssue.vote));
    }

    /**
     * Binds the view fields by id and routes all four ripple buttons to onComplete.
     */
    private void setupViews() {
        mIssueViewerWrapperLayout = (RelativeLayout) findViewById(R.id.view_issue_view_wrapper);
        mContentWrapperView = (RelativeLayout) findViewById(R.id.view_content_wrapper);
        mContentWebViewWrapperView = (LinearLayout) findViewById(R.id.view_webview_content_wrapper);
        mContentWebView = (WebView) findViewById(R.id.webview_content);

        mTitleTextView = (TextView) findViewById(R.id.textview_title);
        mAuthorTextView = (TextView) findViewById(R.id.textview_author);
        mDateTextView = (TextView) findViewById(R.id.textview_date);
        mCategoryTextView = (TextView) findViewById(R.id.textview_category);
        mHitTextView = (TextView) findViewById(R.id.textview_hit);
        mLikeIconImageView = (ImageView) findViewById(R.id.imageview_like_icon);
        mLikeCountTextView = (TextView) findViewById(R.id.textview_like_count);
        mCommentCountTextView = (TextView) findViewById(R.id.textview_comment_count);
        mCommentContainerWrapperView = (RelativeLayout) findViewById(R.id.view_comment_container_wrapper);
        mCommentsContainerView = (LinearLayout) findViewById(R.id.view_comment_container);

        RippleView buttonLikeRipple = (RippleView) findViewById(R.id.view_like_count_wrapper);
        buttonLikeRipple.setOnRippleCompleteListener(this);

        RippleView buttonCommentRipple = (RippleView) findViewById(R.id.reply_wrapper);
        buttonCommentRipple.setOnRippleCompleteListener(this);

        RippleView buttonCommentViewAllRipple = (RippleView) findViewById(R.id.comment_view_all_wrapper);
        buttonCommentViewAllRipple.setOnRippleCompleteListener(this);

        RippleView buttonCommentWriteRipple = (RippleView) findViewById(R.id.navigate_to_comment_write_button);
        buttonCommentWriteRipple.setOnRippleCompleteListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the fetch so the fetch's callback stops the spinner; if the fetch is
                // refused because one is already pending, no callback will do that, so the flag is
                // reset and the spinner stopped here.
                mIsRequestFromTop = true;
                if (!requestIssueDetail()) {
                    mIsRequestFromTop = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Comments are requested whatever the article fetch returned; their result does
                // not touch the spinner.
                requestComments();
            }
        });
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The WebView gets no scroll bars and is not a scroll container; its height is set instead
     * from the page height reported to resize().
     */
    private void setupWebViews() {
        mContentWebView.setVerticalScrollBarEnabled(false);
        mContentWebView.setHorizontalScrollBarEnabled(false);
        mContentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mContentWebView.setScrollContainer(false);
        mContentWebView.setInitialScale(100);
        WebSettings webSettings = mContentWebView.getSettings();
        // JavaScript is needed for the injected script and the MyApp bridge to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mIsResizeCalled) {
                    mContentWebView.loadUrl("javascript:disableResizeTimer();");
                } else {
                    mIsResizeCalled = true;
                }
                super.onPageFinished(view, url);
            }

            // Any link followed in the article opens in WebViewerActivity, titled with the author;
            // returning true keeps the WebView on the article.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewerActivity.Open(BaseArticleViewerActivity.this, url, String.format(getString(R.string.actionbar_title_webview_original_article), mIssue.author));
                return true;
            }
        });
        // Exposes this activity's @JavascriptInterface methods, resize and openImageViewer, to
        // page scripts under the name MyApp.
        mContentWebView.addJavascriptInterface(this, "MyApp");
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // A like tap toggles the vote; reply, view-all and write-comment all open the comment
        // viewer for this article with null as the third argument.
        switch (rippleView.getId()) {
            case R.id.view_like_count_wrapper:
                processLikeCountWrapperClick();
                break;
            case R.id.reply_wrapper:
            case R.id.comment_view_all_wrapper:
            case R.id.navigate_to_comment_write_button:
                IssueCommentViewerActivity.Open(this, mIssue, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            mIssue = (Issue) intent.getSerializableExtra("issue");
        }
        if (mIssue != null) {
            setupViews();
            setupWebViews();
            refreshViews();
            requestIssueDetail();
            requestComments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is only set up when an issue was passed in
        if (mContentWebView != null) {
            // Clears child views, drawing cache, the resource cache (true includes disk files) and
            // history before destroying; the field is then nulled.
            mContentWebView.removeAllViews();
            mContentWebView.destroyDrawingCache();
            mContentWebView.clearCache(true);
            mContentWebView.clearHistory();
            mContentWebView.destroy();
            mContentWebView = null;
        }
    }

    @JavascriptInterface
    public void openImageViewer(String url) {
        ImageViewerActivity.Open(this, url);
    }

    /**
     * Writes every header field and loads mIssue.content as HTML with a null base URL;
     * mIssue.category must be non-null, and setupViews must have run.
     */
    protected void refreshViews() {
        mTitleTextView.setText(mIssue.title);
        if (Build.VERSION.SDK_INT >= 16) {
            mContentWebView.loadDataWithBaseURL(null, mIssue.content, "text/html", "UTF-8", null);
        } else {
            mContentWebView.loadDataWithBaseURL(null, mIssue.content, "text/html", "UTF-8", null);
        }
        mAuthorTextView.setText(mIssue.author);
        mDateTextView.setText(Utility.formatTimeString(mContext, mIssue.date));
        mCategoryTextView.setText(mIssue.category.title);
        // The hit count is formatted with Utility.numberFormat and placed into the hit string
        // resource.
        mHitTextView.setText(String.format(getString(R.string.layout_issue_view_hit), Utility.numberFormat(mIssue.hit)));

        refreshLikeViews();
    }

    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!mIssue.content.equals("")) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels, (int) ((height + 10) * getResources().getDisplayMetrics().density));
                    mContentWebViewWrapperView.getChildAt(0).setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Returns false if a comments request is pending. Otherwise it hides the write-first and
     * view-all blocks, shows a progress bar over the comment area and fetches a comment preview;
     * the callback rebuilds the list and shows one of the two blocks.
     */
    protected boolean requestComments() {
        boolean result = true;

        if (mIsRequestCommentsBusy) {
            result = false;
        } else {
            mIsRequestCommentsBusy = true;
            findViewById(R.id.layout_comment_write_first).setVisibility(View.GONE);
            findViewById(R.id.comment_view_all_wrapper).setVisibility(View.GONE);
            mProgressBarGeneratorComments = new ProgressBarGenerator(mContext, mCommentContainerWrapperView);
            // The measured height is 0 before the first layout, as on the call from onCreate, so
            // the progress bar then keeps its default height.
            int height = mCommentsContainerView.getMeasuredHeight();
            if (height > 0) {
                mProgressBarGeneratorComments.getProgressBarView().getLayoutParams().height = height;
            }

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject jsonData) {
                    if (jsonData != null) {
                        Comments comments = Comments.InitFromJson(jsonData);
                        int count = 0;
                        int totalCount = 0;
                        if (comments != null) {
                            count = comments.items.size();
                            totalCount = comments.totalComments;
                            // Old comment views are removed and the "menuVisibleList" tag cleared
                            // before rebuilding, so a refresh does not add a second copy.
                            if (mCommentsContainerView.getChildCount() > 0) {
                                mCommentsContainerView.removeAllViews();
                                setTag("menuVisibleList", null);
                            }

                            Drawable d = getResources().getDrawable(R.drawable.line_divider_issue);
                            // A 1 dp divider goes before every comment but the first: 3 comments
                            // give comment, line, comment, line, comment, so 5 children.
                            for (int i = 0; i < count; i++) {
                                if (i > 0) {
                                    LinearLayout lineView = new LinearLayout(mContext);
                                    lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utility.convertDpToPixel(1f, mContext))));
                                    lineView.setBackgroundDrawable(d);
                                    mCommentsContainerView.addView(lineView);
                                }
                                Comment comment = comments.items.get(i);
                                // The generator is not kept; it is given the container, the
                                // article and the comment.
                                new CommentViewGenerator(BaseArticleViewerActivity.this, mLayoutInflater, mCommentsContainerView, mIssue, comment);
                            }
                        }
                        // Shows the server's total, not the number of preview items: 3 shown of 42
                        // gives 42. With no parsed comments both values stay 0.
                        mCommentCountTextView.setText(String.format(mContext.getString(R.string.layout_issue_view_comment_count), Utility.numberFormat(totalCount)));
                        mCommentCountTextView.setVisibility(View.VISIBLE);
                        // Any shown comment reveals view-all; none shows the write-first prompt.
                        if (count > 0) {
                            findViewById(R.id.comment_view_all_wrapper).setVisibility(View.VISIBLE);
                            findViewById(R.id.layout_comment_write_first).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.layout_comment_write_first).setVisibility(View.VISIBLE);
                            findViewById(R.id.comment_view_all_wrapper).setVisibility(View.GONE);
                        }
                    }
                    // Runs even when jsonData is null, so the comments request can start again.
                    mIsRequestCommentsBusy = false;
                    mProgressBarGeneratorComments.remove();
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/comments.json/");
            // The article index and preview flag are appended directly to the resolved URL.
            simpleHttpClient.url += "articleIdx=" + mIssue.idx + "&isPreview=true";
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.get();
        }
        return result;
    }

    /**
     * Returns false if an article fetch is pending. Otherwise it covers the content with a
     * progress bar and GETs the article by idx; the callback wraps the HTML, replaces mIssue and
     * redraws.
     */
    protected boolean requestIssueDetail() {
        boolean result = true;

        if (mIsRequestDetailBusy) {
            result = false;
        } else {
            mIsRequestDetailBusy = true;
            mProgressBarGeneratorIssue = new ProgressBarGenerator(mContext, mContentWrapperView);
            int height = mContentWrapperView.getMeasuredHeight();
            // Sets a floor of 280 px: a measured 0 before layout becomes 280, a measured 900 stays
            // 900. The bar is only resized when this is taller than its current height, which is 0
            // before the bar is laid out.
            height = height < 280 ? 280 : height;
            if (height > mProgressBarGeneratorIssue.getProgressBarView().getHeight()) {
                mProgressBarGeneratorIssue.getProgressBarView().getLayoutParams().height = height;
            }

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject jsonData) {
                    // Busy flag, spinner and progress bar are reset before parsing, so a parse
                    // exception cannot leave them stuck.
                    mIsRequestDetailBusy = false;
                    if (mIsRequestFromTop) {
                        mIsRequestFromTop = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mProgressBarGeneratorIssue.remove();
                    try {
                        if (jsonData != null) {
                            // The article sits under "article"; a missing key throws a
                            // JSONException that is caught below and only printed.
                            Issue issue = Issue.InitFromJson(jsonData.getJSONObject("article"));
                            if (issue != null) {
                                // Newlines are removed before the empty test, so content of only
                                // "\n\n" counts as empty and is stored as "", which makes resize()
                                // skip it.
                                if (!issue.content.replace("\n", "").equals("")) {
                                    String script = "";

                                    // The script reads the body height, calls MyApp.resize once at
                                    // once and again on each change found by polling every 500 ms
                                    // while isResizeTimerEnabled is true. It also sets onclick on
                                    // each img present when it runs, so a tap on an http or https
                                    // image calls MyApp.openImageViewer. It is appended after the
                                    // content, so those img tags already exist.
                                    script += "<script>\n" +
                                            "var isResizeTimerEnabled = true;\n" +
                                            "function disableResizeTimer() {\n" +
                                            "    isResizeTimerEnabled = false;}\n" +
                                            "function getDocumentSize() {\n" +
                                            "    return document.body.getBoundingClientRect().height;\n" +
                                            "}\n" +
                                            "function checkDocumentHeight(callback){\n" +
                                            "    var lastHeight = getDocumentSize(), newHeight, timer;\n" +
                                            "    (function run(){\n" +
                                            "        newHeight = document.body.getBoundingClientRect().height;\n" +
                                            "        if( lastHeight != newHeight )\n" +
                                            "            callback();\n" +
                                            "        lastHeight = newHeight;\n" +
                                            "        if (isResizeTimerEnabled) {\n" +
                                            "            timer = setTimeout(run, 500);\n" +
                                            "        }\n" +
                                            "    })();\n" +
                                            "}\n" +
                                            "\n" +
                                            "function documentSizeChanged(){\n" +
                                            "    MyApp.resize(getDocumentSize());\n" +
                                            "}\n" +
                                            "\n" +
                                            "checkDocumentHeight(documentSizeChanged);\n" +
                                            "documentSizeChanged();\n" +
                                            "(function() {\n" +
                                            "    var imgTags = document.getElementsByTagName('img');\n" +
                                            "    for (var i=0; i<imgTags.length; ++i) {\n" +
                                            "        var imgTag = imgTags[i];\n" +
                                            "        imgTag.onclick = function(e) {\n" +
                                            "            if (this.src != undefined && (this.src.indexOf('http://') == 0 || this.src.indexOf('https://') == 0)) {\n" +
                                            "                MyApp.openImageViewer(this.src);\n" +
                                            "            }\n" +
                                            "        }\n" +
                                            "    }\n" +
                                            "})();\n" +
                                            "</script>";
                                    script += "</html>";
                                    // The viewport fixes the scale at 1.0 at device width with
                                    // zooming off, and the style caps images at 100% width so none
                                    // is wider than the screen.
                                    issue.content = "<html><meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0 , width=device-width\" />" +
                                            "<style>img { max-width: 100% !important; }</style>" +
                                            issue.content + script;
                                } else {
                                    issue.content = "";
                                    mProgressBarGeneratorIssue.remove();
                                }
                                // The fetched article replaces mIssue whole; refreshViews then
                                // reloads the WebView, so onPageFinished runs again.
                                mIssue = issue;
                                refreshViews();
                            } else {
                                // An unparsable article shows an alert instead of changing the
                                // screen.
                                Alert alert = new Alert();
                                alert.context = mContext;
                                alert.message = getString(R.string.activity_base_article_message_cannot_load_data);
                                alert.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/article.json/");
            simpleHttpClient.url += "idx=" + mIssue.idx;
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.get();
        }

        return result;
    }
}
