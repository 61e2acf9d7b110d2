// Stand-in for PhotoView 2.x (not served here): only what the app calls.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    /** rect is the displayed drawable's bounds after the change. */
    void onMatrixChanged(RectF rect);
}
