/*
 * Generic list row holding display text, an icon resource, a toggle state and click or check
 * listeners. The row kind is fixed by the constructor's type.
 */
package gg.op.lol.android.model.recyclerItem;

import android.view.View;
import android.widget.CompoundButton;

import gg.op.lol.android.model.component.BaseDto;

public class RecyclerItem extends BaseDto {
    public String key;

    public String title;
    public String content;

    public String tag;

    public int iconResId;

    public int type;

    public boolean toggleDefault;
    /**
     * Toggles start enabled unless a caller clears this flag.
     */
    public boolean isToggleEnabled = true;

    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    public View.OnClickListener onClickListener;

    public RecyclerItem(int type) {
        this.type = type;
    }
}
