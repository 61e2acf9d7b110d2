/*
 * Runs the sign-up form: email, password with confirmation, nickname, and two agreement checkboxes
 * with an agree-all toggle. Checkbox taps reach onClick and ripple buttons reach onComplete; the
 * register button validates fields in a fixed order, requires agree-all, and posts email, password
 * and name to the join endpoint. A busy flag blocks repeated submissions while a request is
 * running. On success an alert confirms, and its button returns the email to the caller with
 * RESULT_OK and closes.
 */
package gg.op.lol.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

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

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    /**
     * Created for each request over mRegisterWrapperView; removed on failure, left in place on
     * success, when the alert leads to finish().
     */
    ProgressBarGenerator mProgressBarGenerator;
    /**
     * True from sending a request until a failed response arrives; after success it stays true, so
     * further register taps are ignored until the activity closes.
     */
    boolean mIsRequestRegisterBusy;

    private RelativeLayout mRegisterWrapperView;

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private EditText mPasswordEditText2;
    private EditText mNickNameEditText;

    /**
     * The three display methods are the only writers of these flags, and onClick keeps mIsAgreeAll
     * true exactly when both individual flags are true.
     */
    private boolean mIsAgreeAll = false;
    private boolean mIsAgreeAgreement = false;
    private boolean mIsAgreePrivacyPolicy = false;

    //--------------------------------------------------
    public RegisterActivity() {
        setContentViewResId(R.layout.activity_register);
        mAnalyticsTag = "RegisterActivity";
    }

    //--------------------------------------------------
    private void displayAgreeAgreement(boolean isAgreeAgreement) {
        // The field is stored before the icon changes, so callers can read the new value right
        // after the call.
        mIsAgreeAgreement = isAgreeAgreement;

        if (isAgreeAgreement) {
            ((ImageView) findViewById(R.id.imageview_check_agreement)).setImageDrawable(getResources().getDrawable(R.drawable.check_box_on));
        } else {
            ((ImageView) findViewById(R.id.imageview_check_agreement)).setImageDrawable(getResources().getDrawable(R.drawable.check_box_off));
        }
    }

    //--------------------------------------------------
    private void displayAgreePrivacyPolicy(boolean isAgreePrivacyPolicy) {
        mIsAgreePrivacyPolicy = isAgreePrivacyPolicy;

        if (isAgreePrivacyPolicy) {
            ((ImageView) findViewById(R.id.imageview_check_privacy_policy)).setImageDrawable(getResources().getDrawable(R.drawable.check_box_on));
        } else {
            ((ImageView) findViewById(R.id.imageview_check_privacy_policy)).setImageDrawable(getResources().getDrawable(R.drawable.check_box_off));
        }
    }

    //--------------------------------------------------
    private void displayAgreementAll(boolean isAgreeAll) {
        // Button background, check icon and text color change together: white text when on, the
        // text_sub color when off.
        mIsAgreeAll = isAgreeAll;

        if (isAgreeAll) {
            findViewById(R.id.button_agreement_all).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_agree_press));
            ((ImageView) findViewById(R.id.imageview_check_agree_all)).setImageDrawable(getResources().getDrawable(R.drawable.icon_check_press));
            ((TextView) findViewById(R.id.textview_agree_all)).setTextColor(getResources().getColor(R.color.white));
        }
        else {
            findViewById(R.id.button_agreement_all).setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_agree_normal));
            ((ImageView) findViewById(R.id.imageview_check_agree_all)).setImageDrawable(getResources().getDrawable(R.drawable.icon_check_nor));
            ((TextView) findViewById(R.id.textview_agree_all)).setTextColor(getResources().getColor(R.color.text_sub));
        }
    }

    //--------------------------------------------------
    private void processAgreementClick() {
        WebViewerActivity.Open(this, AppConfig.getUrl("https://{APP_DOMAIN}/app/web/agreement/"), getString(R.string.actionbar_title_register_agreement));
    }

    //--------------------------------------------------
    private void processPrivacyPolicyClick() {
        WebViewerActivity.Open(this, AppConfig.getUrl("https://{APP_DOMAIN}/app/web/privacy/"), getString(R.string.actionbar_title_register_privacy_policy));
    }

    //--------------------------------------------------
    private void processRegisterClick() {
        // Taps during a running request are dropped without any feedback.
        if (mIsRequestRegisterBusy) {
            // ignore it.

        }
        else {
            // validate form
            final String email = mEmailEditText.getText().toString().trim();
            // Email and nickname are trimmed but passwords are not, so spaces in a password are
            // kept and a password of only spaces passes the empty check.
            final String password = mPasswordEditText.getText().toString();
            final String password2 = mPasswordEditText2.getText().toString();
            final String nickName = mNickNameEditText.getText().toString().trim();

            // Checks run in order and stop at the first failure, which shows an alert and focuses
            // the field to fix: empty email, empty password, empty confirmation, mismatch, empty
            // nickname. Example: email filled, passwords "abc" and "abd" gives the mismatch alert
            // with focus on the first password field.
            if (email.equals("")) {
                Alert.Show(mContext, getString(R.string.activity_register_message_email_empty));
                mEmailEditText.requestFocus();
            }
            else if (password.equals("")) {
                Alert.Show(mContext, getString(R.string.activity_register_message_password_empty));
                mPasswordEditText.requestFocus();
            }
            else if (password2.equals("")) {
                Alert.Show(mContext, getString(R.string.activity_register_message_password2_empty));
                mPasswordEditText2.requestFocus();
            }
            else if (!password2.equals(password)) {
                Alert.Show(mContext, getString(R.string.activity_register_message_password_not_equal));
                mPasswordEditText.requestFocus();
            }
            else if (nickName.equals("")) {
                Alert.Show(mContext, getString(R.string.activity_register_message_nickname_empty));
                mNickNameEditText.requestFocus();
            }
            else {
                // Agreement is checked only after every field is valid, and only agree-all counts.
                if (mIsAgreeAll) {
                    // request register
                    closeKeyboard();
                    // The busy flag and progress bar are set before the POST so the guard at the
                    // top covers the whole round trip.
                    mIsRequestRegisterBusy = true;
                    mProgressBarGenerator = new ProgressBarGenerator(mContext, mRegisterWrapperView);

                    //-----------------------------------------------------------------------------------
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("email", email));
                    nameValuePairs.add(new BasicNameValuePair("password", password));
                    nameValuePairs.add(new BasicNameValuePair("name", nickName));

                    HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
                    httpResponseProcessor.context = mContext;
                    httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                        @Override
                        public void onTaskCompleted(JSONObject jo) {
                            // Success needs a non-null response whose "success" value is above
                            // zero: {"success":1} passes, while {"success":0}, a missing key or a
                            // non-numeric value (a caught JSONException) counts as failure.
                            boolean isSuccessful = false;

                            try {
                                if (jo != null)
                                    isSuccessful = (jo.getInt("success") > 0);

                            } catch (Exception e) {
                                //do nothing. returns false as default.
                            }

                            // On failure the form is unlocked and the progress bar removed so the
                            // user can try again; no message is shown here.
                            if (!isSuccessful) {
                                mIsRequestRegisterBusy = false;
                                mProgressBarGenerator.remove();
                                mProgressBarGenerator = null;

                            } else {
                                Alert alert = new Alert();
                                alert.context = mContext;
                                alert.message = getString(R.string.activity_register_message_register_success);
                                alert.confirmListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Only the email goes back to the caller.
                                        Intent i = new Intent();
                                        i.putExtra("email", email);
                                        setResult(RESULT_OK, i);
                                        finish();
                                    }
                                };
                                alert.show();
                            }
                        }
                    };

                    SimpleHttpClient client = new SimpleHttpClient();
                    client.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/join.json/");
                    client.httpResponseProcessor = httpResponseProcessor;
                    // The response comes back through the processor's onTaskCompleted above.
                    client.post(nameValuePairs);

                } else {
                    Alert.Show(mContext, getString(R.string.activity_register_message_not_agreed));
                }
            }
        }
    }

    //--------------------------------------------------
    private void setupViews() {
        // Kept because each request's ProgressBarGenerator is attached to this wrapper.
        mRegisterWrapperView = (RelativeLayout) findViewById(R.id.view_register_wrapper);

        mEmailEditText = (EditText) findViewById(R.id.edittext_email);
        mPasswordEditText = (EditText) findViewById(R.id.edittext_password);
        mPasswordEditText2 = (EditText) findViewById(R.id.edittext_password2);
        mNickNameEditText = (EditText) findViewById(R.id.edittext_nickname);

        // Agreement rows and the agree-all button use plain click listeners handled in onClick;
        // the close, register and document buttons are RippleViews handled in onComplete.
        findViewById(R.id.view_agree_agreement_wrapper).setOnClickListener(this);
        findViewById(R.id.view_agree_privacy_policy_wrapper).setOnClickListener(this);
        findViewById(R.id.button_agreement_all).setOnClickListener(this);

        ((RippleView) findViewById(R.id.rippleview_close_button_wrapper)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.button_register)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.button_agreement)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.button_privacy_policy)).setOnRippleCompleteListener(this);
    }

    //--------------------------------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The all toggle flips first, then both boxes copy its new value. Example: with all
            // off, agreement on and privacy off, tapping all turns all three on; tapping again
            // turns all three off.
            case R.id.button_agreement_all:
                displayAgreementAll(!mIsAgreeAll);
                displayAgreeAgreement(mIsAgreeAll);
                displayAgreePrivacyPolicy(mIsAgreeAll);
                break;

            case R.id.view_agree_agreement_wrapper:
                displayAgreeAgreement(!mIsAgreeAgreement);
                // After one box flips, agree-all is recomputed: with privacy on, checking
                // agreement turns agree-all on; unchecking either box turns it off.
                displayAgreementAll(mIsAgreeAgreement && mIsAgreePrivacyPolicy);
                break;

            case R.id.view_agree_privacy_policy_wrapper:
                displayAgreePrivacyPolicy(!mIsAgreePrivacyPolicy);
                displayAgreementAll(mIsAgreeAgreement && mIsAgreePrivacyPolicy);
                break;
        }
    }

    //--------------------------------------------------
    @Override
    public void onComplete(RippleView view) {
        // RippleView taps arrive here through the ripple-complete callback rather than a plain
        // click listener.
        switch (view.getId()) {
            case R.id.rippleview_close_button_wrapper:
                finish();
                break;

            case R.id.button_register:
                processRegisterClick();
                break;

            case R.id.button_agreement:
                processAgreementClick();
                break;

            case R.id.button_privacy_policy:
                processPrivacyPolicyClick();
                break;
        }
    }

    //--------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar title is set before super.onCreate; setupViews comes after the base setup
        // and navigation button so the views it looks up are in place.
        setActionBarTitle(R.string.actionbar_title_register);

        super.onCreate(savedInstanceState);
        setupNavigationButton();
        setupViews();
    }
}
