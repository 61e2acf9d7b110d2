/*
 * Binds FeedViewerActivity's views through a Finder. It looks up three required views by resource
 * id, stores them on the activity, and wires a debounced click on the token wrapper to
 * processTokenWrapperClick. It returns an unbinder that keeps the wrapper so the listener can be
 * removed later. The quoted description strings name the field and method that each lookup serves.
 */
package gg.op.lol.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class FeedViewerActivity$$ViewBinder<T extends FeedViewerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FeedViewerActivity$$ViewBinder$InnerUnbinder<T> inner = createUnbinder(target);

    View view = (View) finder.findRequiredView(source, R.id.view_token_wrapper, "field \'mTokenWrapperView\' and method \'processTokenWrapperClick\'");
    target.mTokenWrapperView = view;
    // The unbinder keeps its own reference to the wrapper because it nulls the activity's field
    // before it clears the listener.
    inner.tokenWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.processTokenWrapperClick();
      }
    });
    // castView turns each found view into the declared field type, with the same description
    // passed on.
    target.mTokenTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_token, "field \'mTokenTextView\'"), R.id.textview_token, "field \'mTokenTextView\'");
    target.mCommentEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edittext_comment, "field \'mCommentEditText\'"), R.id.edittext_comment, "field \'mCommentEditText\'");

    return inner;
  }

  /**
   * Protected factory, so a subclass can supply its own unbinder type.
   */
  protected FeedViewerActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new FeedViewerActivity$$ViewBinder$InnerUnbinder<T>(target);
  }
}
