/*
 * Shows one esports match. onCreate reads the match index from the launch intent, wires the close
 * button, sets a loading title and calls requestMatchDetail to fetch the match JSON. The response
 * callback parses it into mMatchDetail, fills the header and tabs through
 * updateViewsByMatchDetail, reveals the coordinator layout and removes the progress bar.
 * mMatchDetail is shared state read by the pager adapter and by onActionButtonViewClick, so the
 * callback assigns it before building any views. mIsRequestMatchDetailBusy blocks a second request
 * until the callback has run.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.model.esports.MatchDetail;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.Date;

/**
 * e스포츠 경기 상세 보기 화면.
 */
public class EsportsMatchDetailActivity extends BaseActivity {
    /**
     * Match index from the "matchIdx" extra; 0 means it is missing, and onCreate then finishes the
     * activity.
     */
    private int mMatchIdx;
    /**
     * True from the start of requestMatchDetail until the end of its callback; while it is true,
     * further calls return false without sending anything.
     */
    boolean mIsRequestMatchDetailBusy;
    /**
     * Assigned only after a successful parse and null until then.
     */
    MatchDetail mMatchDetail;
    /**
     * Non-null only while the loading indicator is attached; the callback removes it and clears
     * the field.
     */
    ProgressBarGenerator mProgressBarGenerator;

    private EsportsMatchDetailViewPagerAdapter mViewPagerAdapter; //탭 구성을 위한 어댑터
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewPager;



    /**
     * The layout id and analytics tag are stored at construction, so they are already in place
     * when onCreate runs.
     */
    public EsportsMatchDetailActivity() {
        setContentViewResId(R.layout.activity_esports_match_detail);
        mAnalyticsTag = "EsportsMatchDetailActivity";
    }
    /**
     * Starts this screen from a fragment, passing the index as the "matchIdx" extra that onCreate
     * reads; an index of 0 makes the new screen close at once.
     */
    public static void Open(BaseFragment fragment, int matchIdx) {
        Intent intent = new Intent(fragment.getContext(), EsportsMatchDetailActivity.class);
        intent.putExtra("matchIdx", matchIdx);
        fragment.startActivity(intent, false);
    }





