/*
 * Binds MainActivity's ad image view from a source through the Finder and returns an unbinder that
 * later clears that field.
 */
package gg.op.lol.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

/** Binds MainActivity's fields to its views. */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MainActivity$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // findRequiredView fails when the view is absent, so the layout must contain imageview_ad; the
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.imageview_ad, "field 'mAdImageView'");
    target.mAdImageView = finder.castView(view, R.id.imageview_ad, "field 'mAdImageView'");

    return unbinder;
  }

  protected MainActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new MainActivity$$ViewBinder$InnerUnbinder<>(target);
  }
}
