// Stand-in for android-snowfall (not served here): only what the app calls.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * White flakes falling from the top. Falling starts by itself; after stopFalling the flakes on
 * screen fall out and no new ones come until restartFalling.
 */
public class SnowfallView extends View {

    private static final int FLAKES = 150;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mX = new float[FLAKES];
    private final float[] mY = new float[FLAKES];
    private final float[] mRadius = new float[FLAKES];
    private final float[] mSpeed = new float[FLAKES];
    private final float[] mDrift = new float[FLAKES];
    private final boolean[] mActive = new boolean[FLAKES];
    private boolean mFalling = true;

    public SnowfallView(Context context) {
        super(context);
        init();
    }

    /**
     * Unlike the library, which reads its XML attributes such as snowflakesNum, snowflake sizes,
     * speeds and image, this stub ignores attrs and always draws a fixed set of 150 plain white
     * circles.
     */
    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < FLAKES; i++) mActive[i] = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < FLAKES; i++) resetFlake(i, mRandom.nextFloat() * h);
    }

    public void restartFalling() {
        mFalling = true;
        for (int i = 0; i < FLAKES; i++) {
            mActive[i] = true;
            resetFlake(i, 0f);
        }
        invalidate();
    }

    public void stopFalling() {
        mFalling = false;
    }

    /** Puts the flake at a random x, the given distance above the top edge. */
    private void resetFlake(int i, float aboveTop) {
        float density = getResources().getDisplayMetrics().density;
        mRadius[i] = (1f + mRandom.nextFloat() * 3f) * density;
        mX[i] = mRandom.nextFloat() * getWidth();
        mY[i] = -mRadius[i] - aboveTop;
        mSpeed[i] = (1f + mRandom.nextFloat() * 3f) * density;
        mDrift[i] = (mRandom.nextFloat() - 0.5f) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean any = false;
        for (int i = 0; i < FLAKES; i++) {
            if (!mActive[i]) continue;
            mY[i] += mSpeed[i];
            mX[i] += mDrift[i];
            if (mY[i] - mRadius[i] > getHeight()) {
                if (mFalling) {
                    resetFlake(i, 0f);
                } else {
                    mActive[i] = false;
                    continue;
                }
            }
            mPaint.setAlpha((int) (150 + 105 * mRadius[i] / (4f * getResources().getDisplayMetrics().density)));
            canvas.drawCircle(mX[i], mY[i], mRadius[i], mPaint);
            any = true;
        }
        if (any) postInvalidateOnAnimation();
    }
}
