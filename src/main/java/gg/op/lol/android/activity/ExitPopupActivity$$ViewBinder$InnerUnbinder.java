/*
 * Keeps the ad image view that the matching binder gave a click listener, so unbind can detach it;
 * unbind runs once and throws if called after bindings are cleared.
 */
package gg.op.lol.android.activity;

import android.view.View;

import butterknife.Unbinder;

public class ExitPopupActivity$$ViewBinder$InnerUnbinder<T extends ExitPopupActivity> implements Unbinder {
    View imageviewAd;
    private T target;

    protected ExitPopupActivity$$ViewBinder$InnerUnbinder(T t) {
        this.target = t;
    }

    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.imageviewAd.setOnClickListener(null);
        this.imageviewAd = null;
        this.target = null;
    }
}