    /**
     * 탭 구조를 초기화한다.(경기 개수만큼 탭이 자동으로 생성되도록 한다.)
     *
     * @param matchDetail 경기 기록 데이터 - 경기 수를 알기 위함.
     */
    private void initTabsByMatchDetail(MatchDetail matchDetail) {
        mViewPagerAdapter = new EsportsMatchDetailViewPagerAdapter(this, getSupportFragmentManager(), matchDetail.stats);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeps every page alive by setting the limit to count - 1; for example, 3 game sets give
        // a limit of 2.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount() - 1);
        // Tab titles come from the adapter's getPageTitle, so this call must come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }



    /**
     * 경기 기록 데이터 요청
     *
     * @return 요청을 보냈으면 true, 이미 요청 중이면 false
     */
    private boolean requestMatchDetail() {
        // 디바운스
        if (mIsRequestMatchDetailBusy)
            return false;
        // Set before the request goes out and cleared only at the end of the callback, on the
        // error paths as well.
        mIsRequestMatchDetailBusy = true;
        // 아직 로딩 시작이 안됐으면 로딩 시작
        if (mProgressBarGenerator == null) {
            // The progress bar is attached inside view_content; if one is already showing, it is
            // reused.
            RelativeLayout contentViewContainer = ButterKnife.findById(mView, R.id.view_content);
            mProgressBarGenerator = new ProgressBarGenerator(mContext, contentViewContainer);
        }

        HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
        httpResponseProcessor.context = mContext;
        httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject jsonObject) {
                // A null response skips parsing entirely: no alert and no finish, only the
                // progress removal and busy reset below.
                if (jsonObject != null) {
                    try {
                        // org.json throws when "league" is missing or is not an object, which
                        // lands in the catch below, where the screen alerts and finishes.
                        JSONObject leagueJsonObject = jsonObject.getJSONObject("league");
                        // InitFromJson receives the whole response, not only the league object.
                        MatchDetail matchDetail = MatchDetail.InitFromJson(jsonObject);
                        if (leagueJsonObject == null || matchDetail == null) {
                            Alert.Show(mContext, getString(R.string.network_status_message_error));
                            finish();
                            return;
                        }
                        // Assigned before updateViewsByMatchDetail because the pager adapter built
                        // there reads activity.mMatchDetail.status.
                        mMatchDetail = matchDetail;
                        updateViewsByMatchDetail(matchDetail);
                        // The main content becomes visible only after a successful parse and view
                        // update.
                        ButterKnife.findById(mView, R.id.coordinator_layout).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Any exception from parsing or from the view updates shows the network
                        // error alert and closes the screen.
                        e.printStackTrace();
                        Alert.Show(mContext, getString(R.string.network_status_message_error));
                        finish();
                    }
                }

                //로딩 프로그래스 뷰 재거
                if (mProgressBarGenerator != null) {
                    // Runs after every callback outcome, including a null response and errors, so
                    // a finished request leaves no progress bar behind.
                    mProgressBarGenerator.remove();
                    mProgressBarGenerator = null;
                }
                //디바운스 해제
                mIsRequestMatchDetailBusy = false;
            }
        };
        SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
        // The match index is appended directly after getUrl's result; for example, index 42 adds
        // "matchIdx=42".
        simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/esports/league/matchDetail.json/")
                + "matchIdx=" + mMatchIdx;
        simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
        simpleHttpClient.get();
        // true means only that a request was issued; success is known only inside the callback.
        return true;
    }



    /**
     * 내비게이션 바의 제목을 설정한다.
     *
     * @param title 표시할 제목
     */
    private void setNavigationTitle(String title) {
        TextView textViewNavigationTitle = ButterKnife.findById(mView, R.id.textview_navigation_title);
        textViewNavigationTitle.setText(title);
    }



    /**
     * 사용자 입력 이벤트 등을 위한 기본 설정
     */
    private void setupViews() {
        //닫기 버튼 처리
        RippleView rippleViewCloseButtonWrapper = ButterKnife.findById(mView, R.id.rippleview_close_button_wrapper);
        // Closes the screen only after the ripple animation completes, not on first touch.
        rippleViewCloseButtonWrapper.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        });
    }



    /**
     * 경기에 대한 데이터를 토대로 화면을 변경한다.
     *
     * @param matchDetail 경기 기록 데이터
     */
    final void updateViewsByMatchDetail(MatchDetail matchDetail) {
        //네이게이션 타이틀 처리
        setNavigationTitle(matchDetail.team.acronym + " vs " + matchDetail.team2.acronym);

        //액션 버튼 처리
        TextView actionButtonTitle = ButterKnife.findById(mView, R.id.textview_action_button_title);

        //경기 하단 상태바 처리
        TextView statusTextView = ButterKnife.findById(mView, R.id.textview_status);
        TextView textViewLeagueName = ButterKnife.findById(mView, R.id.textview_league_name);

        //리그 이름
        textViewLeagueName.setText(matchDetail.leagueName);

        // Any status other than PROGRESS or FINISHED, WAIT included, takes the default branch:
        // "VS" and a waiting button on the normal background.
        switch (matchDetail.status) {
            default:
                statusTextView.setText("VS");
                actionButtonTitle.setText(getString(R.string.recycler_adapter_esports_league_match_detail_status_wait));
                mView.findViewById(R.id.view_action_button)
                        .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_type4_normal));
                break;
            case "PROGRESS":
                // The score shows each team's won games; for example, 2 and 1 give "2 : 1".
                statusTextView.setText(String.format("%1$s : %2$s", matchDetail.team.winMatchCount, matchDetail.team2.winMatchCount));
                actionButtonTitle.setText(getString(R.string.recycler_adapter_esports_league_match_detail_status_live));
                mView.findViewById(R.id.view_action_button)
                        .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.box_red_radius_5));
                break;
            case "FINISHED":
                statusTextView.setText(String.format("%1$s : %2$s", matchDetail.team.winMatchCount, matchDetail.team2.winMatchCount));

                // A FINISHED match with neither team flagged as winner gets the
                // finished-without-data label instead.
                if (matchDetail.team.isWinTeam || matchDetail.team2.isWinTeam) {
                    actionButtonTitle.setText(getString(R.string.recycler_adapter_esports_league_match_detail_status_finished));
                } else {
                    actionButtonTitle.setText(getString(R.string.recycler_adapter_esports_league_match_detail_status_finished_without_data));
                }

                mView.findViewById(R.id.view_action_button)
                        .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_type4_normal));
                break;
        }

        //날짜 UI
        TextView textViewDate = ButterKnife.findById(mView, R.id.textview_date);

        // The date is treated as seconds and multiplied by 1000 after widening to long, then shown
        // in local time as month/day and 24-hour time, with no year.
        String date = DateFormat.format("M/d HH:mm", new Date((long) matchDetail.date * 1000)).toString();
        textViewDate.setText(date);

        //리그 로고
        Utility.displayImage(mContext, ButterKnife.findById(mView, R.id.imageview_league), matchDetail.leagueImageUrl);

        //첫 번째 팀 로고
        Utility.displayImage(mContext, ButterKnife.findById(mView, R.id.imageview_team_logo), matchDetail.team.logoImageUrl);

        //두 번째 팀 로고
        Utility.displayImage(mContext, ButterKnife.findById(mView, R.id.imageview_team_logo2), matchDetail.team2.logoImageUrl);


        //탭 제어
        initTabsByMatchDetail(matchDetail);
    }



    /**
     * 경기 상태에 따라 다르게 동작한다. (예정 - 푸시 지원 예정 안내, 진행 중 - 생중계 열기 (앱 링크가 안 되면 웹 링크))
     */
    @OnClick
    protected void onActionButtonViewClick() {
        // Reads mMatchDetail, which is set only once the request has succeeded.
        switch (mMatchDetail.status) {
            // WAIT only shows a notice; FINISHED and unlisted statuses do nothing.
            case "WAIT":
                Alert.Show(mContext, getString(R.string.recycler_adapter_esports_league_match_detail_message_push_will_be_supported));
                break;
            case "PROGRESS":
                // The no-video alert appears only when both links are null.
                if (mMatchDetail.liveLink == null && mMatchDetail.liveAppSideUrl == null) {
                    Alert.Show(mContext, getString(R.string.recycler_adapter_esports_league_match_detail_message_no_video));
                    return;
                }

                // The app-side URL is tried first. If it is null, or starting its activity throws
                // (for example when no app handles the URI), the web link opens in
                // WebViewerActivity instead.
                boolean openedInApp = false;
                try {
                    if (mMatchDetail.liveAppSideUrl != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mMatchDetail.liveAppSideUrl)));
                        openedInApp = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!openedInApp && mMatchDetail.liveLink != null) {
                    WebViewerActivity.Open(this, mMatchDetail.liveLink, null);
                }
                break;
            case "FINISHED":
                break;
        }

    }




    //region 생명 주기

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //경기 번호 설정
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0.
            mMatchIdx = intent.getIntExtra("matchIdx", 0);
        }
        if (mMatchIdx == 0) {
            finish();
        }

        setupViews();

        // Placeholder title until updateViewsByMatchDetail replaces it with "AAA vs BBB"-style
        // team acronyms.
        setNavigationTitle(getString(R.string.actionbar_title_esports_match_loading));
        requestMatchDetail();
    }

    //endregion
}
