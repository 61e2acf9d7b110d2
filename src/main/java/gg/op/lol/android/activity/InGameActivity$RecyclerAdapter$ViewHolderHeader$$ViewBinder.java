package gg.op.lol.android.activity;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.h;

import gg.op.lol.android.R;

/**
 * Assigns the header holder's three text views. The ids textview_game_type, textview_map_name and
 * textview_time must exist in the header row layout.
 */
public class InGameActivity$RecyclerAdapter$ViewHolderHeader$$ViewBinder<T extends InGameActivity.RecyclerAdapter.ViewHolderHeader> implements h<T> {
  @Override public Unbinder bind(final c_2 finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // ViewHolderHeader.updateViews() writes to all three of these views on every bind, so none of
    // them may be missing.
    target.gameTypeTextView = finder.a(finder.a(source, R.id.textview_game_type, "field 'gameTypeTextView'"), R.id.textview_game_type, "field 'gameTypeTextView'");
    target.mapNameTextView = finder.a(finder.a(source, R.id.textview_map_name, "field 'mapNameTextView'"), R.id.textview_map_name, "field 'mapNameTextView'");
    target.timeTextView = finder.a(finder.a(source, R.id.textview_time, "field 'timeTextView'"), R.id.textview_time, "field 'timeTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends InGameActivity.RecyclerAdapter.ViewHolderHeader> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }
  }
}
