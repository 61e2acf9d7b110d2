// Stand-in for MPAndroidChart 3.0.x (not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Round charts; they start at the top and go clockwise. */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected boolean mRotateEnabled = true;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    /** Point at the given distance from the centre, at the given angle clockwise from the top. */
    protected float[] pointAt(float cx, float cy, float distance, float angleFromTop) {
        double rad = Math.toRadians(270f + angleFromTop);
        return new float[]{(float) (cx + distance * Math.cos(rad)), (float) (cy + distance * Math.sin(rad))};
    }
}
