package gg.op.base.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AnimationUtils {

    /**
     * Not started here: assigned to View.animation it plays on the view's next draw, and keeps its
     * last alpha afterwards.
     */
    fun getFadeAnimation(fromAlpha: Float, toAlpha: Float, duration: Long): Animation {
        return AlphaAnimation(fromAlpha, toAlpha).apply {
            this.duration = duration
            fillAfter = true
        }
    }

    fun startFadeAnimation(view: View, fromAlpha: Float, toAlpha: Float, duration: Long) {
        view.startAnimation(getFadeAnimation(fromAlpha, toAlpha, duration))
    }

    /**
     * The from/to values are fractions of the view's own size, e.g. fromY 1 to toY 0 slides the
     * view up from one view height below.
     */
    fun startTranslateAnimation(view: View, fromX: Float, toX: Float, fromY: Float, toY: Float,
                                duration: Long, startOffset: Long, fillAfter: Boolean) {
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
        ).apply {
            this.duration = duration
            this.startOffset = startOffset
            this.fillAfter = fillAfter
        }
        view.startAnimation(animation)
    }

    fun startValueAnimation(duration: Long, from: Int, to: Int, listener: ValueAnimator.AnimatorUpdateListener) {
        ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener(listener)
            start()
        }
    }
}
