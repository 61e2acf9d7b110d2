/*
 * Holds the action button view that the matching view binder wired, so unbind can detach its click
 * listener; unbind works once, clearing the button and target, and throws if called again.
 */
package gg.op.lol.android.activity;

import android.view.View;

import butterknife.Unbinder;

public class EsportsMatchDetailActivity$$ViewBinder$InnerUnbinder<T extends EsportsMatchDetailActivity> implements Unbinder {
    View viewActionButton;
    private T target;

    protected EsportsMatchDetailActivity$$ViewBinder$InnerUnbinder(T t) {
        this.target = t;
    }

    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.viewActionButton.setOnClickListener(null);
        this.viewActionButton = null;
        this.target = null;
    }
}
