/*
 * Inflates one issue-comment row, fills it from a Comment and adds it to the given container.
 * Touch handling sits in the same object: tapping the row shows or hides its menu, the like area
 * sends a vote toggle over HTTP, and the reply area opens the reply viewer. Menu state lives in a
 * map of comment idx to Boolean that is stored on the activity under the tag "menuVisibleList", so
 * every generator of that activity shares it. Opening a menu scrolls the enclosing RecyclerView or
 * ScrollView to the row.
 */
package gg.op.lol.android.viewGenerator;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.activity.IssueCommentViewerActivity;
import gg.op.lol.android.adapter.IssueCommentViewerActivityRecyclerAdapter;
import gg.op.lol.android.model.issue.Comment;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 이슈 댓글 View 객체 생성기
 */
public class CommentViewGenerator implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Replaced by refreshByComment and changed in place by the vote callback, so views always
     * redraw from whatever this field holds at that moment.
     */
    Comment mComment;
    /**
     * Set before a vote request is sent and cleared in its callback, so taps made while a request
     * is pending do nothing.
     */
    boolean mIsRequestVoteBusy;
    /**
     * Its parent decides which scroll strategy scrollParentView uses.
     */
    private LinearLayout mRootView;
    // Views
    private View mReplyIconWrapperView;
    private View mSummonerWrapperView;
    private View mBestReplyWrapperView;
    private RippleView mLikeCountWrapperView;
    private RippleView mCommentCountWrapperView;
    private View mMenuWrapperView;
    private LinearLayout mCommentWrapperLayout;
    private LinearLayout mContentLayout;
    private TextView mAuthorTextView;
    private TextView mSummonerNameTextView;
    private TextView mContentTextView;
    private TextView mDateTextView;
    private ImageView mTierIconImageView;
    private ImageView mLikeIconImageView;
    private TextView mLikeCountTextView;
    private TextView mCommentCountTextView;
    // 멤버변수
    private Context mContext;
    private BaseActivity mBaseActivity;
    private Issue mIssue;
    private int backgroundColor;
    private int backgroundColorChild;

    /**
     * 생성자
     */
    public CommentViewGenerator(BaseActivity context, LayoutInflater inflater, LinearLayout rootView, Issue issue, final Comment comment) {
        mBaseActivity = context;
        mContext = context;
        mIssue = issue;
        mComment = comment;
        mRootView = rootView;
        // 인플레이츠
        View inflateView = inflater.inflate(R.layout.layout_issue_comment, null, false);
        // 뷰 불러오기
        mReplyIconWrapperView = inflateView.findViewById(R.id.view_reply_icon_wrapper);
        mSummonerWrapperView = inflateView.findViewById(R.id.view_summoner_wrapper);
        mBestReplyWrapperView = inflateView.findViewById(R.id.view_best_reply_wrapper);
        mLikeCountWrapperView = (RippleView) inflateView.findViewById(R.id.view_like_count_wrapper);
        mCommentCountWrapperView = (RippleView) inflateView.findViewById(R.id.view_comment_count_wrapper);
        mMenuWrapperView = inflateView.findViewById(R.id.view_menu_wrapper);
        mCommentWrapperLayout = (LinearLayout) inflateView.findViewById(R.id.view_issue_comment_wrapper);
        mContentLayout = (LinearLayout) inflateView.findViewById(R.id.content_layout);
        mAuthorTextView = (TextView) inflateView.findViewById(R.id.textview_author);
        mSummonerNameTextView = (TextView) inflateView.findViewById(R.id.textview_summoner_name);
        mContentTextView = (TextView) inflateView.findViewById(R.id.textview_content);
        mDateTextView = (TextView) inflateView.findViewById(R.id.textview_date);
        mTierIconImageView = (ImageView) inflateView.findViewById(R.id.imageview_tier_icon);
        mLikeIconImageView = (ImageView) inflateView.findViewById(R.id.imageview_like_icon);
        mLikeCountTextView = (TextView) inflateView.findViewById(R.id.textview_like_count);
        mCommentCountTextView = (TextView) inflateView.findViewById(R.id.textview_comment_count);
        // 이벤트 등록
        mCommentWrapperLayout.setOnClickListener(this);
        mLikeCountWrapperView.setOnRippleCompleteListener(this);
        mCommentCountWrapperView.setOnRippleCompleteListener(this);
        // 배경색 설정
        this.backgroundColor = mContext.getResources().getColor(R.color.layout_issue_comment_background);
        // Both colors must be loaded before refreshViews below runs, because it paints the wrapper
        // with one of them depending on isChild.
        this.backgroundColorChild = mContext.getResources().getColor(R.color.layout_issue_comment_child_background);
        // 뷰 갱신
        refreshViews();
        // 부모 컨테이너에 붙히기
        rootView.addView(inflateView);
    }

    // Is Menu Visible
    private boolean isMenuVisible() {
        // Reads the shared map and creates it if needed, adding false for an idx seen for the
        // first time. Example: with no map stored and idx 7, it builds {7=false}, stores it on the
        // activity and returns false.
        boolean value = false;
        boolean isUpdate = false;
        HashMap<Integer, Boolean> map = (HashMap<Integer, Boolean>) mBaseActivity.getTag("menuVisibleList");
        if (map == null) {
            map = new HashMap<Integer, Boolean>();
            isUpdate = true;
        }
        if (map.containsKey(mComment.idx))
            value = map.get(mComment.idx);
        else {
            map.put(mComment.idx, false);
            isUpdate = true;
        }
        // Writes the map back only when it was created or a key was added; a plain lookup leaves
        // the activity tag untouched.
        if (isUpdate) {
            mBaseActivity.setTag("menuVisibleList", map);
        }
        return value;
    }

    /**
     * 코멘트 갯수 영역 클릭시 처리
     */
    private void processCommentCountWrapperClick() {
        // Hands both the issue and this comment to the viewer activity, which shows the comment
        // with its replies.
        IssueCommentViewerActivity.Open(mBaseActivity, mIssue, mComment);
    }

    /**
     * 좋아요의 갯수 부분 클릭 시 처리
     */
    private void processLikeCountWrapperClick() {
        // A second tap while the flag is set is ignored, so only one toggle request is in flight
        // per row.
        if (!mIsRequestVoteBusy) {
            mIsRequestVoteBusy = true;

            // 터치 시 사용할 애니메이션
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
            // The scale animation plays at once, before the server answers, so the tap gets
            // immediate feedback.
            mLikeIconImageView.startAnimation(animation);

            // Request 생성
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only the comment idx is sent; the server returns the resulting voted state and
            // count, which the callback applies.
            params.add(new BasicNameValuePair("idx", "" + mComment.idx));

            // 처리
            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject response) {
                    if (response != null) {
                        try {
                            // A positive isVoted means voted. Example: {"isVoted":1,"vote":12}
                            // turns the icon on and shows "+" with 12 formatted.
                            mComment.isVoted = (response.getInt("isVoted") > 0);
                            mComment.vote = response.getInt("vote");
                            refreshLikeViews();
                        } catch (Exception e) {
                            // A missing or non-integer field leaves the comment and the views
                            // unchanged; the busy flag below is still cleared.
                            e.printStackTrace();
                        }
                    }
                    // Reset even when the response is null, so a failed request does not keep the
                    // like area locked.
                    mIsRequestVoteBusy = false;
                }
            };
            SimpleHttpClient httpClient = new SimpleHttpClient();
            httpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/r/voteComment.toggle.json/");
            httpClient.httpResponseProcessor = httpResponseProcessor;
            httpClient.post(params);
        }
    }

    /**
     * Picks the filled or outline icon from isVoted and shows the count with a leading "+".
     * refreshViews and the vote callback both use it.
     */
    final void refreshLikeViews() {
        // 이미지 설정
        mLikeIconImageView.setImageResource((mComment.isVoted == true) ? R.mipmap.ic_detail_like_andcomment_on : R.mipmap.ic_detail_like_andcomment);
        // 텍스트 설정
        mLikeCountTextView.setText("+" + Utility.numberFormat(mComment.vote));
    }

    /**
     * 뷰 설정하기
     */
    private void refreshViews() {
        // 자식이냐 부모이냐에 따라 처리
        mCommentWrapperLayout.setTag(mComment.idx);
        // The idx tag set just above is what scrollParentView matches rows against. A reply gets
        // 16dp side padding only, the child background, 10dp/13dp content padding and the reply
        // icon. A top-level comment gets 16/16/16/15dp padding, no content padding and no icon.
        if (mComment.isChild) {
            // Padding 설정
            mCommentWrapperLayout.setPadding((int) Utility.convertDpToPixel(16, mContext), 0, (int) Utility.convertDpToPixel(16, mContext), 0);
            // 배경색 설정
            mCommentWrapperLayout.setBackgroundColor(backgroundColorChild);
            mContentLayout.setPadding(0, (int) Utility.convertDpToPixel(10, mContext), 0, (int) Utility.convertDpToPixel(13, mContext));
            // 답글 아이콘 설정
            mReplyIconWrapperView.setVisibility(View.VISIBLE);
        } else {
            // Padding 설정
            mCommentWrapperLayout.setPadding((int) Utility.convertDpToPixel(16, mContext), (int) Utility.convertDpToPixel(16, mContext), (int) Utility.convertDpToPixel(16, mContext), (int) Utility.convertDpToPixel(15, mContext));
            // 배경색 설정
            mCommentWrapperLayout.setBackgroundColor(backgroundColor);
            mContentLayout.setPadding(0, 0, 0, 0);
            // 답글 아이콘 설정
            mReplyIconWrapperView.setVisibility(View.GONE);
        }
        // 베스트 댓글 뷰 설정
        mBestReplyWrapperView.setVisibility((mComment.isBest) ? View.VISIBLE : View.GONE);
        // 작성자 뷰 설정
        mAuthorTextView.setText(mComment.account.name);
        // The author name is colored by account type: "GUEST" gets the guest color and any other
        // type gets the member color.
        mAuthorTextView.setTextColor(mContext.getResources().getColor((mComment.account.type.equals("GUEST")) ? R.color.layout_issue_comment_author_guest : R.color.layout_issue_comment_author_member));
        // 통합계정 뷰 설정
        if (mComment.account.summoner != null) {
            // Summoner 라벨 텍스트 설정
            mSummonerWrapperView.setVisibility(View.VISIBLE);
            // The summoner label is shown only when the account has a summoner attached.
            mSummonerNameTextView.setText(mComment.account.summoner.name);
            // Summoner 티어 아이콘 이미지 설정
            if (mComment.account.summoner.league != null && mComment.account.summoner.league.tierRank != null) {
                // The tier icon needs both league and tierRank; if either is null the icon is
                // hidden.
                Utility.displayImage(mContext, mTierIconImageView, mComment.account.summoner.league.tierRank.imageUrl);
                mTierIconImageView.setVisibility(View.VISIBLE);
            } else
                mTierIconImageView.setVisibility(View.GONE);
        } else
            mSummonerWrapperView.setVisibility(View.GONE);
        // 본문
        mContentTextView.setText(mComment.content);
        // 등록 날짜 텍스트 설정
        mDateTextView.setText(Utility.formatTimeString(mContext, mComment.date));
        // 좋아요 아이콘 및 갯수 설정
        refreshLikeViews();
        // 좋아요 버튼 클릭 이벤트 설정
        mLikeCountWrapperView.setOnClickListener(this);
        // 댓글 버튼 설정
        if (mComment.parentIdx <= 0 || mComment.isBest) {
            // The reply button appears for top-level comments (parentIdx of zero or below) and for
            // best comments. Example: parentIdx 0 with childCount 3 shows the count label filled
            // with 3. With no children, a best comment shows "view replies" text and any other
            // shows plain "reply" text.
            mCommentCountWrapperView.setVisibility(View.VISIBLE);
            if (mComment.childCount > 0)
                mCommentCountTextView.setText(String.format(mContext.getString(R.string.layout_issue_comment_button_title_reply_with_count), Utility.numberFormat(mComment.childCount)));
            else
                mCommentCountTextView.setText(mContext.getResources().getString((mComment.isBest) ? R.string.layout_issue_comment_button_title_view_replies : R.string.layout_issue_comment_button_title_reply));
        } else
            mCommentCountWrapperView.setVisibility(View.GONE);
        // Menu Wrapper
        syncMenuWrapperVisibility();
    }

    // 스크롤 위치 업데이트
    private void scrollParentView() {
        // Check Parent
        if (mRootView.getParent() instanceof RecyclerView) {
            // This branch is used when the container sits directly in a RecyclerView: the adapter
            // maps idx to an item position.
            final RecyclerView parent = (RecyclerView) mRootView.getParent();
            IssueCommentViewerActivityRecyclerAdapter adapter = (IssueCommentViewerActivityRecyclerAdapter) parent.getAdapter();
            // A negative position means the adapter has no item with this idx, and no scroll is
            // done.
            final int offset = adapter.getItemPositionByIdx(mComment.idx);
            // Check
            if (offset >= 0) {
                // Post run
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted with zero delay so the scroll runs on a later turn of the message
                        // loop rather than inside the current call.
                        parent.scrollToPosition(offset);
                    }
                }, 0);
            }
        } else {
            /*

                Comment Viewer Layout 이 구조적으로 변경되는 경우
                해당 코드도 같이 변경되야 오동작이 안한다.

             */

            ScrollView sv = (ScrollView) mRootView.getParent().getParent().getParent().getParent().getParent();
            // Calculate from the top.
            int offset = 0;
            {
                // ViewGroup
                LinearLayout layout = (LinearLayout) sv.getChildAt(0);
                // Get the height of first layout
                offset += layout.getChildAt(0).getMeasuredHeight();
            }
            {
                // ViewGroup
                RelativeLayout relativeLayout = (RelativeLayout) ((LinearLayout) sv.getChildAt(0)).getChildAt(1);
                // Get the top margin of second layout
                offset += ((LinearLayout.LayoutParams) relativeLayout.getLayoutParams()).topMargin;
            }
            {
                // ViewGroup
                LinearLayout layout = (LinearLayout) ((RelativeLayout) ((LinearLayout) sv.getChildAt(0)).getChildAt(1)).getChildAt(0);
                // Get the height of first layout
                offset += layout.getChildAt(0).getMeasuredHeight();
                // The ScrollView offset adds up a fixed chain: the first child's height, the
                // second child's top margin, and the heights of the first two children of the
                // inner layout. Example: 200 + 8 + 300 + 50 = 558 before any comment rows are
                // added.
                offset += layout.getChildAt(1).getMeasuredHeight();
                // ViewGroup
                LinearLayout comment = (LinearLayout) ((RelativeLayout) layout.getChildAt(2)).getChildAt(0);
                // Adds the measured heights of the rows above this one, stopping at the row whose
                // Integer tag equals idx. Example: rows of 120 and 90 before the match take 558 to
                // 768. If no row matches, every row's height is added.
                for (int i = 0; i < comment.getChildCount(); i++) {
                    View view = comment.getChildAt(i);
                    Object tag = view.getTag();
                    // The tag is cast to int, so any tagged row here must carry an Integer.
                    if (tag != null && mComment.idx == (int) tag) {
                        break;
                    }
                    // Measured heights are used, so rows not yet measured count as 0.
                    offset += view.getMeasuredHeight();
                }
            }
            // Finally
            sv.scrollTo(0, offset);
        }
    }

    /**
     * Applies the stored menu state to the menu view and scrolls only when the menu is shown.
     * Because refreshViews also calls it, building or refreshing a row whose menu is open scrolls
     * too.
     */
    private void syncMenuWrapperVisibility() {
        // Is Visible
        boolean isVisible = isMenuVisible();
        // Set
        mMenuWrapperView.setVisibility( (isVisible) ? View.VISIBLE : View.GONE );
        // Scroll
        if (isVisible) {
            scrollParentView();
        }
    }

    /**
     * The map exists here once the constructor's refreshViews has run isMenuVisible, which creates
     * and stores it. The new value is the negation of the current state for this idx.
     */
    private void toggleMenuVisible() {
        // Get Map
        HashMap<Integer, Boolean> map = (HashMap<Integer, Boolean>) mBaseActivity.getTag("menuVisibleList");
        // Update
        map.put(mComment.idx, !isMenuVisible());
        // Save
        mBaseActivity.setTag("menuVisibleList", map);
    }

    @Override
    public void onClick(View view) {
        // Only the row wrapper toggles the menu. The like area is also registered as a click
        // listener but falls to default; its action runs through the ripple callback instead.
        switch (view.getId()) {
            case R.id.view_issue_comment_wrapper:
                toggleMenuVisible();
                syncMenuWrapperVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Actions run when the ripple animation finishes rather than on the touch itself.
        switch (rippleView.getId()) {
            case R.id.view_like_count_wrapper:
                processLikeCountWrapperClick();
                break;
            case R.id.view_comment_count_wrapper:
                processCommentCountWrapperClick();
                break;
        }
    }

    /**
     * Comment 객체를 이용하여 뷰 갱신
     */
    public void refreshByComment(Comment comment) {
        // After swapping the comment, all views are rebound and the menu state is looked up under
        // the new comment's idx.
        mComment = comment;
        refreshViews();
    }
}
