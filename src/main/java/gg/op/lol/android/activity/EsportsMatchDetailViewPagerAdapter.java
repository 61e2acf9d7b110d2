/*
 * Chooses the pages for the match detail pager from the status in the activity's mMatchDetail,
 * which must be set before construction. A finished match with at least one set whose stats are
 * ready gets one stats page per entry in statsList. Every other case gets a single team comparison
 * page and a hidden tab bar; a finished match without ready data also shows an alert first. Pages
 * are built once in the constructor and served by index.
 */
package gg.op.lol.android.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.fragment.EsportsMatchDetailStatsFragment;
import gg.op.lol.android.fragment.EsportsMatchDetailTeamComparisonFragment;
import gg.op.lol.android.model.esports.MatchDetailStats;
import gg.op.lol.android.utility.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 보여줄 탭을 결정하고, 페이저 구성을 도와줌.
 */
class EsportsMatchDetailViewPagerAdapter extends FragmentStatePagerAdapter {
    final EsportsMatchDetailActivity activity;
    private List<BaseFragment> mFragments;

    public EsportsMatchDetailViewPagerAdapter(EsportsMatchDetailActivity activity, FragmentManager fragmentManager, List<MatchDetailStats> statsList) {
        super(fragmentManager);
        mFragments = new ArrayList<>();
        BaseFragment fragment;

        this.activity = activity;

        //경기 상태에 따라 보여지는 화면을 결정. 경기 후엔 세트별 스탯 데이터, 그 외엔 팀 비교 데이터가 보이도록 한다.
        switch (activity.mMatchDetail.status) {
            // When no set has ready data, FINISHED falls through into default, because its only
            // break sits inside the isDataReady branch.
            case "FINISHED":
                //상세 데이터가 준비된 세트가 하나라도 있는지 확인
                boolean isDataReady = false;

                if (statsList != null) {
                    for (MatchDetailStats eachMatchDetailStats : statsList) {
                        // Null entries are skipped, and one ready set is enough.
                        if (eachMatchDetailStats != null && eachMatchDetailStats.checkDataReady()) {
                            isDataReady = true;
                            break;
                        }
                    }
                }

                if (isDataReady) {
                    // Once any set is ready, every entry gets a page; for example, 3 sets with
                    // only the first ready still give 3 tabs.
                    for (MatchDetailStats matchDetailStats : statsList) {
                        fragment = new EsportsMatchDetailStatsFragment();
                        ((EsportsMatchDetailStatsFragment) fragment).setMatchDetailStats(matchDetailStats);
                        mFragments.add(fragment);
                    }
                    break;
                }

                //상세 데이터가 없으면 안내 후 팀 비교 화면으로 대체
                Alert.Show(activity.mContext, activity.getString(R.string.recycler_adapter_esports_league_match_detail_stats_wait_for_detail_data));
            default:
                // With only one page, the tab bar is hidden.
                activity.mTabLayout.setVisibility(View.GONE);
                fragment = new EsportsMatchDetailTeamComparisonFragment();
                ((EsportsMatchDetailTeamComparisonFragment) fragment).setMatchDetail(activity.mMatchDetail);
                mFragments.add(fragment);
                break;
        }
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public BaseFragment getItem(int pos) {
        return mFragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Formats the 1-based set number into the string resource; for example, position 0 shows
        // set 1.
        return String.format(activity.getString(R.string.recycler_adapter_esports_league_match_detail_game_set), pos + 1);
    }
}
