/*
 * Lets a user request a password-reset email. Two RippleViews drive it: the close button finishes
 * the activity, and the find button runs processFindPasswordClick, which checks the email, shows a
 * progress overlay and POSTs the address. On success an alert reports that the email was sent and
 * finishes the activity when confirmed. On failure the busy flag and overlay are cleared so the
 * user can try again.
 */
package gg.op.lol.android.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    private RelativeLayout mFindPasswordWrapperView;
    private EditText mEmailEditText;

    ProgressBarGenerator mProgressBarGenerator;

    public FindPasswordActivity() {
        setContentViewResId(R.layout.activity_find_password);
        mAnalyticsTag = "FindPasswordActivity";
    }

    /**
     * Clicks are handled in onComplete instead; this switch has no cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    /**
     * True from the moment a request is sent; only a failed response clears it.
     */
    boolean mIsRequestFindPasswordBusy;
    /**
     * Returns without a request when one is already running or when the trimmed email is empty,
     * which shows an alert.
     */
    private void processFindPasswordClick() {
        if (mIsRequestFindPasswordBusy) {
            return;
        }

        String email = mEmailEditText.getText().toString().trim();
        if (email.equals("")) {
            Alert.Show(mContext, getString(R.string.activity_find_password_message_email_empty));
            return;
        }

        mIsRequestFindPasswordBusy = true;
        mProgressBarGenerator = new ProgressBarGenerator(mContext, mFindPasswordWrapperView);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", email));

        HttpResponseProcessor processor = new HttpResponseProcessor();
        processor.context = mContext;
        processor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject taskResult) {
                boolean isSuccess = false;
                if (taskResult != null) {
                    try {
                        // A success value above 0 counts; a missing key logs the exception and
                        // counts as failure, as does a null result.
                        isSuccess = taskResult.getInt("success") > 0 ? true : false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On success the busy flag and overlay are left in place, so no second request can
                // start before the activity finishes.
                if (isSuccess) {
                    Alert alert = new Alert();
                    alert.context = mContext;
                    alert.message = getString(R.string.activity_find_password_message_verify_email_sent);
                    alert.confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity closes only when the user confirms the alert.
                            finish();
                        }
                    };
                    alert.show();
                } else {
                    mIsRequestFindPasswordBusy = false;
                    mProgressBarGenerator.remove();
                    mProgressBarGenerator = null;
                }
            }
        };

        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/find.json/");
        httpClient.httpResponseProcessor = processor;
        httpClient.post(params);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.button_find_password:
                processFindPasswordClick();
                break;
            case R.id.rippleview_close_button_wrapper:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarTitle(R.string.actionbar_title_find_password);
        super.onCreate(savedInstanceState);
        setupNavigationButton();
        setupViews();
    }

    /**
     * Both RippleViews report to this activity's onComplete, and mFindPasswordWrapperView hosts
     * the progress overlay.
     */
    private void setupViews() {
        mFindPasswordWrapperView = (RelativeLayout)findViewById(R.id.view_find_password_wrapper);
        mEmailEditText = (EditText)findViewById(R.id.edittext_email);

        RippleView rippleCloseButtonWrapper = (RippleView)findViewById(R.id.rippleview_close_button_wrapper);
        rippleCloseButtonWrapper.setOnRippleCompleteListener(this);
        RippleView findPasswordButton = (RippleView)findViewById(R.id.button_find_password);
        findPasswordButton.setOnRippleCompleteListener(this);
    }
}
