/*
 * Shows issue entries as article cards in a RecyclerView owned by an issue fragment. addIssues
 * appends entries, dropping empty groups, and removeItems clears them; neither notifies, so the
 * owner must refresh the list. Every position reports view type 0, so onCreateViewHolder always
 * inflates the issue card, and onBindViewHolder binds the first issue of each entry into it. The
 * card shows a thumbnail, a rank or partner label, title, author, formatted date, category color,
 * badges, and vote and comment counts. Tapping a card asks its issue to navigate to its detail
 * from the fragment.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.IssueBaseFragment;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.model.issue.Issues;
import gg.op.lol.android.model.issue.IssuesList;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;

public class IssueBaseFragmentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = Logger.makeLogTag(IssueBaseFragmentRecyclerAdapter.class);

    /**
     * Each element is a group of issues, and only its first issue is displayed. This is why
     * addIssues keeps only groups that are not empty.
     */
    private IssuesList mIssuesList = new IssuesList();
    IssueBaseFragment mIssueBaseFragment;

    private Context mContext;
    private FragmentManager mFragmentManager;
    private LayoutInflater mLayoutInflater;

    /**
     * Normal and highlight category text colors, resolved once; onBindViewHolder picks one by
     * category title.
     */
    private int mCategoryColor;
    private int mCategoryColorHighlight;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public IssueBaseFragmentRecyclerAdapter(IssueBaseFragment i, FragmentManager fm, SwipeRefreshLayout swipeRefreshLayout) {
        mIssueBaseFragment = i;
        mContext = i.getContext();
        mFragmentManager = fm;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSwipeRefreshLayout = swipeRefreshLayout;

        mCategoryColor = mContext.getResources().getColor(R.color.recycler_item_issue_category);
        mCategoryColorHighlight = mContext.getResources().getColor(R.color.recycler_item_issue_category_highlight);

    }

    /**
     * Appends the entries that hold an issue to the current list and does not notify; the caller
     * is responsible for refreshing the view.
     */
    public void addIssues(IssuesList items) {
        // Example: incoming groups of sizes 2, 0 and 1 add two entries, in the same order as the
        // input.
        for (Issues issues : items.items) {
            if (!issues.items.isEmpty()) mIssuesList.items.add(issues);
        }
    }

    @Override
    public int getItemCount() {
        return mIssuesList.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Issues item = mIssuesList.items.get(position);
        // Always 0, so all cards share one recycling pool and onCreateViewHolder only ever sees
        // type 0.
        int type = 0;

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Issues issues = mIssuesList.items.get(position);
        // The binding branch comes from the entry's type string: "article" is 0 and
        // "advertisement" is 1; anything else stays -1. Every type binds as an article card here.
        int type = - 1;
        if ( issues.type.equals("advertisement") ) {
            type = 1;
        } else if ( issues.type.equals("article") ) {
            type = 0;
        }
        switch ( type ) {
            default:
            case 0: {
                ViewHolderArticle h = (IssueBaseFragmentRecyclerAdapter.ViewHolderArticle) holder;
                // Safe to index 0 because addIssues admits only groups that are not empty.
                final Issue issue = issues.items.get(0);
                Utility.displayImage(mContext, h.thumbnailImageView, issue.thumbnailUrl);

                // Rank picks one of three states: empty hides both labels, one fixed value shows
                // the partner label instead of a number, and any other value is shown as the rank
                // text. rank must not be null.
                if(issue.rank.equals("")){
                    h.partnerTextView.setVisibility(View.GONE);
                    h.rankTextView.setVisibility(View.GONE);
                }else if(issue.rank.equals("제휴")){
                    h.partnerTextView.setVisibility(View.VISIBLE);
                    h.rankTextView.setVisibility(View.GONE);
                } else {
                    h.partnerTextView.setVisibility(View.GONE);
                    h.rankTextView.setVisibility(View.VISIBLE);
                    h.rankTextView.setText(issue.rank);
                }
                h.titleTextView.setText(issue.title);
                h.authorTextView.setText("by " + issue.author);
                h.dateTextView.setText(Utility.formatTimeString(mContext, issue.date));

                h.categoryTextView.setText(issue.category.title);
                // Two category titles get the highlight color and all others the normal color.
                // Both branches set a color, so a recycled card never keeps the previous card's
                // color.
                if ( issue.category.title.equals("AMA")||(issue.category.title.equals("정보"))) {
                    h.categoryTextView.setTextColor(mCategoryColorHighlight);
                } else {
                    h.categoryTextView.setTextColor(mCategoryColor);
                }

                // Badges use GONE, so a hidden badge takes no space in the card.
                h.newBadgeView.setVisibility(
                        issue.isNew ? View.VISIBLE : View.GONE);
                h.hotBadgeView.setVisibility(
                        issue.isHot ? View.VISIBLE : View.GONE);

                // The filled or outline like icon follows isVoted, and the count is shown in
                // either case.
                h.likeImageView.setImageResource(
                        issue.isVoted ? R.mipmap.ic_detail_like_andcomment_on
                                : R.mipmap.ic_detail_like_andcomment);
                h.likeCountTextView.setText(Utility.numberFormat(issue.vote));
                // A count of zero or less hides the whole comment wrapper. The other branch sets
                // it visible again, because the holder may have been recycled from a hidden state.
                if ( issue.comment > 0 ) {
                    h.commentCountTextView.setText(Utility.numberFormat(issue.comment));
                    h.commentCountWrapperView.setVisibility(View.VISIBLE);
                } else {
                    h.commentCountWrapperView.setVisibility(View.GONE);
                }

                // The card's root must be a RippleView or this cast throws. A new listener
                // replaces the old one on each bind, so the tap always goes to the issue currently
                // shown.
                RippleView rippleView = (RippleView) h.rootView;
                rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                       issue.navigateToDetail(mIssueBaseFragment);
                    }
                });
            }
            break;
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for any type other than 0; getItemViewType only returns 0.
        RecyclerView.ViewHolder holder = null;
        View v;
        switch ( i ) {
            case 0:
                v = mLayoutInflater.inflate(
                        R.layout.recycler_item_issue,
                        viewGroup, false);
                holder = new ViewHolderArticle(v);
                break;
        }
        return holder;
    }

    public void removeItems() {
        mIssuesList.items.clear();
    }

    /**
     * Looks up every card view once at creation, so binding only sets values.
     */
    public class ViewHolderArticle extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnailImageView;
        public TextView partnerTextView;
        public TextView rankTextView;
        public TextView titleTextView;
        public TextView authorTextView;
        public TextView dateTextView;
        public TextView categoryTextView;

        public View newBadgeView;
        public View hotBadgeView;

        public ImageView likeImageView;
        public TextView likeCountTextView;
        public TextView commentCountTextView;
        public LinearLayout commentCountWrapperView;

        public ViewHolderArticle(View view) {
            super(view);
            rootView = (View) view.findViewById(R.id.issue_wrapper);
            thumbnailImageView = (ImageView) view.findViewById(R.id.thumbnail);
            partnerTextView = (TextView) view.findViewById(R.id.partner);
            rankTextView = (TextView) view.findViewById(R.id.rank);
            titleTextView = (TextView) view.findViewById(R.id.textview_title);
            authorTextView = (TextView) view.findViewById(R.id.textview_author);
            dateTextView = (TextView) view.findViewById(R.id.textview_date);
            categoryTextView = (TextView) view.findViewById(R.id.textview_category);

            newBadgeView = view.findViewById(R.id.badge_new);
            hotBadgeView = view.findViewById(R.id.badge_hot);

            likeImageView = (ImageView) view.findViewById(R.id.imageview_like_icon);
            likeCountTextView = (TextView) view.findViewById(R.id.textview_like_count);
            commentCountWrapperView = (LinearLayout) view.findViewById(R.id.view_comment_count_wrapper);
            commentCountTextView = (TextView) view.findViewById(R.id.textview_comment_count);
        }

    }
}
