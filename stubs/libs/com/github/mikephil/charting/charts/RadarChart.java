// Stand-in for MPAndroidChart 3.0.x (not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/** A web with one spoke per entry index; each data set is drawn as a polygon over it. */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private final YAxis mYAxis = new YAxis();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Width of the spokes in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    /** Width of the rings in dp. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public float getWebLineWidthInner() {
        return mInnerWebLineWidth;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = 0;
        for (IRadarDataSet set : mData.getDataSets()) count = Math.max(count, set.getEntryCount());
        if (count == 0) return;

        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float labelRoom = xLabels ? dp(mXAxis.getTextSize()) * 2.5f : 0f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - labelRoom - dp(5f);
        if (radius <= 0f) return;

        float min = mYAxis.isAxisMinCustom() ? mYAxis.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float max = mYAxis.isAxisMaxCustom() ? mYAxis.getAxisMaximum()
                : mData.getYMax() + (mData.getYMax() - min) * mYAxis.getSpaceTop() / 100f;
        if (max <= min) max = min + 1f;
        float slice = 360f / count;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        mPaint.setColor(mWebColor);
        for (int i = 0; i < count; i++) {
            float[] p = pointAt(cx, cy, radius, i * slice);
            canvas.drawLine(cx, cy, p[0], p[1], mPaint);
        }

        // one ring per y label above the centre
        int rings = Math.max(mYAxis.getLabelCount() - 1, 1);
        mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
        mPaint.setColor(mWebColorInner);
        for (int r = 1; r <= rings; r++) {
            canvas.drawPath(polygon(cx, cy, radius * r / rings, count, slice, null, 0f, 1f), mPaint);
        }

        int setIndex = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            Path path = polygon(cx, cy, radius, set.getEntryCount(), slice, set, min, max);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(withAlpha(set.getColor(), 85));
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry e = set.getEntryForIndex(i);
                    float[] p = pointAt(cx, cy, radius * (e.getY() - min) / (max - min), i * slice);
                    drawText(canvas, valueLabel(set, e, setIndex), p[0], p[1] - dp(set.getValueTextSize()),
                            set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                }
            }
            setIndex++;
        }

        if (xLabels) {
            for (int i = 0; i < count; i++) {
                float[] p = pointAt(cx, cy, radius + dp(mXAxis.getTextSize()) * 1.2f, i * slice);
                drawText(canvas, axisLabel(mXAxis, i), p[0], p[1], mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            for (int r = 0; r <= rings; r++) {
                drawText(canvas, axisLabel(mYAxis, min + (max - min) * r / rings), cx + dp(2f), cy - radius * r / rings,
                        mYAxis.getTextSize(), mYAxis.getTextColor(), Paint.Align.LEFT);
            }
        }
    }

    /** A closed path through the entry values of the set, or a regular ring when set is null. */
    private Path polygon(float cx, float cy, float radius, int count, float slice, IRadarDataSet set, float min, float max) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float distance = set == null ? radius : radius * (set.getEntryForIndex(i).getY() - min) / (max - min);
            float[] p = pointAt(cx, cy, distance, i * slice);
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        path.close();
        return path;
    }
}
