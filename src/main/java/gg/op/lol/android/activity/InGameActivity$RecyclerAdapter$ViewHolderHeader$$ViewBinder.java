/*
 * Looks up the header row's game type, map name and time text views by id in the given source and
 * assigns them to the holder's fields. It returns an unbinder that nulls those three fields. Each
 * view is required, so a missing id makes findRequiredView fail instead of leaving a field null.
 * Unbind works only once, because it drops its target after clearing.
 */
package gg.op.lol.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class InGameActivity$RecyclerAdapter$ViewHolderHeader$$ViewBinder<T extends InGameActivity.RecyclerAdapter.ViewHolderHeader> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.gameTypeTextView = finder.castView(finder.findRequiredView(source, R.id.textview_game_type, "field 'gameTypeTextView'"), R.id.textview_game_type, "field 'gameTypeTextView'");
    target.mapNameTextView = finder.castView(finder.findRequiredView(source, R.id.textview_map_name, "field 'mapNameTextView'"), R.id.textview_map_name, "field 'mapNameTextView'");
    target.timeTextView = finder.castView(finder.findRequiredView(source, R.id.textview_time, "field 'timeTextView'"), R.id.textview_time, "field 'timeTextView'");
    return unbinder;
  }

  /**
   * bind calls this before assigning any field. The unbinder holds the target that unbind clears.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends InGameActivity.RecyclerAdapter.ViewHolderHeader> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target != null) {
        target.gameTypeTextView = null;
        target.mapNameTextView = null;
        target.timeTextView = null;
        target = null;
      }
    }
  }
}
