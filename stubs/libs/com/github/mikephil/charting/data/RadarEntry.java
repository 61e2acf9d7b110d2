// Stand-in for MPAndroidChart 3.0.x (not served here): only what the app calls.
package com.github.mikephil.charting.data;

/** A point on one radar axis; the axis is given by the entry's index in its data set. */
public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
