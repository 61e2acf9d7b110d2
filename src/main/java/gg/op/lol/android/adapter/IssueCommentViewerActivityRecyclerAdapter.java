/*
 * Lists an issue's comments in a RecyclerView, with each row a LinearLayout filled by a
 * CommentViewGenerator. addComments appends and removeItems clears, neither of them notifying;
 * getItemPositionByIdx finds a comment's position by its idx. Each holder builds its generator on
 * the first bind and stores it in the layout's tag. Later binds reuse it through refreshByComment
 * instead of building a new one.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.model.issue.Comment;
import gg.op.lol.android.model.issue.Comments;
import gg.op.lol.android.model.issue.Issue;
import gg.op.lol.android.viewGenerator.CommentViewGenerator;

public class IssueCommentViewerActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Issue mIssue;
    private Comments mComments = new Comments();
    BaseActivity mBaseActivity;

    LayoutInflater mLayoutInflater;
    private Context mContext;

    public IssueCommentViewerActivityRecyclerAdapter(BaseActivity i,Issue issue) {
        mBaseActivity = i;
        mContext = i;

        mLayoutInflater = LayoutInflater.from(mContext);

        mIssue = issue;
    }

    public void addComments(Comments items) {
        mComments.items.addAll(items.items);
    }

    @Override
    public int getItemCount() {
        return mComments.items.size();
    }

    /**
     * Linear scan that returns the first match, or -1 when no comment has that idx. Example: idx
     * values 5, 9, 9 and a lookup of 9 gives 1.
     */
    public int getItemPositionByIdx(int idx) {
        for ( int i = 0 ; i < mComments.items.size() ; i++ ) {
            if ( mComments.items.get(i).idx == idx )
                return i;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout and holder kind.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment item = mComments.items.get(position);
        ViewHolderComment h = (ViewHolderComment) holder;
        h.generateRealViewByComment(item);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder h;
        View v = mLayoutInflater.inflate(R.layout.recycler_item_linear_layout, viewGroup, false);
        h = new ViewHolderComment(v);

        return h;
    }

    public void removeItems() {
        mComments.items.clear();
    }

    public class ViewHolderComment extends RecyclerView.ViewHolder {

        private View mView;

        public ViewHolderComment(View view) {
            super(view);
            mView = view;
        }

        /**
         * The generator is cached in the linear layout's tag, so it stays with the view across
         * recycling. The first bind gives it the activity, inflater, issue and comment; later
         * binds pass only the new comment.
         */
        public void generateRealViewByComment(Comment item) {
            CommentViewGenerator commentViewGenerator = null;
            LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.linear_layout);
            commentViewGenerator = (CommentViewGenerator) linearLayout.getTag();
            if ( commentViewGenerator == null ) {
                commentViewGenerator =
                        new CommentViewGenerator(mBaseActivity, mLayoutInflater, linearLayout, mIssue, item);
                linearLayout.setTag(commentViewGenerator);
            } else {
                commentViewGenerator.refreshByComment(item);
            }
        }

    }
}
