/*
 * Releases MainActivity's bound ad image view on unbind; clearing the target makes later unbind
 * calls do nothing.
 */
package gg.op.lol.android.activity;

import butterknife.Unbinder;

public class MainActivity$$ViewBinder$InnerUnbinder<T extends MainActivity> implements Unbinder {
  private T target;

  protected MainActivity$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.mAdImageView = null;
      target = null;
    }
  }
}
