/*
 * Shows an exit confirmation popup with an optional ad image. Open copies the bitmap out of the
 * caller's ImageView into the shared AppConfig singleton and starts this screen for a result.
 * onCreate reads that bitmap back, shows the ad and sends an analytics event. Only the confirm
 * button sets RESULT_OK; both buttons close through super.finish because finish here does nothing.
 * Tapping the ad opens the link stored in AppConfig's exit popup status.
 */
package gg.op.lol.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.AnalyticsApplication;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

/**
 * Acts as its own ripple listener; onComplete tells the two buttons apart by view id.
 */
public class ExitPopupActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    @BindView(R.id.textview_alert_title)
    protected TextView mTitleTextView;

    @BindView(R.id.imageview_ad)
    protected ImageView mAdImageView;

    public ExitPopupActivity() {
        setContentViewResId(R.layout.activity_choose_popup);
    }

    public static void Open(BaseActivity baseActivity, int requestCode, ImageView adImageView) {
        Intent intent = new Intent(baseActivity, ExitPopupActivity.class);

        //광고 비트맵은 인텐트로 넘기지 않고 전역 설정 객체에 임시로 담아서 전달한다.
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        try {
            // If the view has no drawable, or its drawable is not a BitmapDrawable, the exception
            // is caught, the bitmap stays null and onCreate leaves the ad out.
            appConfig.exitPopupAdBitmap = ((BitmapDrawable) adImageView.getDrawable()).getBitmap();
        } catch (Exception e) {
            appConfig.exitPopupAdBitmap = null;
            e.printStackTrace();
        }

        baseActivity.startActivityForResult(intent, requestCode);
        // Animation ids of 0 turn off the opening transition.
        baseActivity.overridePendingTransition(0, 0);
    }

    /**
     * 사용자 입력에 대한 이벤트를 첨부한다.
     */
    private void setupViews() {
        RippleView rippleViewCancelButton = ButterKnife.findById(mView, R.id.button_cancel);
        rippleViewCancelButton.setOnRippleCompleteListener(this);
        RippleView rippleViewConfirmButton = ButterKnife.findById(mView, R.id.button_confirm);
        rippleViewConfirmButton.setOnRippleCompleteListener(this);
    }


    //region 생명 주기


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        Intent intent = getIntent();

        //광고 이미지가 있으면 광고 뷰를 보여주고 노출 이벤트를 전송한다.
        if (intent != null && appConfig.exitPopupAdBitmap != null) {
            // The bitmap comes from the AppConfig field that Open filled, not from the intent.
            mAdImageView.setImageBitmap(appConfig.exitPopupAdBitmap);
            ButterKnife.findById(mView, R.id.view_imageview_ad_wrapper).setVisibility(View.VISIBLE);

            //로그 전송
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker tracker = application.getDefaultTracker();
            // Logs the ad impression under category AD and action ExitPopup, labelled with the
            // exit popup's gaTag.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("AD")
                    .setAction("ExitPopup")
                    .setLabel(appConfig.appStatus.exitPopup.gaTag)
                    .build());
        }

        //스크롤뷰는 사용하지 않으므로 숨긴다.
        ButterKnife.findById(mView, R.id.scrollview).setVisibility(View.GONE);

        // The title is set here because the layout is shared, and its scroll view was hidden just
        // above.
        mTitleTextView.setText(R.string.activity_exit_popup_title);

        //기본 설정
        setupViews();
    }


    /**
     * 확인/취소 버튼으로만 닫히도록 finish 호출을 무시한다. 닫을 때는 super.finish() 를 직접 호출한다.
     */
    @Override
    public void finish() {
    }


    //endregion


    //region RippleView 상태 이벤트 핸들러


    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.button_cancel:
                // super.finish is required because this class's finish is empty; cancel sets no
                // result, so the caller receives RESULT_CANCELED.
                super.finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.button_confirm:
                // Only confirm reports RESULT_OK back to the caller of startActivityForResult.
                setResult(Activity.RESULT_OK);
                super.finish();
                overridePendingTransition(0, 0);
                break;
        }
    }


    //endregion

    @OnClick
    protected void onImageViewAdClick() {
        // The link is read from the same singleton that supplied the ad bitmap.
        AppConfig appConfig = ((AppConfig) AbstractSingleton.getInstance(AppConfig.class));

        //종료 팝업 광고 정보가 있을 때만 광고 링크를 연다.
        if (appConfig.appStatus.exitPopup != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A link that fails to parse or that no app can open is caught and only logged,
                // and the popup stays open.
                intent.setData(Uri.parse(appConfig.appStatus.exitPopup.link));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
