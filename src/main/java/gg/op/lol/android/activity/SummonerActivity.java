/*
 * Shows one summoner's profile: a collapsing header with name, level, tier, win rate, ladder and
 * past tiers, above five tabbed pages. onCreate binds the views, reads the "summonerName" extra,
 * builds the pager in setupViews and issues one GET for the summoner's index JSON. The response
 * callback fills the header from the "summoner" object, hands "mostGamePlayers" to the duo page
 * and "recentGames" to the first page, and may show a snackbar. It then removes the progress bar.
 * Because those pages receive data directly, all five are kept alive, and the adapter tracks the
 * instances the fragment manager actually uses.
 */
package gg.op.lol.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.fragment.DuoSummonerFragment;
import gg.op.lol.android.fragment.SummonerMostChampionFragment;
import gg.op.lol.android.fragment.SummonerRecentStatsFragment;
import gg.op.lol.android.model.summoner.Summoner;
import gg.op.lol.android.model.summoner.tier.TierRank;
import gg.op.lol.android.utility.Snackbar;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.List;

public class SummonerActivity extends BaseActivity {
    @BindView(R.id.collapse_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.view_tier_wrapper) LinearLayout mTierWrapperView;

    @BindView(R.id.view_progressbar_wrapper) RelativeLayout mProgressBarWrapperView;
    ProgressBarGenerator mProgressBarGenerator;

    @BindView(R.id.view_summoner_header_wrapper) View mSummonerHeaderWrapeprView;

    /**
     * Guards requestSummonerIndex against overlapping requests; it is set before the GET and
     * cleared first thing in the callback.
     */
    boolean mIsRequestSummonerIndexBusy;
    private String mSummonerName;
    Summoner mSummoner;
    ViewPagerAdapter mViewPagerAdapter;

    public SummonerActivity() {
        setContentViewResId(R.layout.activity_summoner);
    }

    public static void Open(BaseActivity currentActivity, String summonerName) {
        Intent i = new Intent(currentActivity, SummonerActivity.class);
        i.putExtra("summonerName", summonerName);

        currentActivity.startActivity(i, false);
    }

