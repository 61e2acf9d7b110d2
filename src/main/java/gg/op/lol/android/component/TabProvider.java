/*
 * Builds a row of tab views from a list of Tab models and keeps one tab highlighted in step with a
 * CustomViewPager. Callers set the public fields and then call init. init inflates one view per
 * tab into the wrapper, highlights the first visible tab and, when the pager can scroll, attaches
 * a TabPageChangeListener. Taps and swipes both end in setActiveTab. It restyles the old and new
 * tab views, moves the pager and tells the adapter's BaseFragment items they were deactivated,
 * activated or reselected.
 */
package gg.op.lol.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.model.tab.Tab;

import java.util.List;

public class TabProvider implements View.OnClickListener {

    /**
     * -1 means no tab is active yet, so the first setActiveTab call skips restyling a previous
     * tab.
     */
    protected int mActivePosition = -1;
    /**
     * Set once init succeeds; later init calls return true without building the tabs again.
     */
    protected boolean mIsInitialized = false;
    protected int mTabBackground;
    protected int mTabBackgroundActive;
    protected int mTitleColor;
    protected int mTitleColorActive;

    /**
     * Public configuration read by init and setActiveTab. context, tabWrapperView (a
     * LinearLayout), tabs and viewPager must all be set before init.
     */
    public Context context;

    public boolean isActiveBarVisible = true;
    public boolean isTitleVisible = true;
    public View tabWrapperView;
    public List<Tab> tabs;
    public CustomViewPager viewPager;

    /**
     * Index of the first tab whose isVisible is true, or -1 when none is; init passes it straight
     * to setActiveTab.
     */
    public int getFirstVisibleItemPosition() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isVisible) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns false without changing anything when a required field is null or the tab list is
     * empty, so a caller can fill the fields and call again.
     */
    public boolean init() {
        if (mIsInitialized)
            return true;

        if (context == null || viewPager == null || tabWrapperView == null || tabs == null
                || tabs.size() == 0) {
            return false;
        }

        mTabBackground = this.context.getResources().getColor(R.color.tab_background);
        mTabBackgroundActive = this.context.getResources().getColor(R.color.tab_background_active);

        mTitleColor = this.context.getResources().getColor(R.color.tab_title);
        mTitleColorActive = this.context.getResources().getColor(R.color.tab_title_active);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout wrapper = (LinearLayout) tabWrapperView;

        // Tab views are added in list order, so a wrapper child's index equals its tab index if
        // the wrapper starts empty. setActiveTab relies on this through getChildAt.
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = this.tabs.get(i);

            View tabView = inflater.inflate(R.layout.list_item_tab, null, false);

            tabView.setOnClickListener(this);
            // The tab index is stored as the view's tag so onClick can recover the position.
            tabView.setTag(Integer.valueOf(i));
            tabView.setBackgroundColor(mTabBackground);


            // Width 0 with weight 1 shares the wrapper's width equally among the visible tabs; -1
            // is MATCH_PARENT height.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));

            Drawable icon = this.context.getResources().getDrawable(tab.iconResId);
            // A tab without a separate active icon shows its normal icon at half alpha (128 of
            // 255) while inactive. Activation restores 255.
            if (tab.iconActiveResId == 0) {
                icon.setAlpha(128); // fade icon.
            }
            ImageView iconView = (ImageView) tabView.findViewById(R.id.icon);
            TextView titleView = (TextView) tabView.findViewById(R.id.textview_title);

            if (!isTitleVisible) {
                titleView.setVisibility(View.GONE);
            }

            if (!isActiveBarVisible) {
                View activeBar = tabView.findViewById(R.id.active_line);
                activeBar.setVisibility(View.GONE);
            }

            iconView.setImageDrawable(icon);
            titleView.setText(tab.title);

            if (!tab.isVisible) {
                tabView.setVisibility(View.GONE);
            }

            wrapper.addView(tabView);
        }
        // mActivePosition is still -1 here, so only the activation part of setActiveTab runs.
        setActiveTab(getFirstVisibleItemPosition());

        // Swipe syncing is attached only when the pager can scroll; otherwise only tab taps change
        // the page.
        if (this.viewPager.isScrollEnabled()) {
            this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        }

        mIsInitialized = true;
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.tab:
            // Only views with the tab id are handled; their position comes from the tag set in
            // init.
            int position = ((Integer) v.getTag()).intValue();
            setActiveTab(position);
            break;
        }
    }

    /**
     * Calling with the current position only forwards onAlreadyActivated to that page's fragment.
     * Otherwise, the previous tab, if any, gets inactive colors, its normal icon, a hidden active
     * line and onDeactivated. The new tab then gets active colors, its active icon and the line
     * when isActiveBarVisible. The pager moves without animation, and its fragment gets
     * onActivated. The pager adapter must be a FragmentStatePagerAdapter whose items are
     * BaseFragments.
     */
    public void setActiveTab(int position) {
        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) this.viewPager.getAdapter();

        if (this.mActivePosition == position) {
            ((BaseFragment) pagerAdapter.getItem(this.mActivePosition)).onAlreadyActivated();
            return;
        }

        LinearLayout wrapper = (LinearLayout) tabWrapperView;

        // inactive previous used tab
        if (this.mActivePosition >= 0) {
            Tab tab = this.tabs.get(this.mActivePosition);
            View tabView = wrapper.getChildAt(this.mActivePosition);

            tabView.setBackgroundColor(mTabBackground);

            Drawable icon = this.context.getResources().getDrawable(tab.iconResId);
            if (tab.iconActiveResId == 0) {
                icon.setAlpha(128); // fade icon.
            }

            ImageView iconView = (ImageView) tabView.findViewById(R.id.icon);
            iconView.setImageDrawable(icon);

            TextView titleView = (TextView) tabView.findViewById(R.id.textview_title);

            if (isTitleVisible) {
                titleView.setTextColor(this.mTitleColor);
            }

            View activeLineView = tabView.findViewById(R.id.active_line);
            // INVISIBLE keeps the line's layout space, so the tab's size does not change when it
            // loses focus.
            activeLineView.setVisibility(View.INVISIBLE);

            // disable current item.
            ((BaseFragment) pagerAdapter.getItem(this.mActivePosition)).onDeactivated();
        }

        // active selected tab.
        Tab tab = this.tabs.get(position);
        View tabView = wrapper.getChildAt(position);
        tabView.setBackgroundColor(mTabBackgroundActive);

        Drawable icon;
        // Without an active icon, the same resource is loaded again and its alpha set back to
        // full, undoing the fade.
        if (tab.iconActiveResId == 0) { // no active icon
            icon = this.context.getResources().getDrawable(tab.iconResId);
            icon.setAlpha(255); // rollback faded icon.
        } else {
            icon = this.context.getResources().getDrawable(tab.iconActiveResId);
        }

        ImageView iconView = (ImageView) tabView.findViewById(R.id.icon);
        iconView.setImageDrawable(icon);

        TextView titleView = (TextView) tabView.findViewById(R.id.textview_title);

        if (isTitleVisible) {
            titleView.setTextColor(this.mTitleColorActive);
        }

        View activeLineView = tabView.findViewById(R.id.active_line);
        if (isActiveBarVisible) {
            activeLineView.setVisibility(View.VISIBLE);
        }

        // The position is stored before setCurrentItem, so the resulting onPageSelected in
        // TabPageChangeListener sees a match and does not call back here.
        this.mActivePosition = position;
        this.viewPager.setCurrentItem(position, false);

        // enable current item.
        ((BaseFragment) pagerAdapter.getItem(this.mActivePosition)).onActivated();
    }

}
