/*
 * Displays one feed issue in a RecyclerView as a flat list of rows. The rows are the issue's HTML
 * body in a WebView, a title and author header, a like and comment count bar, and the comments. A
 * comment's replies are inserted directly beneath it when the comment is tapped open. setIssue
 * wraps the body in an HTML page whose script reports its height back through the MyApp bridge.
 * resize clamps that height to 400 until the user taps expand. The adapter holds the shared state
 * that its static ViewHolder classes read and change through their adapter field: mIssue, the row
 * list, the sets of opened comment idx values, the WebView height flags and the like-request busy
 * flags. The like buttons post a toggle request, write the returned isVoted and vote values back
 * into the model, and then redraw.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.joooonho.SelectableRoundedImageView;

import org.json.JSONObject;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.FeedViewerActivity;
import gg.op.lol.android.activity.ImageViewerActivity;
import gg.op.lol.android.activity.LoginActivity;
import gg.op.lol.android.activity.WebViewerActivity;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.issue.Comment;
import gg.op.lol.android.model.issue.Comments;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.model.recyclerItem.FeedViewerActivityRecyclerItem;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's type code drives both onCreateViewHolder and onBindViewHolder: 0 is the WebView body,
 * 1 the detail header, 2 the action buttons and 3 a comment. Rows are created only through add and
 * addComments, and through displayChildCommentsByComment for replies.
 */
