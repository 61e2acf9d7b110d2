// Stand-in for MPAndroidChart 3.0.x (not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** One bar per entry, centred on its x value; each bar takes the colour at its entry index. */
public class BarChart extends BarLineChartBase<BarData> {

    private static final float BAR_WIDTH = 0.85f;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Makes the outer bars fit fully inside the x range. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float xSpace() {
        return mFitBars ? BAR_WIDTH / 2f : 0f;
    }

    @Override
    protected void drawSets(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        float base = py(Math.max(mYMin, Math.min(0f, mYMax)));
        int setIndex = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = Math.max(py(e.getY()), mPlot.top);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - BAR_WIDTH / 2f), Math.min(top, base), px(e.getX() + BAR_WIDTH / 2f), Math.max(top, base), mPaint);
                if (set.isDrawValuesEnabled()) {
                    drawText(canvas, valueLabel(set, e, setIndex), px(e.getX()), Math.min(top, base) - dp(set.getValueTextSize()) * 0.7f,
                            set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                }
            }
            setIndex++;
        }
    }
}
