/*
 * Binds the match detail screen's views. bind looks up the tab layout and view pager by id and
 * stores them on the activity. It then finds the action button, routes its clicks to
 * onActionButtonViewClick through a debouncing listener, and hands that button to the returned
 * unbinder so unbind can detach the listener later.
 */
package gg.op.lol.android.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import gg.op.lol.android.R;

public class EsportsMatchDetailActivity$$ViewBinder<T extends EsportsMatchDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T activity, Object source) {
        EsportsMatchDetailActivity$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(activity);

        activity.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        activity.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");

        unbinder.viewActionButton = finder.findRequiredView(source, R.id.view_action_button, "method 'onActionButtonViewClick'");
        unbinder.viewActionButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onActionButtonViewClick();
            }
        });

        return unbinder;
    }

    /**
     * Protected, so a subclass can supply a different unbinder; bind calls it before any view
     * lookup.
     */
    protected EsportsMatchDetailActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T t) {
        return new EsportsMatchDetailActivity$$ViewBinder$InnerUnbinder(t);
    }
}