    /**
     * Builds the snackbar that the response callback shows when the game can be spectated,
     * anchored to mView. Tapping the message finishes the snackbar, and its action opens
     * InGameActivity for the same summoner name.
     */
    final void displayInGameSnackBar() {
        final Snackbar snackbar = new Snackbar();
        snackbar.context = mContext;
        snackbar.view = mView;
        snackbar.message = "현재 게임중입니다.";
        snackbar.duration = -2;
        snackbar.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.finish();
            }
        };
        snackbar.actionLabel = "열기";
        snackbar.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InGameActivity.Open(SummonerActivity.this, mSummonerName);
            }
        };
        snackbar.show();
    }

    /**
     * Starts the index request unless one is already running, and returns true only when it
     * started one; onCreate ignores the result.
     */
    private boolean requestSummonerIndex() {
        boolean willProgressBusy = false;

        if (mIsRequestSummonerIndexBusy == false) {
            mIsRequestSummonerIndexBusy = true;
            OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject payload) {
                    mIsRequestSummonerIndexBusy = false;

                    // A null payload skips all parsing, but the progress bar is still removed
                    // below.
                    if (payload != null) {
                        try {
                            // Each section is optional and handled in order. An exception in one,
                            // such as a mistyped value, skips the sections after it and is printed
                            // rather than rethrown.
                            if (payload.has("summoner")) {
                                mSummoner = Summoner.InitFromJson(payload.getJSONObject("summoner"));
                                updateSummonerInformation();
                            }

                            if (payload.has("mostGamePlayers")) {
                                // Uses the adapter's tracked instance, which instantiateItem
                                // updates to the fragment actually attached.
                                DuoSummonerFragment duoFragment = (DuoSummonerFragment)mViewPagerAdapter.mDuoSummonerFragment;
                                duoFragment.processDuoSummonerData(payload.getJSONObject("mostGamePlayers"));
                            }

                            if (payload.has("recentGames")) {
                                SummonerRecentStatsFragment fragment = (SummonerRecentStatsFragment)mViewPagerAdapter.getItem(0);
                                fragment.processRecentStatsData(payload.getJSONObject("recentGames"));
                            }

                            // Unlike the keys above, "isCanSpectate" is read without a has()
                            // check, so a payload that lacks it throws JSONException into the
                            // catch.
                            if (payload.getBoolean("isCanSpectate")) {
                                displayInGameSnackBar();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs whether or not parsing succeeded; the generator is null only before
                    // setupViews has run.
                    if (mProgressBarGenerator != null) {
                        mProgressBarGenerator.remove();
                        mProgressBarWrapperView.setVisibility(View.GONE);
                    }
                }
            };

            HttpResponseProcessor processor = new HttpResponseProcessor(mContext, onTaskCompleted);
            // When the processor's dialog is confirmed, this activity finishes.
            processor.confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            };
            // The URL template goes through AppConfig.getUrl, then String.format puts the
            // URL-encoded name in place of %1$s.
            SimpleHttpClient httpClient = new SimpleHttpClient(String.format(AppConfig.getUrl("http://{APP_DOMAIN}/app/summoner/index.json/summonerName=%1$s"), Utility.urlEncode(mSummonerName)), processor);
            httpClient.get();

            willProgressBusy = true;
        }

        return willProgressBusy;
    }

    private void setupViews() {
        mCollapsingToolbar.setTitleEnabled(false);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of getCount() - 1, here 4, keeps all five pages retained once created, so the
        // callback can hand data to pages the user has not visited.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount() - 1);
        mTabLayout.setupWithViewPager(mViewPager);

        // The generator draws into mProgressBarWrapperView, which the callback hides once the
        // request ends.
        mProgressBarGenerator = new ProgressBarGenerator(mContext, mProgressBarWrapperView);
    }

    /**
     * Fills the header from mSummoner, so it must run only after the response has set mSummoner
     * with its tier and tierRank present.
     */
    final void updateSummonerInformation() {
        ImageView tierIconView = ButterKnife.findById(mView, R.id.imageview_tier_icon);

        TextView summonerNameView = ButterKnife.findById(mView, R.id.textview_summoner_name);
        TextView summonerLevelView = ButterKnife.findById(mView, R.id.textview_summoner_level);
        TextView summonerHighlightView = ButterKnife.findById(mView, R.id.textview_summoner_highlight);

        TextView tierView = ButterKnife.findById(mView, R.id.textview_tier);

        View statsWrapperView = ButterKnife.findById(mView, R.id.view_stats_wrapper);
        TextView statsView = ButterKnife.findById(mView, R.id.textview_ladder);

        Utility.displayImage(mContext, tierIconView, mSummoner.tier.tierRank.imageUrl);

        summonerNameView.setText(mSummoner.summonerName);
        summonerLevelView.setText(String.format("Level %1$s", mSummoner.summonerLevel));

        if (mSummoner.highlight != null) {
            summonerHighlightView.setVisibility(View.VISIBLE);
            summonerHighlightView.setText(String.format("%1$s [%2$s]", mSummoner.highlight.team, mSummoner.highlight.extra));
        } else {
            summonerHighlightView.setVisibility(View.GONE);
        }

        tierView.setText(mSummoner.tier.tierRank.string);

        // The guard keeps the divisor above zero for non-negative counts. The rate is a truncated
        // integer percent: 7 wins and 3 losses give 700 / 10 = 70, and 2 wins and 1 loss give 200
        // / 3 = 66.
        if (mSummoner.tier.wins > 0 || mSummoner.tier.losses > 0) {
            statsWrapperView.setVisibility(View.VISIBLE);
            TextView statsView2 = ButterKnife.findById(mView, R.id.textview_stats);

            statsView2.setText(String.format("%1$s승 %2$s패 (%3$s%%)",
                    mSummoner.tier.wins,
                    mSummoner.tier.losses,
                    ((mSummoner.tier.wins * 100) / (mSummoner.tier.wins + mSummoner.tier.losses))));

        } else {
            statsWrapperView.setVisibility(View.GONE);
        }

        // The view found as textview_ladder shows the ladder string and is hidden when the
        // summoner has no ladder entry.
        if (mSummoner.ladder != null) {
            statsView.setVisibility(View.VISIBLE);
            statsView.setText(mSummoner.ladder.string);
        } else {
            statsView.setVisibility(View.GONE);
        }

        updateViewPreviousTiers(mSummoner.previousTiers);

        // This runs later on this thread's looper, after the method returns. The toolbar height
        // becomes the header's measured height plus 100 passed through Utility.convertDpToPixel.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Size the collapsing toolbar to fit the measured summoner header
                mSummonerHeaderWrapeprView.measure(0, 0);
                mCollapsingToolbar.getLayoutParams().height = mSummonerHeaderWrapeprView.getMeasuredHeight()
                        + (int) Utility.convertDpToPixel(100.0F, mContext);
            }
        });
    }

    /**
     * Rebuilds the past-tier row. Old children are removed first so repeated updates do not stack
     * entries, and a null or empty list hides the row.
     */
    private void updateViewPreviousTiers(List<TierRank> previousTiers) {
        if (previousTiers != null && previousTiers.size() != 0) {
            mTierWrapperView.setVisibility(View.VISIBLE);
            mTierWrapperView.removeAllViews();

            for (TierRank previousTier : previousTiers) {
                // Inflated with the wrapper as parent, so its layout params are set, but not
                // attached, because addView attaches it below.
                View tierView = mLayoutInflater.inflate(R.layout.layout_summoner_header_tier, mTierWrapperView, false);
                TextView previousTierView = ButterKnife.findById(tierView, R.id.textview_previous_tier);
                // Each entry reads "S" followed by the season, then the tier; a season of 7 and
                // tier text "Gold" give "S7 Gold".
                previousTierView.setText(String.format("S%1$s %2$s", previousTier.season, previousTier.tier));

                mTierWrapperView.addView(tierView);
            }
        } else {
            mTierWrapperView.setVisibility(View.GONE);
        }
    }

    public String getSummonerName() {
        return mSummonerName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before setupViews, which uses the bound toolbar, pager, tabs and
        // progress wrapper.
        ButterKnife.bind(this, mView);

        Intent i = getIntent();
        if (i != null) {
            mSummonerName = i.getStringExtra("summonerName");
        }

        setActionBarTitle("소환사 검색 결과");
        setupViews();
        requestSummonerIndex();
    }

    /**
     * Holds five page fragments created up front. getItem returns the held instance for positions
     * 0 to 4 and null for any other position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        BaseFragment mRecentStatsFragment = new SummonerRecentStatsFragment();
        BaseFragment mMostChampionFragment = new SummonerMostChampionFragment();
        /**
         * Positions 2 and 3 reuse SummonerRecentStatsFragment, each with its own tab title.
         */
        BaseFragment mRecentStatsFragment3 = new SummonerRecentStatsFragment();
        BaseFragment mRecentStatsFragment4 = new SummonerRecentStatsFragment();
        BaseFragment mDuoSummonerFragment = new DuoSummonerFragment();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment item = null;
            switch (position) {
                case 0: {
                    item = mRecentStatsFragment;
                    break;
                }
                case 1: {
                    item = mMostChampionFragment;
                    break;
                }
                case 2: {
                    item = mRecentStatsFragment3;
                    break;
                }
                case 3: {
                    item = mRecentStatsFragment4;
                    break;
                }
                case 4: {
                    item = mDuoSummonerFragment;
                    break;
                }
            }

            return item;
        }

        /**
         * FragmentPagerAdapter may return a fragment the manager already holds instead of calling
         * getItem, for example after the activity is recreated. Storing the returned fragment
         * keeps the fields pointing at the attached page, which the response callback relies on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0: {
                    mRecentStatsFragment = fragment;
                    break;
                }
                case 1: {
                    mMostChampionFragment = fragment;
                    break;
                }
                case 2: {
                    mRecentStatsFragment3 = fragment;
                    break;
                }
                case 3: {
                    mRecentStatsFragment4 = fragment;
                    break;
                }
                case 4: {
                    mDuoSummonerFragment = fragment;
                    break;
                }
            }

            return fragment;
        }

        /**
         * Titles for positions 0 to 4 are fixed strings; any other position falls back to the
         * superclass title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;

            switch (position) {
                case 0: {
                    title = "최근게임";
                    break;
                }
                case 1: {
                    title = "챔피언";
                    break;
                }
                case 2: {
                    title = "룬";
                    break;
                }
                case 3: {
                    title = "특성";
                    break;
                }
                case 4: {
                    title = "듀오";
                    break;
                }
                default: {
                    title = super.getPageTitle(position);
                }
            }

            return title;
        }
    }
}
