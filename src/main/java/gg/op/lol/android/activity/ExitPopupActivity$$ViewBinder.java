/*
 * Binds the exit popup's title text view and ad image view onto the activity by id. The ad view is
 * looked up once and used both for the mAdImageView field and as the click source, which routes to
 * onImageViewAdClick through a debouncing listener. The same view goes to the unbinder so its
 * listener can be removed later.
 */
package gg.op.lol.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class ExitPopupActivity$$ViewBinder<T extends ExitPopupActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T activity, Object source) {
        ExitPopupActivity$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(activity);

        activity.mTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_alert_title, "field 'mTitleTextView'"), R.id.textview_alert_title, "field 'mTitleTextView'");

        View viewImageviewAd = (View) finder.findRequiredView(source, R.id.imageview_ad, "field 'mAdImageView' and method 'onImageViewAdClick'");
        activity.mAdImageView = (ImageView) finder.castView(viewImageviewAd, R.id.imageview_ad, "field 'mAdImageView'");
        unbinder.imageviewAd = viewImageviewAd;
        viewImageviewAd.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onImageViewAdClick();
            }
        });

        return unbinder;
    }

    /**
     * Protected factory; bind calls it first, so the unbinder exists before any view is stored on
     * it.
     */
    protected ExitPopupActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T t) {
        return new ExitPopupActivity$$ViewBinder$InnerUnbinder(t);
    }
}
