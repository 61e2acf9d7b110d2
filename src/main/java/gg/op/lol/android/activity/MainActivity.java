/*
 * Hosts the main screen: a view pager with scrolling turned off, driven by a custom tab bar whose
 * visible tabs depend on whether the current server's domain head is "www". onCreate looks up the
 * views, builds the adapter and tabs, shows any pending notice alert from the shared AppConfig
 * once, and loads the exit-popup ad image. onResume reloads the summoner-history page on non-www
 * servers and rebuilds the tabs when the static sIsDomainHeadChanged flag has been set. A back
 * press either opens the exit popup, whose OK result finishes this activity, or must be repeated
 * within one second.
 */
package gg.op.lol.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.adapter.MainActivityViewPagerAdapter;
import gg.op.lol.android.component.CustomViewPager;
import gg.op.lol.android.component.TabProvider;
import gg.op.lol.android.fragment.SummonerHistoryFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.config.ServerItem;
import gg.op.lol.android.model.tab.Tab;
import gg.op.lol.android.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = Logger.makeLogTag(MainActivity.class);

    /**
     * Non-null only during the one-second window after a first back press; onBackPressed uses it
     * to choose between showing the notice and finishing.
     */
    private Toast mExitNoticeToast;
    private LinearLayout mTabWrapper;
    private CustomViewPager mViewPager;
    private TabProvider mTabProvider;
    private MainActivityViewPagerAdapter mViewPagerAdapter;

    @BindView(R.id.imageview_ad)
    protected ImageView mAdImageView;

    /**
     * Static, so any other code can request a tab rebuild; onResume rebuilds the tabs and resets
     * this to false, so each change triggers one rebuild.
     */
    public static boolean sIsDomainHeadChanged = false;

    //--------------------------------------------------
    public MainActivity() {
        setContentViewResId(R.layout.activity_main);
    }

    //--------------------------------------------------
    private void setupTabs() {
        // The tab set depends on the current server; setupTabs runs again from onResume after a
        // domain head change, each time creating a fresh adapter.
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        ServerItem currentServerItem = appConfig.getCurrentServerItem();

        //------------------------------
        mViewPagerAdapter = new MainActivityViewPagerAdapter(mContext, getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // Setting the limit to getCount() - 1 keeps every other page alive from any position, so
        // no page is torn down when switching tabs; with 4 pages the limit is 3.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount() - 1);
        mViewPager.setScrollEnabled(false);

        //------------------------------
        List<Tab> tabs = new ArrayList<>();

        // Tab 0 (홈)
        Tab tab = new Tab();
        tab.iconResId = R.mipmap.f_home_off;
        tab.iconActiveResId = R.mipmap.f_home_on;
        tab.title = mViewPagerAdapter.getPageTitle(0).toString();
        // The first two tabs share page 0's title and icons and have opposite visibility, so one
        // home tab shows: the first on a www server, the second otherwise.
        tab.isVisible = currentServerItem.domainHead.equals("www");
        tabs.add(tab);

        // Tab 0 (홈)
        Tab tab2 = new Tab();
        tab2.iconResId = R.mipmap.f_home_off;
        tab2.iconActiveResId = R.mipmap.f_home_on;
        tab2.title = mViewPagerAdapter.getPageTitle(0).toString();
        tab2.isVisible = !currentServerItem.domainHead.equals("www");
        tabs.add(tab2);

        // Tab 1 (e스포츠)
        Tab tab3 = new Tab();
        tab3.iconResId = R.mipmap.f_esports_off;
        tab3.iconActiveResId = R.mipmap.f_esports_on;
        tab3.title = mViewPagerAdapter.getPageTitle(1).toString();
        tabs.add(tab3);

        // Tab 2
        Tab tab4 = new Tab();
        tab4.iconResId = R.mipmap.f_topic_off;
        tab4.iconActiveResId = R.mipmap.f_topic_on;
        tab4.title = mViewPagerAdapter.getPageTitle(2).toString();
        // Shown only on a www server; the other two tabs leave isVisible at the value Tab starts
        // with.
        tab4.isVisible = currentServerItem.domainHead.equals("www");
        tabs.add(tab4);

        // Tab 3 (기타)
        Tab tab5 = new Tab();
        tab5.iconResId = R.mipmap.f_etc_off;
        tab5.iconActiveResId = R.mipmap.f_etc_on;
        tab5.title = mViewPagerAdapter.getPageTitle(3).toString();
        tabs.add(tab5);

        //------------------------------
        mTabProvider = new TabProvider();
        mTabProvider.context = mContext;
        mTabProvider.viewPager = mViewPager;
        mTabProvider.tabWrapperView = mTabWrapper;
        mTabProvider.tabs = tabs;
        mTabProvider.isActiveBarVisible = false;
        mTabProvider.isTitleVisible = false;
        mTabProvider.init();
    }

    //--------------------------------------------------
    private void setupViews() {
        mTabWrapper = (LinearLayout) findViewById(R.id.tab_wrapper);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
    }

    //--------------------------------------------------
    public void hideTabWrapper() {
        // Hides the tab bar together with its line; GONE also frees its layout space.
        // showTabWrapper reverses this.
        findViewById(R.id.tab_wrapper_with_line).setVisibility(View.GONE);
    }

    //--------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 is the one onBackPressed passes to ExitPopupActivity.Open; when the popup
        // returns RESULT_OK, this activity passes RESULT_OK on to its own caller and closes.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    //--------------------------------------------------
    @Override
    public void onBackPressed() {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        // With an exit popup configured, the popup handles the exit and receives the ad view;
        // otherwise the first press shows the notice toast and a second press while
        // mExitNoticeToast is still set finishes. Example: presses at 0 s and 0.6 s exit; presses
        // at 0 s and 1.5 s only show the toast twice.
        if (appConfig.appStatus.exitPopup != null) {
            ExitPopupActivity.Open(this, 2, mAdImageView);
        }
        else {
            if (mExitNoticeToast == null) {
                showExitNoticeToast();
            }
            else {
                removeExitNoticeToast();
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    //--------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must come before setupTabs, which hands the pager and tab wrapper it finds to
        // the adapter and TabProvider.
        setupViews();
        setupTabs();

        //------------------------------
        // 알림 메세지가 있는 경우, 알람창 표시
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        // The notice alert is cleared on the shared AppConfig right after show(), so a later
        // onCreate, for example after recreation, does not show it again.
        if (appConfig.noticeAlert != null) {
            appConfig.noticeAlert.context = this;
            appConfig.noticeAlert.baseActivity = this;
            appConfig.noticeAlert.show();
            appConfig.noticeAlert = null;
        }

        //------------------------------
        if (appConfig.appStatus.exitPopup != null) {
            try {
                String imageUrl = appConfig.appStatus.exitPopup.imageUrl;
                if (imageUrl.startsWith("//"))
                    imageUrl = "http:" + imageUrl;

                Picasso.get()
                        .load(imageUrl)
                        .fit()
                        .centerCrop()
                        .into(mAdImageView);

            } catch (Exception e) {
                // do nothing.
            }
        }
    }

    //--------------------------------------------------
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // activity_main is shared with gen-2's main screen: its navigation <fragment> is an AndroidX fragment, which this
        // support-library activity cannot hold, so here it stays an empty view.
        if (name.equals("fragment")) {
            return new View(context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    //--------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //--------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();

        //------------------------------
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        ServerItem currentServerItem = appConfig.getCurrentServerItem();

        // On non-www servers page 1 is cast to SummonerHistoryFragment and its favorite and recent
        // lists are reloaded on every resume; a different page type throws ClassCastException,
        // which is printed and ignored.
        if (!currentServerItem.domainHead.equals("www")) {
            try {
                SummonerHistoryFragment f = (SummonerHistoryFragment) mViewPagerAdapter.getItem(1);
                f.initItemsByFavoriteSummoners();
                f.initItemsByRecentSearchedSummoners();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The old tab views are removed first so the rebuilt tab bar is not added alongside them;
        // the flag is reset afterwards so the rebuild happens once per change.
        if (sIsDomainHeadChanged) {
            mTabWrapper.removeAllViews();
            setupTabs();
            sIsDomainHeadChanged = false;
        }
    }

    //--------------------------------------------------
    public void removeExitNoticeToast() {
        // Repeated calls do nothing, which matters because both the delayed runnable and a second
        // back press call this.
        if (mExitNoticeToast != null) {
            mExitNoticeToast.cancel();
            mExitNoticeToast = null;
        }
    }

    //--------------------------------------------------
    public void showExitNoticeToast() {
        mExitNoticeToast = Toast.makeText(mContext, getString(R.string.activity_main_exit_notice), Toast.LENGTH_SHORT);
        mExitNoticeToast.show();

        // The no-argument Handler uses the calling thread's looper, the main thread when reached
        // from onBackPressed; after 1000 ms it clears the field, closing the double-press window
        // even if the toast is still on screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                removeExitNoticeToast();
            }
        }, 1000);
    }

    //--------------------------------------------------
    public void showTabWrapper() {
        findViewById(R.id.tab_wrapper_with_line).setVisibility(View.VISIBLE);
    }
}
