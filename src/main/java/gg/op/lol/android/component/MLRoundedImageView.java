/*
 * Clips the ImageView's drawing to a circle centred in the view before the image is drawn. The one
 * Path is rebuilt on every draw, so it follows size changes without extra allocation.
 */
package gg.op.lol.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * {@link ImageView} that shows its image cut to the largest circle the view holds.
 */
public class MLRoundedImageView extends ImageView {
    private final Path mClipPath = new Path();

    public MLRoundedImageView(Context context) {
        super(context);
    }

    public MLRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side: a 200×120 view gets radius 60, centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, or the image is drawn uncut.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
