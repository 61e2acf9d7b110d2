/*
 * Binds the activity's content wrapper and recycler view fields to the views with those layout ids
 * and returns an unbinder that later nulls both fields. Both views are required, so
 * findRequiredView fails at bind time instead of leaving a null field. Unbind clears the fields
 * once and then drops its target, so calling it again does nothing.
 */
package gg.op.lol.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class InGameActivity$$ViewBinder<T extends InGameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mContentWrapperView = finder.castView(finder.findRequiredView(source, R.id.view_content_wrapper, "field 'mContentWrapperView'"), R.id.view_content_wrapper, "field 'mContentWrapperView'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * bind gets its unbinder from here before it assigns any field.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends InGameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target != null) {
        target.mContentWrapperView = null;
        target.mRecyclerView = null;
        target = null;
      }
    }
  }
}
