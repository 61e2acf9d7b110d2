/*
 * Releases the views bound into a FeedViewerActivity: unbind clears the activity's three view
 * fields, removes the token wrapper's click listener and drops both references, and does nothing
 * on a later call.
 */
package gg.op.lol.android.activity;

import android.view.View;

import butterknife.Unbinder;

public class FeedViewerActivity$$ViewBinder$InnerUnbinder<T extends FeedViewerActivity> implements Unbinder {
  private T target;

  View tokenWrapperView;

  protected FeedViewerActivity$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.mTokenWrapperView = null;
      target.mTokenTextView = null;
      target.mCommentEditText = null;
      target = null;
      tokenWrapperView.setOnClickListener(null);
      tokenWrapperView = null;
    }
  }

}
