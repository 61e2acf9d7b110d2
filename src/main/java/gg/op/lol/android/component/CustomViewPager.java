/*
 * ViewPager whose swiping can be switched off at runtime with two flags. While scrolling is
 * enabled, ViewPager handles touches as usual. While scrolling is off, the touch flag decides what
 * happens. With touch disabled, the pager intercepts and consumes every event, so children receive
 * none. With touch enabled, events pass through to children and the pager consumes nothing.
 */
package gg.op.lol.android.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * @see #isTouchEnabled()
     * @see #setIsTouchEnabled(boolean)
     */
    private boolean mIsTouchEnabled;

    /**
     * @see #isScrollEnabled()
     * @see #setScrollEnabled(boolean)
     */
    private boolean mIsScrollEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both flags start true, so the pager behaves like a plain ViewPager until a caller
        // changes them.
        this.setScrollEnabled(true);
        this.setIsTouchEnabled(true);
    }

    /**
     * getter
     *
     * @return {@link #mIsScrollEnabled}의 값
     */
    public boolean isScrollEnabled() {
        return mIsScrollEnabled;
    }

    /**
     * getter
     *
     * @return {@link #mIsTouchEnabled}의 값
     */
    public boolean isTouchEnabled() {
        return mIsTouchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (this.isScrollEnabled()) {
            return super.onInterceptTouchEvent(arg0);
        }
        // Returning true here takes the gesture away from child views. Returning false leaves them
        // to handle it.
        return !this.isTouchEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Exceptions from ViewPager's own touch handling are swallowed, and the method falls
        // through to the flag-based result.
        try {
            if (this.isScrollEnabled()) {
                return super.onTouchEvent(arg0);
            }
        } catch (Exception e) {
        }
        return !this.isTouchEnabled();
    }

    /**
     * setter
     *
     * @param mIsTouchEnabled The mIsTouchEnabled to set.
     */
    public void setIsTouchEnabled(boolean mIsTouchEnabled) {
        this.mIsTouchEnabled = mIsTouchEnabled;
    }

    /**
     * setter
     *
     * @param mIsScrollEnabled The mIsScrollEnabled to set.
     */
    public void setScrollEnabled(boolean mIsScrollEnabled) {
        this.mIsScrollEnabled = mIsScrollEnabled;
    }

}