public class FeedViewerActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = Logger.makeLogTag(FeedViewerActivityRecyclerAdapter.class);

    private LayoutInflater mLayoutInflater;
    /**
     * Positions in this list are the positions reported to RecyclerView, so every structural
     * change made through add or remove must be followed by a matching notify call from the
     * caller.
     */
    private List<FeedViewerActivityRecyclerItem> mItems = new ArrayList<>();

    /**
     * mFeedViewerActivity and mContext both hold the activity given to the constructor; mIssue
     * stays null until setIssue runs, and binding rows of type 0 to 2 dereferences it.
     */
    FeedViewerActivity mFeedViewerActivity;
    Issue mIssue;
    Context mContext;

    /**
     * Holds the wrapped content last pushed to the WebView row, so updateWebView only rebinds that
     * row when the content really changes; a rebind reloads the page and restarts its script.
     */
    private String mLastIssueContent = null;
    /**
     * Holds comment idx values, not positions, so the open or closed state of a comment's action
     * bar survives rows shifting and view recycling.
     */
    List<Integer> mCommentAdditionalButtonsOpened;
    /**
     * Holds the idx of each comment whose replies are shown; removeComments leaves this list
     * intact so displayCachedChildOpenedComments can reopen the same threads after a reload.
     */
    List<Integer> mChildCommentsOpened;

    // for WebView height manage
    boolean mIsWebViewCollapsed;
    /**
     * mIsWebViewCollapsed is set when resize clamps the body to 400, and mIsAlreadyExpanded is set
     * once the user taps expand so later reports are not clamped again; mWebViewRealHeight is the
     * last unclamped height the page reported.
     */
    boolean mIsAlreadyExpanded;
    float mWebViewRealHeight;

    // flag for managing that a request is BUSY
    boolean mIsRequestFeedLikeBusy;
    /**
     * These flags live on the adapter, so all holders share them: at most one issue-like request
     * and one comment-like request run at a time, and each flag is cleared in its completion
     * callback even when the response is null or fails to parse.
     */
    boolean mIsRequestCommentLikeBusy;

    public FeedViewerActivityRecyclerAdapter(FeedViewerActivity context) {
        mChildCommentsOpened = new ArrayList<>();
        mCommentAdditionalButtonsOpened = new ArrayList<>();

        mFeedViewerActivity = context;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Collects every descendant idx depth first, each child followed by its own descendants; for
     * example, if A has children B and C and B has child D, the result is [B, D, C]. A comment
     * with null childComments gives an empty list.
     */
    private List<Integer> getChildCommentIdxsByComment(Comment comment) {
        List<Integer> childCommentsIdx = new ArrayList<>();

        if (comment.childComments != null) {
            for (Comment childrenComment : comment.childComments.items) {
                childCommentsIdx.add(childrenComment.idx);
                childCommentsIdx.addAll(getChildCommentIdxsByComment(childrenComment));
            }
        }

        return childCommentsIdx;
    }

    /**
     * Finds the first and last rows that hold any descendant of the comment, removes every row
     * from the first to the last inclusive, and then sends a single range-removed notification.
     * Replies are inserted directly under their parent, so the descendants form one block. The
     * descendants' own entries in mChildCommentsOpened are not touched.
     */
    final void hideChildCommentsByComment(Comment comment) {
        if (comment.childComments != null) {
            List<Integer> childCommentIdxs = getChildCommentIdxsByComment(comment);
            int p = 0;
            int positionStartVal = -1;
            int positionEndVal = -1;
            while (true) {
                if (p < getItemCount()) {
                    int itemType = getItem(p).type;
                    if (itemType == 3) {
                        int currentCommentIdx = getItem(p).comment.idx;
                        if (childCommentIdxs.contains(currentCommentIdx)) {
                            // The first match fixes the start of the span; every later match moves
                            // the end.
                            if (positionStartVal == -1)
                                positionStartVal = p;
                            // The value is boxed with Integer.valueOf so that List.remove(Object)
                            // runs; remove(int) would instead delete by list position.
                            if (mCommentAdditionalButtonsOpened.contains(currentCommentIdx))
                                mCommentAdditionalButtonsOpened.remove(Integer.valueOf(currentCommentIdx));
                            positionEndVal = p;
                        }
                    }
                    ++p;
                    continue;
                }
                if (positionStartVal >= 0 && positionEndVal >= 0) {
                    // For example, descendants found at positions 5 and 7 give removeCount 3,
                    // which removes positions 5, 6 and 7.
                    int removeCount = positionEndVal - positionStartVal + 1;
                    for (int i = 0; i < removeCount; ++i) {
                        // The same index is removed each time because the list shifts left after
                        // every removal.
                        remove(positionStartVal);
                    }
                    notifyItemRangeRemoved(positionStartVal, removeCount);
                }
                break;
            }
        }
    }

    /**
     * Rebinds only the first type-2 row, so it relies on the list holding a single action-bar row.
     */
    private void updateActionButtons() {
        for (int p = 0; p < mItems.size(); ++p) {
            int itemType = mItems.get(p).type;
            if (itemType == 2) {
                notifyItemChanged(p);
                break;
            }
        }
    }

    /**
     * Rebinds the first type-1 row so the header redraws from the current mIssue.
     */
    private void updateDetail() {
        for (int p = 0; p < mItems.size(); ++p) {
            int itemType = mItems.get(p).type;
            if (itemType == 1) {
                notifyItemChanged(p);
                break;
            }
        }
    }

    /**
     * Finds the first type-0 row and stops there. The row is rebound only when the content is
     * non-null and differs from mLastIssueContent, which avoids reloading the WebView and
     * resetting its measured height when only counts changed.
     */
    private void updateWebView() {
        int p = 0;
        while (true) {
            if (p < mItems.size()) {
                int itemType = mItems.get(p).type;
                if (itemType == 0) {
                    if (mIssue.content != null) { // not initialized
                        if (!mIssue.content.equals(mLastIssueContent)) {
                            mLastIssueContent = mIssue.content;
                            notifyItemChanged(p);
                        }
                    }
                    break;
                }
                ++p;
                continue;
            }
            break;
        }
    }

    /**
     * Neither overload notifies RecyclerView; the caller must send the matching insert
     * notification.
     */
    public void add(FeedViewerActivityRecyclerItem item) {
        mItems.add(item);
    }

    public void add(FeedViewerActivityRecyclerItem item, int index) {
        mItems.add(index, item);
    }

    /**
     * Appends one type-3 row per comment at the end of the list and then sends one insert
     * notification starting at the old count; an empty Comments sends a notification with count 0.
     */
    public void addComments(Comments comments) {
        int prevPositionEnd = getItemCount();
        int count = comments.items.size();
        for (int i = 0; i < count; ++i) {
            Comment comment = comments.items.get(i);
            // Only the first comment of this batch is flagged; updateViews uses the flag to show
            // the shadow and to hide the divider above it.
            comment.isFirstComment = i == 0;
            FeedViewerActivityRecyclerItem item = new FeedViewerActivityRecyclerItem();
            item.type = 3;
            item.comment = comment;

            add(item);
        }

        notifyItemRangeInserted(prevPositionEnd, count);
    }

    /**
     * Replays opened threads in the order they were opened. A nested reply can only be reopened if
     * its parent's replies are already displayed. For example, with opened [A, B] where B is A's
     * reply, A's replies are inserted first and B is then found; with opened [B, A], B is not
     * found yet and is skipped.
     */
    public void displayCachedChildOpenedComments() {
        for (Integer commentIdx : mChildCommentsOpened) {
            int itemPosition = getItemPositionByCommentIdx(commentIdx);
            if (itemPosition < 0) // if the comment can't found by commentIdx then pass.
                continue;

            Comment parentComment = getItem(itemPosition).comment;
            displayChildCommentsByComment(parentComment);
        }
    }

    /**
     * Inserts only the direct replies, in order, right after the parent; deeper replies appear
     * only when their own parent is opened. For example, a parent at position 4 with 3 replies
     * gets rows 5, 6 and 7 and one insert notification for (5, 3). If the parent is not in the
     * list, itemPosition is -1 and the replies go in from position 0.
     */
    public void displayChildCommentsByComment(Comment comment) {
        int itemPosition = getItemPositionByComment(comment);
        if (comment.childComments != null) {
            int count = comment.childComments.items.size();
            for (int i = 0; i < count; ++i) {
                FeedViewerActivityRecyclerItem item = new FeedViewerActivityRecyclerItem();
                item.type = 3;
                item.comment = comment.childComments.items.get(i);

                add(item, itemPosition + 1 + i); // insert after the parent comment, in order
            }
            notifyItemRangeInserted(itemPosition + 1, comment.childComments.items.size());
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public FeedViewerActivityRecyclerItem getItem(int position) {
        FeedViewerActivityRecyclerItem item = null;
        if (position >= 0 && position < mItems.size()) {
            item = mItems.get(position);
        }

        return item;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Matches on idx rather than on the object reference, so a newly fetched Comment with the same
     * idx still finds its existing row; returns the first match or -1.
     */
    public int getItemPositionByComment(Comment comment) {
        int foundPosition = -1;
        for (int p = 0; p < getItemCount(); ++p) {
            if (getItem(p).type == 3) {
                if (getItem(p).comment.idx == comment.idx) {
                    foundPosition = p;
                    break;
                }
            }
        }

        return foundPosition;
    }

    /**
     * Same search as getItemPositionByComment, using a raw idx such as the values kept in
     * mChildCommentsOpened.
     */
    public int getItemPositionByCommentIdx(int idx) {
        int foundPosition = -1;
        for (int p = 0; p < getItemCount(); ++p) {
            if (getItem(p).type == 3) {
                if (getItem(p).comment.idx == idx) {
                    foundPosition = p;
                    break;
                }
            }
        }

        return foundPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        FeedViewerActivityRecyclerItem item = mItems.get(position);
        int itemType = item.type;
        switch (itemType) {
            case 0: {
                ViewHolderFeedWebView webViewViewHolder = (ViewHolderFeedWebView) holder;
                webViewViewHolder.refreshViews();
                break;
            }

            case 1: {
                ViewHolderFeedDetail detailViewHolder = (ViewHolderFeedDetail) holder;
                detailViewHolder.updateViewsByIssue(mIssue);
                break;
            }

            case 2: {
                ViewHolderFeedActionButtons actionButtonsViewHolder = (ViewHolderFeedActionButtons) holder;
                actionButtonsViewHolder.updateViewsByIssue(mIssue);
                break;
            }

            case 3: {
                ViewHolderFeedComment commentViewHolder = (ViewHolderFeedComment) holder;
                // setComment must come before updateViews, because updateViews reads every field
                // from mComment.
                commentViewHolder.setComment(item.comment);
                commentViewHolder.updateViews();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                view = mLayoutInflater.inflate(R.layout.layout_feed_webview, viewGroup, false);
                holder = new ViewHolderFeedWebView(this, view);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.layout_feed_detail, viewGroup, false);
                holder = new ViewHolderFeedDetail(this, view);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.layout_feed_action_buttons, viewGroup, false);
                holder = new ViewHolderFeedActionButtons(this, view);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.layout_feed_comment, viewGroup, false);
                holder = new ViewHolderFeedComment(this, view);
                break;
        }

        return holder;
    }

    /**
     * Removes by position and sends no notification.
     */
    public void remove(int index) {
        mItems.remove(index);
    }

    /**
     * Finds a run of comment rows, removes it with one range notification, and then calls itself
     * until no type-3 row is left. It returns true if at least one row was removed. The scan stops
     * at the first non-comment row after a run only when that run began past position 0. For
     * example, types [0,1,2,3,3,3] give start 3 and end 5, so 3 rows are removed and (3, 3) is
     * notified. The recursive call then finds nothing, and the outer call returns true.
     */
    public boolean removeComments() {
        boolean isRemoved = false;
        int p = 0;
        int positionStartVal = -1;
        int positionEndVal = -1;
        while (true) {
            if (p < mItems.size()) {
                int itemType = mItems.get(p).type;
                if (itemType == 3) {
                    if (positionStartVal == -1)
                        positionStartVal = p;
                    positionEndVal = p;
                } else {
                    if (positionStartVal > 0) {
                        break;
                    }
                }

                ++p;
                continue;
            }
            break;
        }

        if (positionStartVal >= 0 && positionEndVal >= 0) {
            int removeCount = positionEndVal - positionStartVal + 1;
            for (int i = 0; i < removeCount; ++i) {
                remove(positionStartVal);
            }
            notifyItemRangeRemoved(positionStartVal, removeCount);

            removeComments();
            isRemoved = true;
        }

        return isRemoved;
    }

    /**
     * The idx arrives as a string and is parsed with Integer.valueOf, so a non-numeric value
     * throws NumberFormatException.
     */
    public void setChildCommentsOpenedStatus(String commentIdx, boolean isOpened) {
        Integer commentIdxInt = Integer.valueOf(commentIdx);

        // The contains check keeps at most one entry per idx, unlike setChildCommentsOpened, which
        // adds without checking.
        if (mChildCommentsOpened.contains(commentIdxInt)) {
            if (!isOpened)
                mChildCommentsOpened.remove(commentIdxInt);
        } else {
            if (isOpened)
                mChildCommentsOpened.add(commentIdxInt);
        }
    }

    /**
     * Content that is empty after removing newlines becomes ""; resizeWebViewByHeight treats "" as
     * no body and does nothing. Any other content is wrapped in a full HTML page. The rewrite is
     * made on the Issue object itself, so the same object passed again would be wrapped a second
     * time. The content must be non-null here.
     */
    public void setIssue(Issue issue) {
        if (!issue.content.replace("\n", "").equals("")) {
            // -- start Injecting script code
            String scriptCode = "";
            // The script polls the body height every 500 ms while isResizeTimerEnabled is true. It
            // calls MyApp.resize whenever the height changes, and once at load. It also makes each
            // http or https image open through MyApp.openImageViewer. MyApp is the name under
            // which ViewHolderFeedWebView registers itself.
            scriptCode += "<script>\n"
                    + "var isResizeTimerEnabled = true;\n"
                    + "function disableResizeTimer() {\n"
                    + "    isResizeTimerEnabled = false;"
                    + "}\n"
                    + "function getDocumentSize() {\n"
                    + "    return document.body.getBoundingClientRect().height;\n"
                    + "}\n"
                    + "function checkDocumentHeight(callback){\n"
                    + "    var lastHeight = getDocumentSize(), newHeight, timer;\n"
                    + "    (function run(){\n"
                    + "        newHeight = document.body.getBoundingClientRect().height;\n"
                    + "        if( lastHeight != newHeight )\n"
                    + "            callback();\n"
                    + "        lastHeight = newHeight;\n"
                    + "        if (isResizeTimerEnabled) {\n"
                    + "            timer = setTimeout(run, 500);\n"
                    + "        }\n"
                    + "    })();\n"
                    + "}\n"
                    + "\n"
                    + "function documentSizeChanged(){\n"
                    + "    MyApp.resize(getDocumentSize());\n"
                    + "}\n"
                    + "\n"
                    + "checkDocumentHeight(documentSizeChanged);\n"
                    + "documentSizeChanged();\n"
                    + "(function() {\n"
                    + "    var imgTags = document.getElementsByTagName('img');\n"
                    + "    for (var i=0; i<imgTags.length; ++i) {\n"
                    + "        var imgTag = imgTags[i];\n"
                    + "        imgTag.onclick = function(e) {\n"
                    + "            if (this.src != undefined && (this.src.indexOf('http://') == 0 || this.src.indexOf('https://') == 0)) {\n"
                    + "                MyApp.openImageViewer(this.src);\n"
                    + "            }\n"
                    + "        }\n"
                    + "    }\n"
                    + "})();\n"
                    + "</script></head>";
            scriptCode += "</html>";

            // The viewport locks the scale at 1.0 and sets the width to the device width, so the
            // height the script reports follows the screen width.
            String headTag = "<html><head><meta name=\"viewport\" content=\"user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0 , width=device-width\" />";
            issue.content = headTag + issue.content + scriptCode;
            // -- end injecting script code
        } else {
            issue.content = "";
        }
        mIssue = issue;
    }

    /**
     * setIssue runs first because the three update calls read mIssue and its wrapped content.
     */
    public void updateViewsByIssue(Issue issue) {
        setIssue(issue);
        updateWebView();
        updateDetail();
        updateActionButtons();
    }

    /**
     * Holds the issue-level like button and the like and comment counts.
     */
    public static class ViewHolderFeedActionButtons extends RecyclerView.ViewHolder implements View.OnClickListener {
        FeedViewerActivityRecyclerAdapter adapter;

        public RelativeLayout likeCountWrapperView;
        public TextView likeCountTextView, commentCountTextView;
        public ImageView likeIconImageView, hateIconImageView;

        public ViewHolderFeedActionButtons(FeedViewerActivityRecyclerAdapter _adapter, View view) {
            super(view);

            adapter = _adapter;

            likeCountWrapperView = (RelativeLayout) view.findViewById(R.id.view_like_icon_wrapper);
            likeCountTextView = (TextView) view.findViewById(R.id.textview_like_count);
            commentCountTextView = (TextView) view.findViewById(R.id.textview_comment_count);
            likeIconImageView = (ImageView) view.findViewById(R.id.imageview_like_icon);
            hateIconImageView = (ImageView) view.findViewById(R.id.imageview_hate_icon);

            // Only the like wrapper is clickable; the hate icon and the comment count are only
            // displayed.
            likeCountWrapperView.setOnClickListener(this);
        }

        /**
         * Returns true only when a request was posted. It returns false when
         * LoginActivity.OpenToLogin returns true, or when an issue-like request is already in
         * flight.
         */
        private boolean requestFeedLike() { // return is request send?
            if (LoginActivity.OpenToLogin(adapter.mFeedViewerActivity)) {
                return false;
            }

            if (adapter.mIsRequestFeedLikeBusy)
                return false;
            adapter.mIsRequestFeedLikeBusy = true;

            // The raw List carries BasicNameValuePair form fields; only the issue idx is sent.
            List postParam = new ArrayList<>();
            postParam.add(new BasicNameValuePair("idx", "" + adapter.mIssue.idx));

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = adapter.mContext;
            // Any positive isVoted counts as voted. Both values are written into the shared mIssue
            // before the counts redraw.
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {

                @Override
                public void onTaskCompleted(JSONObject rJsonObject) {
                    if (rJsonObject != null) {
                        try {
                            boolean isVoted = false;
                            if (rJsonObject.getInt("isVoted") > 0)
                                isVoted = true;
                            int vote = rJsonObject.getInt("vote");

                            adapter.mIssue.isVoted = isVoted;
                            adapter.mIssue.vote = vote;

                            // This resolves to the holder's own updateViewsByIssue, so only this
                            // row redraws and the issue content is not wrapped again.
                            updateViewsByIssue(adapter.mIssue);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    adapter.mIsRequestFeedLikeBusy = false;
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            // The URL template is passed through AppConfig.getUrl before posting.
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/vote.toggle.json/");
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.post(postParam);

            return true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_like_icon_wrapper:
                    // The zoom animation plays only when a request was actually sent.
                    if (requestFeedLike()) {
                        Animation zoomAnimation = AnimationUtils.loadAnimation(adapter.mContext, R.anim.anim_scale);
                        likeIconImageView.startAnimation(zoomAnimation);
                    }
            }
        }

        /**
         * The icon switches between the on and off drawables by isVoted; the comment count comes
         * from issue.comment.
         */
        public void updateViewsByIssue(Issue issue) {
            likeCountTextView.setText("" + issue.vote);
            commentCountTextView.setText("" + issue.comment);

            if (issue.isVoted) {
                likeIconImageView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.mipmap.co_good_on_blue));
            } else {
                likeIconImageView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.mipmap.co_good_off));
            }
        }
    }

    /**
     * Recycled for every comment at any depth, so each bind must reset every view property from
     * mComment and the adapter's shared lists.
     */
    public static class ViewHolderFeedComment extends RecyclerView.ViewHolder implements View.OnClickListener {
        FeedViewerActivityRecyclerAdapter adapter;

        private View mView;

        public View lineDividerView, childReplyVisibleToggleWrapperView, actionButtonsWrapperView, replyTagIconWrapperView, likeIconWrapperView;
        public LinearLayout headAndContentWrapperView;
        public TextView authorTextView, contentTextView, dateTextView, replyCountTextView;
        private TextView likeCountTextView;
        public ImageView shadowImageView, likeIconImageView, hateIconImageView, childReplyVisibleToggleImageView;

        Comment mComment;

        public ViewHolderFeedComment(FeedViewerActivityRecyclerAdapter _adapter, View _view) {
            super(_view);

            this.adapter = _adapter;

            mView = _view;

            lineDividerView = _view.findViewById(R.id.view_line_divider);
            childReplyVisibleToggleWrapperView = _view.findViewById(R.id.view_child_reply_visible_toggle_wrapper);
            actionButtonsWrapperView = _view.findViewById(R.id.view_action_buttons_wrapper);
            replyTagIconWrapperView = _view.findViewById(R.id.view_reply_tag_icon_wrapper);
            likeIconWrapperView = _view.findViewById(R.id.view_like_icon_wrapper);
            headAndContentWrapperView = (LinearLayout) _view.findViewById(R.id.view_head_and_content_wrapper);
            contentTextView = (TextView) _view.findViewById(R.id.textview_content);
            authorTextView = (TextView) _view.findViewById(R.id.textview_author);
            dateTextView = (TextView) _view.findViewById(R.id.textview_date);
            likeCountTextView = (TextView) _view.findViewById(R.id.textview_like_count);
            replyCountTextView = (TextView) _view.findViewById(R.id.textview_reply_count);
            shadowImageView = (ImageView) _view.findViewById(R.id.imageview_shadow);
            likeIconImageView = (ImageView) _view.findViewById(R.id.imageview_like_icon);
            hateIconImageView = (ImageView) _view.findViewById(R.id.imageview_hate_icon);
            childReplyVisibleToggleImageView = (ImageView) _view.findViewById(R.id.imageview_child_reply_visible_toggle);

            // The action bar starts hidden; updateViews later shows or hides it from
            // mCommentAdditionalButtonsOpened.
            actionButtonsWrapperView.setVisibility(View.GONE);

            headAndContentWrapperView.setOnClickListener(this);
            _view.findViewById(R.id.view_reply_icon_wrapper).setOnClickListener(this);
            likeIconWrapperView.setOnClickListener(this);
        }

        /**
         * A tap on a comment body toggles two things at once: whether its replies are shown and
         * whether its action bar is shown. The open state is updated before the rows are inserted
         * or removed. Opening the action bar on a top-level comment (parentIdx 0) also scrolls the
         * list to that comment.
         */
        private void processRootViewClick() {
            if (adapter.mChildCommentsOpened.contains(mComment.idx)) {
                setChildCommentsOpened(false);
                adapter.hideChildCommentsByComment(mComment);
            } else {
                setChildCommentsOpened(true);
                adapter.displayChildCommentsByComment(mComment);
            }

            if (adapter.mCommentAdditionalButtonsOpened.contains(mComment.idx)) {
                // Integer.valueOf makes this remove the idx value rather than the element at that
                // position.
                adapter.mCommentAdditionalButtonsOpened.remove(Integer.valueOf(mComment.idx));
                actionButtonsWrapperView.setVisibility(View.GONE);
            } else {
                adapter.mCommentAdditionalButtonsOpened.add(Integer.valueOf(mComment.idx));
                actionButtonsWrapperView.setVisibility(View.VISIBLE);

                if (mComment.parentIdx == 0) {
                    adapter.mFeedViewerActivity.smoothScrollToPosition(adapter.getItemPositionByComment(mComment));
                }
            }
        }

        /**
         * Same flow as the issue like, for one comment, using the adapter-wide comment busy flag.
         */
        private boolean requestFeedCommentLike() { // return is request send?
            if (LoginActivity.OpenToLogin(adapter.mFeedViewerActivity)) {
                return false;
            }

            if (adapter.mIsRequestCommentLikeBusy)
                return false;
            adapter.mIsRequestCommentLikeBusy = true;

            List postParams = new ArrayList<>();
            postParams.add(new BasicNameValuePair("idx", "" + mComment.idx));

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = adapter.mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {

                @Override
                public void onTaskCompleted(JSONObject rJsonObject) {
                    if (rJsonObject != null) {
                        try {
                            boolean isVoted = false;
                            if (rJsonObject.getInt("isVoted") > 0)
                                isVoted = true;
                            int vote = rJsonObject.getInt("vote");

                            // The result is written into the holder's current mComment and then
                            // redrawn through updateViews.
                            mComment.isVoted = isVoted;
                            mComment.vote = vote;

                            updateViews();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    adapter.mIsRequestCommentLikeBusy = false;
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/voteComment.toggle.json/");
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.post(postParams);

            return true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_like_icon_wrapper:
                    if (requestFeedCommentLike()) {
                        Animation zoomAnimation = AnimationUtils.loadAnimation(adapter.mContext, R.anim.anim_scale);
                        likeIconImageView.startAnimation(zoomAnimation);
                    }
                    break;

                case R.id.view_head_and_content_wrapper:
                    processRootViewClick();
                    break;

                case R.id.view_reply_icon_wrapper:
                    if (mComment != null) {
                        if (mComment.isAllowChildComment) {
                            // A reply is only possible when isAllowChildComment is true. The
                            // activity receives a label made from a fixed prefix plus the author
                            // name, together with the comment idx, and the comment input box then
                            // gets focus.
                            adapter.mFeedViewerActivity.setReplyToken("ㄴ " + mComment.account.name, mComment.idx);
                            adapter.mFeedViewerActivity.requestCommentInputBoxFocus();
                        } else {
                            // When the comment does not accept replies, an alert with that message
                            // is shown instead.
                            Alert.Show(adapter.mContext, "이 댓글에는 답글을 달 수 없습니다.");
                        }
                    }
                    break;
            }
        }

        /**
         * Adds without a duplicate check, so callers must first check contains, as
         * processRootViewClick does; remove deletes one matching entry.
         */
        public void setChildCommentsOpened(boolean opened) {
            if (opened) {
                adapter.mChildCommentsOpened.add(mComment.idx);
            } else {
                adapter.mChildCommentsOpened.remove(Integer.valueOf(mComment.idx));
            }

            updateReplyToggleView();
        }

        public void setComment(Comment comment) {
            mComment = comment;
        }

        /**
         * The up icon means the replies are shown; the down icon means they are hidden.
         */
        public void updateReplyToggleView() {
            if (adapter.mChildCommentsOpened.contains(mComment.idx)) {
                childReplyVisibleToggleImageView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.mipmap.normal_up_icon));
            } else {
                childReplyVisibleToggleImageView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.mipmap.normal_down_icon));
            }
        }

        public void updateViews() {
            authorTextView.setText(mComment.account.name);
            contentTextView.setText(mComment.content);
            dateTextView.setText(Utility.formatTimeString(adapter.mContext, mComment.date));

            // The divider shows only on top-level comments that are not first in their batch; the
            // shadow shows only on the first comment.
            lineDividerView.setVisibility((mComment.isFirstComment == false && mComment.parentIdx == 0) ? View.VISIBLE : View.GONE);
            shadowImageView.setVisibility((mComment.isFirstComment) ? View.VISIBLE : View.GONE);

            if (mComment.isWriterOfArticle) {
                authorTextView.setTextColor(adapter.mContext.getResources().getColor(R.color.primary));
            } else {
                authorTextView.setTextColor(adapter.mContext.getResources().getColor(R.color.text_primary));
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headAndContentWrapperView.getLayoutParams();
            // Indents 7 dp per depth level, so depth 2 gives a 14 dp left margin converted to
            // pixels.
            layoutParams.setMargins((int) Utility.convertDpToPixel((mComment.depth * 7), adapter.mContext), 0, 0, 0);
            headAndContentWrapperView.setLayoutParams(layoutParams);

            // The like count and its wrapper are hidden when vote is 0 or less.
            if (mComment.vote > 0) {
                likeCountTextView.setText("" + mComment.vote);
                mView.findViewById(R.id.view_like_count_wrapper).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.view_like_count_wrapper).setVisibility(View.GONE);
            }

            if (mComment.isVoted) {
                likeIconWrapperView.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(R.drawable.live_comm_box));
                likeIconImageView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.mipmap.co_good_on_blue));
                ((TextView) mView.findViewById(R.id.textview_vote_button_title)).setTextColor(adapter.mContext.getResources().getColor(R.color.primary));
            } else {
                likeIconWrapperView.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(R.drawable.normal_comm_box));
                likeIconImageView.setImageDrawable(adapter.mContext.getResources().getDrawable(R.mipmap.co_good_off));
                ((TextView) mView.findViewById(R.id.textview_vote_button_title)).setTextColor(adapter.mContext.getResources().getColor(R.color.text_sub));
            }

            // The padding is reapplied after the background change, because a new background
            // drawable can replace the view's padding with its own.
            int likeIconWrapperPaddingH = (int) Utility.convertDpToPixel(8, adapter.mContext);
            int likeIconWrapperPaddingV = (int) Utility.convertDpToPixel(3, adapter.mContext);
            likeIconWrapperView.setPadding(likeIconWrapperPaddingH, likeIconWrapperPaddingV, likeIconWrapperPaddingH, likeIconWrapperPaddingV);

            // Reply rows (parentIdx above 0) show the reply tag and, further down, hide the reply
            // button, so replies can only be added to top-level comments.
            if (mComment.parentIdx > 0) {
                replyTagIconWrapperView.setVisibility(View.VISIBLE);
            } else {
                replyTagIconWrapperView.setVisibility(View.GONE);
            }

            if (mComment.childComments != null) {
                // Counts only direct replies, not deeper ones.
                replyCountTextView.setText("" + mComment.childComments.items.size());
                mView.findViewById(R.id.view_comment_count_wrapper).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.view_comment_count_wrapper).setVisibility(View.GONE);
            }

            if (!adapter.mCommentAdditionalButtonsOpened.contains(mComment.idx)) {
                actionButtonsWrapperView.setVisibility(View.GONE);
            } else {
                actionButtonsWrapperView.setVisibility(View.VISIBLE);
            }

            if (mComment.parentIdx > 0) {
                mView.findViewById(R.id.view_reply_icon_wrapper).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.view_reply_icon_wrapper).setVisibility(View.VISIBLE);
            }

            updateReplyToggleView();
        }
    }

    /**
     * Shows the issue title, the author with a "by. " prefix, a formatted date and the thumbnail
     * image.
     */
    public static class ViewHolderFeedDetail extends RecyclerView.ViewHolder {
        FeedViewerActivityRecyclerAdapter adapter;

        public TextView titleTextView, authorTextView, dateTextView;
        public SelectableRoundedImageView thumbnailImageView;

        public ViewHolderFeedDetail(FeedViewerActivityRecyclerAdapter _adapter, View view) {
            super(view);

            this.adapter = _adapter;

            titleTextView = (TextView) view.findViewById(R.id.textview_title);
            authorTextView = (TextView) view.findViewById(R.id.textview_author);
            dateTextView = (TextView) view.findViewById(R.id.textview_date);
            thumbnailImageView = (SelectableRoundedImageView) view.findViewById(R.id.imageview_thumbnail);
        }

        public void updateViewsByIssue(Issue issue) {
            titleTextView.setText(issue.title);
            authorTextView.setText("by. " + issue.author);
            dateTextView.setText(Utility.formatTimeString(adapter.mContext, issue.date));

            Utility.displayImage(adapter.mContext, thumbnailImageView, issue.thumbnailUrl);
        }
    }

    /**
     * Registered on the page as MyApp, so the page script calls resize and openImageViewer on the
     * WebView's bridge thread rather than the UI thread. That is why resizeWebViewByHeight posts
     * its layout work with runOnUiThread. The collapse state lives on the adapter, so a newly
     * created holder inherits it.
     */
    public static class ViewHolderFeedWebView extends RecyclerView.ViewHolder implements View.OnClickListener {
        FeedViewerActivityRecyclerAdapter adapter;

        View mView, mExpandWebviewView;
        WebView mContentWebView;
        private RelativeLayout mContentWrapperView;
        LinearLayout mContentWebViewWrapperView;

        /**
         * Set by the first onPageFinished; every later onPageFinished stops the page's height
         * polling.
         */
        boolean mIsResizeCalled;

        public ViewHolderFeedWebView(FeedViewerActivityRecyclerAdapter _adapter, View view) {
            super(view);

            this.adapter = _adapter;
            this.mView = view;
            mContentWebViewWrapperView = (LinearLayout) view.findViewById(R.id.view_webview_content_wrapper);

            mContentWebView = (WebView) view.findViewById(R.id.webview_content);
            mContentWrapperView = (RelativeLayout) view.findViewById(R.id.view_content_wrapper);
            mExpandWebviewView = view.findViewById(R.id.view_expand_webview);

            setupWebView();

            mExpandWebviewView.setOnClickListener(this);
        }

        /**
         * Skips empty bodies. Otherwise, on the UI thread, it shows the expand control only while
         * collapsed, converts the height with convertDpToPixel, and sets that height on the first
         * child of the wrapper layout.
         */
        private void resizeWebViewByHeight(final float realHeight) {
            if (adapter.mIssue.content.equals(""))
                return;

            adapter.mFeedViewerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mExpandWebviewView.setVisibility(adapter.mIsWebViewCollapsed ? View.VISIBLE : View.GONE);
                    int heightInPixels = (int) Utility.convertDpToPixel(realHeight, adapter.mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPixels);
                    mContentWebViewWrapperView.getChildAt(0).setLayoutParams(layoutParams);
                    mView.requestLayout();
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_expand_webview:
                    // Marks the body as expanded for good, then applies the last full height the
                    // page reported.
                    adapter.mIsWebViewCollapsed = false;
                    adapter.mIsAlreadyExpanded = true;

                    resizeWebViewByHeight(adapter.mWebViewRealHeight);
                    break;
            }
        }

        @JavascriptInterface
        public void openImageViewer(String imageURL) {
            ImageViewerActivity.Open(adapter.mFeedViewerActivity, imageURL);
        }

        /**
         * Loads the wrapped HTML with a null base URL; a null content loads nothing. Each load
         * reruns the script, which reports the height again.
         */
        public void refreshViews() {
            if (adapter.mIssue.content != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    mContentWebView.loadDataWithBaseURL(null, adapter.mIssue.content, "text/html", "UTF-8", null);
                } else {
                    mContentWebView.loadDataWithBaseURL(null, adapter.mIssue.content, "text/html", "UTF-8", null);
                }
            }
        }

        @JavascriptInterface
        public void resize(float height) {
            adapter.mWebViewRealHeight = height;
            if (!adapter.mIsAlreadyExpanded && height > 400) {
                adapter.mIsWebViewCollapsed = true;
                height = 400;
            }

            resizeWebViewByHeight(height);
        }

        /**
         * Scrollbars and the WebView's own scrolling are turned off so the RecyclerView does the
         * scrolling. JavaScript is enabled because the injected script reports the height.
         */
        public void setupWebView() {
            mContentWebView.setVerticalScrollBarEnabled(false);
            mContentWebView.setHorizontalScrollBarEnabled(false);
            mContentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mContentWebView.setScrollContainer(false);
            mContentWebView.setInitialScale(100);

            WebSettings webSettings = mContentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            mContentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    // The first page-finished event only sets the flag; every later one calls
                    // disableResizeTimer on the page.
                    if (mIsResizeCalled) {
                        mContentWebView.loadUrl("javascript:disableResizeTimer();");
                    } else {
                        mIsResizeCalled = true;
                    }

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebViewerActivity.Open(adapter.mFeedViewerActivity, url, String.format(adapter.mFeedViewerActivity.getString(R.string.actionbar_title_webview_original_article),
                            adapter.mIssue.author));

                    return true;
                }
            });
            // Below API 17 the bridge is not added, so the script's MyApp calls never reach resize
            // or openImageViewer.
            if (Build.VERSION.SDK_INT >= 17) {
                mContentWebView.addJavascriptInterface(this, "MyApp");
            }
        }
    }
}
