// Stand-in for MPAndroidChart 3.0.x (not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Charts on an x/y grid. The values use the left axis range; the x axis sits at the bottom or the
 * top as its position says.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    /**
     * These flags are only stored, since this stub handles no touch. MPAndroidChart's charts zoom
     * and drag on pinch and double tap as these flags allow.
     */
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled = false;

    protected final RectF mPlot = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis is never drawn here and never sets the value range. In MPAndroidChart it is
     * enabled and drawn by default, and a data set can be plotted against it.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** Room left and right of the outer x values, in x units. */
    protected float xSpace() {
        return 0f;
    }

    protected abstract void drawSets(Canvas canvas);

    @Override
    protected void drawData(Canvas canvas) {
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - xSpace();
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + xSpace();
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        float range = Math.abs(dataMax - dataMin);
        // Room below the data is fixed here at 10% of the data range. MPAndroidChart takes it from
        // the axis's space-bottom setting, the way the line below takes the top room.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : dataMin - range * 0.1f;
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : dataMax + range * mAxisLeft.getSpaceTop() / 100f;
        if (mYMax <= mYMin) {
            mYMin -= 1f;
            mYMax += 1f;
        }

        float[] yValues = axisValues(mAxisLeft, mYMin, mYMax);
        float[] xValues = axisValues(mXAxis, mXMin, mXMax);
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean xAtTop = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE;

        float leftPad = dp(8f);
        if (leftLabels) {
            float widest = 0f;
            for (float v : yValues) widest = Math.max(widest, textWidth(axisLabel(mAxisLeft, v), mAxisLeft.getTextSize()));
            leftPad += widest + dp(mAxisLeft.getXOffset());
        }
        float xLabelRoom = xLabels ? dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset()) * 2f : 0f;
        float valueRoom = dp(18f);
        mPlot.set(leftPad, valueRoom + (xAtTop ? xLabelRoom : 0f), getWidth() - dp(8f),
                getHeight() - dp(4f) - (xAtTop ? 0f : xLabelRoom));
        if (mPlot.width() <= 0f || mPlot.height() <= 0f) return;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        for (float v : yValues) {
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(withAlpha(mAxisLeft.getTextColor(), 60));
                canvas.drawLine(mPlot.left, py(v), mPlot.right, py(v), mPaint);
            }
            if (leftLabels) {
                drawText(canvas, axisLabel(mAxisLeft, v), mPlot.left - dp(mAxisLeft.getXOffset()), py(v),
                        mAxisLeft.getTextSize(), mAxisLeft.getTextColor(), Paint.Align.RIGHT);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, mPaint);
        }
        float xLine = xAtTop ? mPlot.top : mPlot.bottom;
        for (float v : xValues) {
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(withAlpha(mXAxis.getTextColor(), 60));
                canvas.drawLine(px(v), mPlot.top, px(v), mPlot.bottom, mPaint);
            }
            if (xLabels) {
                float y = xAtTop ? xLine - xLabelRoom / 2f : xLine + xLabelRoom / 2f;
                drawText(canvas, axisLabel(mXAxis, v), px(v), y, mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawLine(mPlot.left, xLine, mPlot.right, xLine, mPaint);
        }

        drawSets(canvas);
    }

    protected float px(float x) {
        return mPlot.left + (x - mXMin) / (mXMax - mXMin) * mPlot.width();
    }

    protected float py(float y) {
        return mPlot.bottom - (y - mYMin) / (mYMax - mYMin) * mPlot.height();
    }

    /**
     * Axis label positions: labelCount of them evenly from min to max when forced, else steps of
     * one significant digit, at least the granularity, from the first multiple of the step.
     */
    private float[] axisValues(AxisBase axis, float min, float max) {
        int n = Math.max(axis.getLabelCount(), 1);
        if (axis.isForceLabelsEnabled() || n == 1) {
            float[] values = new float[n];
            for (int i = 0; i < n; i++) values[i] = n == 1 ? (min + max) / 2f : min + (max - min) * i / (n - 1);
            return values;
        }
        float step = (max - min) / (n - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        step = (float) (Math.round(step / magnitude) * magnitude);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        float first = (float) Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-4) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) values[i] = first + step * i;
        return values;
    }
}
