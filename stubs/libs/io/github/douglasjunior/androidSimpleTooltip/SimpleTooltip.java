// Stand-in for android-simple-tooltip (not served here): only what the app calls.
package io.github.douglasjunior.androidSimpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DimenRes;

/** A text bubble shown below its anchor view, with an arrow pointing at the anchor's centre. */
public class SimpleTooltip {

    private final Builder mBuilder;
    private final PopupWindow mPopup;
    private final LinearLayout mContent;
    private ObjectAnimator mAnimator;

    private SimpleTooltip(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);

        final float arrowWidth = builder.arrowWidth >= 0f ? builder.arrowWidth : 12f * density;
        final float arrowHeight = builder.arrowHeight >= 0f ? builder.arrowHeight : 8f * density;
        View arrow = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                Path path = new Path();
                path.moveTo(0f, arrowHeight);
                path.lineTo(arrowWidth / 2f, 0f);
                path.lineTo(arrowWidth, arrowHeight);
                path.close();
                paint.setColor(mBuilder.arrowColor != null ? mBuilder.arrowColor : mBuilder.backgroundColor);
                canvas.drawPath(path, paint);
            }
        };
        mContent.addView(arrow, new LinearLayout.LayoutParams((int) arrowWidth, (int) arrowHeight));

        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(builder.backgroundColor);
        int padding = (int) (10f * density);
        text.setPadding(padding, padding, padding, padding);
        if (builder.maxWidth > 0f) text.setMaxWidth((int) builder.maxWidth);
        mContent.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (builder.dismissOnInsideTouch) {
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mPopup = new PopupWindow(mContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setFocusable(builder.modal);
        mPopup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mAnimator != null) mAnimator.cancel();
            }
        });
    }

    /** Places the bubble below the anchor, centred on it as far as the screen allows. */
    public void show() {
        View anchor = mBuilder.anchorView;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;

        mContent.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int width = mContent.getMeasuredWidth();
        int anchorCenterX = location[0] + anchor.getWidth() / 2;
        int x = Math.max(0, Math.min(anchorCenterX - width / 2, screenWidth - width));

        View arrow = mContent.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        params.leftMargin = Math.max(0, anchorCenterX - x - params.width / 2);
        arrow.setLayoutParams(params);

        mPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, location[1] + anchor.getHeight());

        if (mBuilder.animated) {
            float distance = 4f * anchor.getResources().getDisplayMetrics().density;
            mAnimator = ObjectAnimator.ofFloat(mContent, "translationY", 0f, distance);
            mAnimator.setDuration(800);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.start();
        }
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        /**
         * These colour defaults are fixed here. The library takes its default text, background and
         * arrow colours from its own colour resources.
         */
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.BLACK;
        private Integer arrowColor;
        private float arrowWidth = -1f;
        private float arrowHeight = -1f;
        private float maxWidth = 0f;
        private boolean animated = false;
        private boolean modal = false;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** Arrow width in pixels. */
        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        /** Arrow height in pixels. */
        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        /** Maximum width from a dimension resource. */
        public Builder maxWidth(@DimenRes int maxWidthRes) {
            this.maxWidth = context.getResources().getDimension(maxWidthRes);
            return this;
        }

        /** Maximum width in pixels. */
        public Builder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** Makes the bubble bob up and down while it shows. */
        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** A modal tooltip takes all touches outside it, so the views below get none. */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public SimpleTooltip build() {
            // The library's build also rejects a null context with an IllegalArgumentException.
            // This stub checks only the anchor, so a null context fails later, in the constructor,
            // at getResources.
            if (anchorView == null) throw new IllegalArgumentException("Anchor view not specified.");
            return new SimpleTooltip(this);
        }
    }
}
