/*
 * Keeps a TabProvider's highlighted tab in step with ViewPager swipes. Only page selection is
 * handled; scroll callbacks are ignored.
 */
package gg.op.lol.android.component;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final TabProvider tabProvider;

    TabPageChangeListener(TabProvider tabProvider) {
        this.tabProvider = tabProvider;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The check skips a page that is already active. After a tap, setActiveTab has already
        // stored the position before calling setCurrentItem, so the echo is ignored.
        if (position != tabProvider.mActivePosition) {
            tabProvider.setActiveTab(position);
        }
    }

}
