/*
 * Hosts one SummonerHistoryFragment. The fragment is placed in the layout's container during
 * onCreate. On every resume it is told to rebuild its favorite and recently searched summoner
 * lists, so coming back to this screen shows current data. Other code can reach the same fragment
 * instance through the getter.
 */
package gg.op.lol.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.SummonerHistoryFragment;
import gg.op.lol.android.utility.Logger;

public class SummonerHistoryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Logger.makeLogTag(SummonerHistoryActivity.class);

    /***
     *
     * Field
     *
     */
    // Fragment
    protected SummonerHistoryFragment mSummonerHistoryFragment;

    /***
     *
     * Life cycle
     *
     */
    public SummonerHistoryActivity() {
        setContentViewResId(R.layout.activity_summoner_history);
        mAnalyticsTag = "SummonerHistoryActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews runs after super.onCreate, so the fragment exists before the first onResume
        // uses it.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconfigurate views
        mSummonerHistoryFragment.initItemsByFavoriteSummoners();
        mSummonerHistoryFragment.initItemsByRecentSearchedSummoners();
    }

    /***
     *
     * Setup Methods
     *
     */
    private void setupViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mSummonerHistoryFragment = new SummonerHistoryFragment();
        // commit schedules the replace; it does not run the transaction immediately.
        fragmentManager.beginTransaction().replace(R.id.view_fragment_place, mSummonerHistoryFragment).commit();
        mSummonerHistoryFragment.onActivated();
    }

    /***
     *
     * Getter
     *
     */
    public SummonerHistoryFragment getSummonerHistoryFragment() {
        // Returns the instance created in setupViews, which is null before onCreate.
        return mSummonerHistoryFragment;
    }


    /***
     *
     * onClick
     *
     */
    @Override
    public void onClick(View v) {
    }

}
