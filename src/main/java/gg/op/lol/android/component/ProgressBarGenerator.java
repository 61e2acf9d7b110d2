package gg.op.lol.android.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gg.op.lol.android.R;

/**
 * 프로그래스 바 생성하는 클래스
 */
public class ProgressBarGenerator {

    private ImageView mProgressBarImageView;
    private RelativeLayout mProgressBarWrapperView;
    private RelativeLayout mRootView;
    private View mDoneView;

    /**
     * 생성자 Activity에서 프로그래스 바 사용시는 <br /><br />
     * <code>
     * progressBarGenerator = new ProgressBarGenerator(this, container);<br />
     * </code><br />
     * 을 onCreate에 지정해주면, 프로그래스 바를 사용 준비가 끝난다
     */
    public ProgressBarGenerator(Context context, RelativeLayout rootView) {
        // The overlay is added to rootView as soon as this is constructed. It stays visible until
        // remove() is called.
        mRootView = rootView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProgressBarWrapperView = (RelativeLayout) inflater.inflate(R.layout.layout_progressbar, null, false);
        mProgressBarWrapperView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));    // 이렇게 안하면 레이아웃 안전체로 깔리질 않는다
        mRootView.addView(mProgressBarWrapperView);
        // The layout must give the progress image an AnimationDrawable background, or the cast
        // below fails.
        mProgressBarImageView = (ImageView) mProgressBarWrapperView.findViewById(R.id.progress);
        mDoneView = mProgressBarWrapperView.findViewById(R.id.imageview_done);
        ((AnimationDrawable) mProgressBarImageView.getBackground()).start();
    }

    /**
     * 완료 되면 DISPLAY
     */
    public void displayDone() {
        // The spinner is hidden, not stopped, and the done image is shown in its place.
        mProgressBarImageView.setVisibility(View.GONE);
        mDoneView.setVisibility(View.VISIBLE);
    }

    /**
     * 프로그래스 바 View 반환
     *
     * @return 프로그래스 바 View 반환
     */
    public View getProgressBarView() {
        return mProgressBarWrapperView;
    }

    /**
     * 프로그래스 바 제거
     */
    public void remove() {
        if (mRootView != null && mProgressBarImageView != null) {
            mRootView.removeView(mProgressBarWrapperView);
        }
    }

    /**
     * Set background color of progress bar.
     *
     * @param color Color value which is sent to {@link View#setBackgroundColor(int)}.
     */
    public void setBackgroundColor(int color) {
        // Colors the whole overlay, not just the spinner image.
        mProgressBarWrapperView.setBackgroundColor(color);
    }

    /**
     * 프로그래스 바의 높이 지정
     *
     * @param height 높이
     */
    public void setHeight(int height) {
        // The layout params are edited in place and nothing requests a layout, so the change shows
        // on the next layout pass.
        mProgressBarWrapperView.getLayoutParams().height = height;
    }

    /**
     * Set width/height of progress bar itself.
     * <p/>
     * <strong>Needs to set {@link android.view.ViewGroup.LayoutParams#width} and {@link android.view.ViewGroup.LayoutParams#height}</strong>
     *
     * @param height 프로그래스 바 높이
     * @param width  프로그래스 바 너비
     */
    public void setProgressBarSize(int height, int width) {
        // Takes height first, then width, in pixels. It applies on the next layout pass, like
        // setHeight.
        mProgressBarImageView.getLayoutParams().height = height;
        mProgressBarImageView.getLayoutParams().width = width;
    }

}
