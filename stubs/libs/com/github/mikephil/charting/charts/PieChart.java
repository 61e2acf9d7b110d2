// Stand-in for MPAndroidChart 3.0.x (not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** Slices sized by their share of the total, optionally with a hole and a centre text. */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawHole = true;
    private boolean mDrawSlicesUnderHole = false;
    private boolean mDrawCenterText = true;
    private float mHoleRadiusPercent = 50f;
    private CharSequence mCenterText = "";
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawSlicesUnderHole(boolean enable) {
        mDrawSlicesUnderHole = enable;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(5f);
        if (sum <= 0f || radius <= 0f) return;
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = 0f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getY() / sum;
            if (sweep > gap) {
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, 270f + angle + gap / 2f, sweep - gap, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }

        if (set.isDrawValuesEnabled()) {
            angle = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = 360f * set.getEntryForIndex(i).getY() / sum;
                float[] p = pointAt(cx, cy, (radius + holeRadius) / 2f, angle + sweep / 2f);
                drawText(canvas, valueLabel(set, set.getEntryForIndex(i), 0), p[0], p[1],
                        set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                angle += sweep;
            }
        }
        if (mDrawHole && mDrawCenterText) {
            drawText(canvas, mCenterText.toString(), cx, cy, 12f, Color.BLACK, Paint.Align.CENTER);
        }
    }
}
