/*
 * Supplies the five pages of the main screen's view pager. All five fragments are created once in
 * the constructor and kept in fields, so getItem hands back the same instance for a position each
 * time it is asked instead of building a new one. Tab titles come from a string array resource and
 * are looked up by the same position index. That array's order therefore has to match the switch
 * in getItem.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.fragment.EsportsHomeFragment;
import gg.op.lol.android.fragment.LoLFeedFragment;
import gg.op.lol.android.fragment.MainFragment;
import gg.op.lol.android.fragment.MoreFeaturesFragment;
import gg.op.lol.android.fragment.SummonerHistoryFragment;

public class MainActivityViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 기본
     */
    private Context mContext;
    /**
     * Loaded once from R.array.activity_main_tab_title and indexed directly by page position. It
     * needs at least five entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private String[] mTabTitles;

    /**
     * Fragment
     */
    private MainFragment mMainFragment;
    private EsportsHomeFragment mEsportsHomeFragment;
    private SummonerHistoryFragment mSummonerHistoryFragment;
    private LoLFeedFragment mLoLFeedFragment;
    private MoreFeaturesFragment mMoreFeaturesFragment;

    /**
     * Constructor
     *
     * @param context
     * @param fragmentManager
     */
    public MainActivityViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);

        // 기본
        mContext = context;
        mTabTitles = mContext.getResources().getStringArray(R.array.activity_main_tab_title);

        // Fragment
        mMainFragment = new MainFragment();
        mEsportsHomeFragment = new EsportsHomeFragment();
        mSummonerHistoryFragment = new SummonerHistoryFragment();
        // Set before the fragment is ever shown, and it has to be set here. getItem returns this
        // same object as is, so no later step gets a chance to mark it.
        mSummonerHistoryFragment.isUseInMainActivity = true;
        mLoLFeedFragment = new LoLFeedFragment();
        mMoreFeaturesFragment = new MoreFeaturesFragment();
    }

    /**
     * 탭 갯수 반환
     *
     * @return
     */
    @Override
    public int getCount() {
        // Fixed at five to match cases 0 to 4 in getItem. Raising it without adding a case makes
        // getItem return null for the new position.
        return 5;
    }

    /**
     * 아이템 반환
     *
     * @param position
     * @return
     */
    @Override
    public BaseFragment getItem(int position) {
        BaseFragment baseFragment = null;

        // 포지션별
        switch (position) {
            // Page order is main, summoner history, esports, feed, more. Position 1 is history and
            // 2 is esports, the reverse of the field declaration order.
            case 0: {
                baseFragment = mMainFragment;
                break;
            }

            case 1: {
                baseFragment = mSummonerHistoryFragment;
                break;
            }

            case 2: {
                baseFragment = mEsportsHomeFragment;
                break;
            }

            case 3: {
                baseFragment = mLoLFeedFragment;
                break;
            }

            case 4: {
                baseFragment = mMoreFeaturesFragment;
                break;
            }
        }

        // Stays null for any position outside 0 to 4.
        return baseFragment;
    }

    /**
     * BaseFragment 타이틀 반환
     *
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }
}
