/*
 * LinearLayout measured with its width constraint applied in both directions.
 */
package gg.op.lol.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Square {@link LinearLayout} <br />
 * <p/>
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height is measured under the
        // same constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
