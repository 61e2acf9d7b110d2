/*
 * Shows a stats search page for one summoner, whose name comes from the launching intent's
 * "summonerName" extra, inside a fragment placed in a container view. onCreate stores the name,
 * then builds the fragment and its URL in setupViews, or finishes when no name came in. The
 * container's visibility is the shared state: opening the soft keyboard makes it invisible, and
 * closing the keyboard or pressing back makes it visible again. Back only leaves the activity when
 * the container was already visible.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.fragment.StatsSearchFragment;
import gg.op.lol.android.utility.Utility;

public class StatsSearchActivity extends SummonerHistoryActivity {
    public View mFragmentStatsSearchPlaceView;

    private String mSummonerName;
    private StatsSearchFragment mStatsSearchFragment;

    public StatsSearchActivity() {
        setContentViewResId(R.layout.activity_stats_search);
        mAnalyticsTag = "StatsSearchActivity";
    }

    /**
     * Both Open overloads start this activity with the name stored under the "summonerName" key,
     * which onCreate reads back.
     */
    public static void Open(BaseActivity currentActivity, String summonerName) {
        Intent i = new Intent(currentActivity, StatsSearchActivity.class);
        i.putExtra("summonerName", summonerName);
        currentActivity.startActivity(i, false);
    }

    public static void Open(final BaseFragment baseFragment, final String summonerName) {
        Intent i = new Intent(baseFragment.getContext(), StatsSearchActivity.class);
        i.putExtra("summonerName", summonerName);
        baseFragment.startActivity(i, false);
    }

    /**
     * Makes the search container visible if it was not, and returns true only when it changed;
     * onBackPressed treats true as consuming the press.
     */
    private boolean hideSummonerHistoryView() {
        boolean isHidden = false;
        if (mFragmentStatsSearchPlaceView.getVisibility() != View.VISIBLE) {
            mFragmentStatsSearchPlaceView.setVisibility(View.VISIBLE);
            isHidden = true;
        }

        return isHidden;
    }

    private void setupViews() {
        mFragmentStatsSearchPlaceView = findViewById(R.id.view_fragment_stats_search_place);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mStatsSearchFragment = new StatsSearchFragment();

        // The name is URL-encoded before it is appended to the resolved page URL, so spaces or
        // non-ASCII characters survive in the address.
        String navigateUrl = AppConfig.getUrl("http://{APP_DOMAIN}/summoner/userName=") + Utility.urlEncode(mSummonerName);
        mStatsSearchFragment.setNavigateUrl(navigateUrl);

        // commit() only schedules the replace, so onActivated is called before the fragment is
        // necessarily attached.
        fragmentManager.beginTransaction().replace(R.id.view_fragment_stats_search_place, mStatsSearchFragment).commit();
        mStatsSearchFragment.onActivated();

        mSummonerHistoryFragment.setBackButtonVisible();
    }

    private boolean showSummonerHistoryView() {
        boolean isShown = false;
        if (mFragmentStatsSearchPlaceView.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the container's layout space while the keyboard is
            // open.
            mFragmentStatsSearchPlaceView.setVisibility(View.INVISIBLE);
            isShown = true;
        }

        return isShown;
    }

    @Override
    public void onBackPressed() {
        boolean isConsumed = hideSummonerHistoryView();
        if (isConsumed == false) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        if (i != null) {
            setCurrentSummonerName(i.getStringExtra("summonerName"));
        }

        if (mSummonerName != null) {
            setupViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onKeyboardClose() {
        super.onKeyboardClose();
        hideSummonerHistoryView();
    }

    @Override
    protected void onKeyboardOpen() {
        super.onKeyboardOpen();
        showSummonerHistoryView();
    }

    /**
     * The history fragment is updated only when it already exists; otherwise only the field is
     * set.
     */
    public void setCurrentSummonerName(String summonerName) {
        mSummonerName = summonerName;

        if (mSummonerHistoryFragment != null) {
            mSummonerHistoryFragment.setSummonerName(mSummonerName);
        }
    }
}
