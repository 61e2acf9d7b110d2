/*
 * Signs a user in with email and password or with a Facebook access token, posting both to the
 * same login endpoint through requestLogin. On success the account goes into the shared AppConfig
 * singleton, its session id is saved to preferences, and the activity finishes with RESULT_OK. The
 * Facebook path runs in stages: a click triggers the SDK button, onActivityResult feeds the
 * callback manager, the success callback sets a flag, and the token tracker then calls
 * requestLogin. Busy flags block repeat submissions while a request is in flight. The progress
 * overlay is removed by finalizeLogin or finalizeFacebookLogin. A static helper lets other screens
 * ask for login when no account is held.
 */
package gg.op.lol.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import com.andexert.library.RippleView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.account.MyAccount;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons are RippleViews, so actions run in onComplete after the ripple animation rather than in
 * onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    private static final String TAG = Logger.makeLogTag(LoginActivity.class);

    /**
     * Parent view for the ProgressBarGenerator overlay shown during login requests.
     */
    private RelativeLayout mLoginWrapperView;

    /**
     * Prefilled from the saved email preference or from the email returned by registration.
     */
    EditText mEmailEditText;
    EditText mPasswordEditText;

    private ProgressBarGenerator mProgressBarGenerator;

    private LoginButton mFacebookLoginButton;
    private CallbackManager mCallbackManager;
    private LoginManager mLoginManager;
    /**
     * Set only by the Facebook success callback and read by the token tracker to decide whether a
     * token change should start a server login; finalizeFacebookLogin resets it.
     */
    boolean isFacebookLoginSuccess;

    private AccessTokenTracker mAccessTokenTracker;

    /**
     * Read from the "closeButtonRequired" extra in onCreate, before setupViews uses it to choose
     * which close button to show.
     */
    private boolean mIsCloseButtonRequired;

    /**
     * Blocks a second login POST until finalizeLogin clears it.
     */
    private boolean mIsRequestLoginBusy;

    /**
     * Set while the Facebook flow runs; onActivityResult also uses it to route results to the
     * callback manager.
     */
    private boolean mIsFacebookLoginBusy;

    /**
     * Sets the layout resource and analytics name at construction, so they are in place when the
     * activity starts.
     */
    public LoginActivity() {
        setContentViewResId(R.layout.activity_login);

        mAnalyticsTag = "LoginActivity";
    }

    /**
     * Returns true only when it shows the login prompt. It returns false when an account is
     * already logged in, or when the current server's domainHead is anything other than "www", for
     * example "kr".
     */
    public static boolean OpenToLogin(final BaseActivity context) {

        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

        boolean result = false;

        if (appConfig.loggedAccount != null) {
            result = false;
        } else if (!appConfig.getCurrentServerItem().domainHead.equals("www")) {
            result = false;
        } else {
            Alert alert = new Alert();

            alert.context = context;

            // The empty listener gives the dialog a cancel button that only dismisses it.
            alert.cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            };

            alert.message = context.getString(R.string.common_message_login_required);

            alert.confirmTitle = context.getString(R.string.alertdialog_title_login);

            alert.confirmListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(context, LoginActivity.class);

                    // Tells the new LoginActivity to show the first close button.
                    intent.putExtra("closeButtonRequired", true);

                    context.startActivity(intent, true);
                }
            };

            alert.show();

            result = true;
        }

        return result;
    }

    /**
     * Clears the overlay and both Facebook flags so that the next Facebook click can start a fresh
     * attempt.
     */
    final void finalizeFacebookLogin() {
        if (mProgressBarGenerator != null) {
            mProgressBarGenerator.remove();
            mProgressBarGenerator = null;
        }

        mIsFacebookLoginBusy = false;

        isFacebookLoginSuccess = false;
    }

    /**
     * Also empties the password field, so a failed or finished attempt never leaves the password
     * on screen.
     */
    final void finalizeLogin() {
        mIsRequestLoginBusy = false;

        mPasswordEditText.setText("");

        if (mProgressBarGenerator != null) {
            mProgressBarGenerator.remove();

            mProgressBarGenerator = null;
        }
    }

    private void processFindPasswordClick() {
        startActivity(new Intent(mContext, FindPasswordActivity.class), false);
    }

    private void processLoginByFacebookClick() {
        if (!mIsFacebookLoginBusy) {
            mIsFacebookLoginBusy = true;

            mProgressBarGenerator = new ProgressBarGenerator(mContext, mLoginWrapperView);

            // Logging out first drops any current Facebook token, so the click starts a new login
            // whose fresh token reaches the tracker.
            mLoginManager.logOut();

            // The SDK LoginButton starts the Facebook flow. Its result comes back through
            // onActivityResult while mIsFacebookLoginBusy is set.
            mFacebookLoginButton.performClick();
        }
    }

    private void processLoginClick() {
        final String email = mEmailEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();

        // Only empty strings are rejected; an input of spaces passes to the server.
        if (email.equals("")) {
            Alert.Show(mContext, getString(R.string.activity_login_message_email_empty));

            mEmailEditText.requestFocus();
        } else if (password.equals("")) {
            Alert.Show(mContext, getString(R.string.activity_login_message_password_empty));

            mPasswordEditText.requestFocus();
        } else {
            List<NameValuePair> urlParameters = new ArrayList<>();

            urlParameters.add(new BasicNameValuePair("identifier", email));
            urlParameters.add(new BasicNameValuePair("password", password));

            // This runs after requestLogin has handled the response. It remembers the email only
            // if that handling stored a logged account.
            requestLogin(urlParameters, new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject responseJSON) {
                    AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

                    if (appConfig.loggedAccount != null) {
                        PreferenceManager.set(mContext, "activityLogin.userEmail", email);
                    }
                }
            });
        }
    }

    private void processRegisterClick() {
        // Request code 1 matches the registration case in onActivityResult.
        startActivity(new Intent(mContext, RegisterActivity.class), false, 1);
    }

    /**
     * Returns false and sends nothing while a request is in flight. Otherwise it adds pushId and
     * isOn to the caller's list, which it changes in place, and returns true. For example, with
     * push enabled, isOn is posted as the string "true".
     */
    final boolean requestLogin(List<NameValuePair> urlParameters, final OnTaskCompleted onTaskCompleted) {
        boolean result = true;

        if (mIsRequestLoginBusy) {
            result = false;
        } else {
            urlParameters.add(new BasicNameValuePair("pushId", PreferenceManager.get(mContext, "gcmRegistrationId")));
            urlParameters.add(new BasicNameValuePair("isOn", "" + PreferenceManager.getBoolean(mContext, "config.isPushEnabled")));

            mIsRequestLoginBusy = true;

            mProgressBarGenerator = new ProgressBarGenerator(mContext, mLoginWrapperView);

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();

            httpResponseProcessor.context = mContext;

            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject responseJSON) {
                    // A null response skips the handling below but still runs the caller's
                    // callback and finalizeLogin.
                    if (responseJSON != null) {
                        boolean isSuccess = false;
                        MyAccount myAccount = null;

                        // A parse failure leaves isSuccess false or myAccount null. Both cases
                        // fall through to the login-failed alert, including a true isSuccess with
                        // a missing account.
                        try {
                            isSuccess = responseJSON.getBoolean("isSuccess");
                            myAccount = MyAccount.InitFromJson(responseJSON.getJSONObject("account"));
                        } catch (Exception e) {
                        }

                        if (isSuccess && myAccount != null) {
                            // For an unverified account, the method returns early: the account is
                            // not stored, and the caller's callback is not invoked on this path.
                            // finalizeLogin then waits for one of the dialog buttons.
                            if (!myAccount.isVerified) {
                                Alert alert = new Alert();

                                alert.context = mContext;

                                alert.message = getString(R.string.activity_login_message_email_verified_required);

                                alert.confirmTitle = getString(R.string.activity_login_alert_button_title_resend_verify_email);

                                alert.confirmListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The fields still hold the submitted values because
                                        // finalizeLogin has not yet cleared the password.
                                        String email = mEmailEditText.getText().toString();
                                        String password = mPasswordEditText.getText().toString();

                                        List<NameValuePair> urlParameters = new ArrayList<>();

                                        urlParameters.add(new BasicNameValuePair("identifier", email));
                                        urlParameters.add(new BasicNameValuePair("password", password));

                                        HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();

                                        httpResponseProcessor.context = mContext;

                                        httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                                            @Override
                                            public void onTaskCompleted(JSONObject responseJSON) {
                                                if (responseJSON != null) {
                                                    try {
                                                        // Only the server's message is shown; the success
                                                        // flag is computed but not used to change the flow.
                                                        boolean isSuccess = responseJSON.getInt("success") > 0;

                                                        String message = responseJSON.getString("message");

                                                        Alert.Show(mContext, message);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // The resend flow ends the pending login state
                                                // whatever the response was.
                                                finalizeLogin();
                                            }
                                        };

                                        SimpleHttpClient simpleHttpClient = new SimpleHttpClient();

                                        simpleHttpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/verify.json/");

                                        simpleHttpClient.httpResponseProcessor = httpResponseProcessor;

                                        simpleHttpClient.post(urlParameters);
                                    }
                                };

                                alert.cancelListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finalizeLogin();
                                    }
                                };

                                alert.show();

                                return;
                            }

                            ((AppConfig) AbstractSingleton.getInstance(AppConfig.class)).loggedAccount = myAccount;

                            // The session id is persisted so the login can be restored from
                            // preferences.
                            PreferenceManager.set(LoginActivity.this.mContext, "loggedMember.sessionId", myAccount.session.id);

                            // Tells the activity that opened this screen that login succeeded.
                            setResult(Activity.RESULT_OK);

                            finish();
                        } else {
                            Alert.Show(mContext, getString(R.string.activity_login_message_login_failed));
                        }
                    }

                    // The caller's callback runs before finalizeLogin, so it sees the updated
                    // AppConfig.loggedAccount. On the Facebook path, this callback is what calls
                    // finalizeFacebookLogin.
                    onTaskCompleted.onTaskCompleted(responseJSON);

                    finalizeLogin();
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();

            simpleHttpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/login.json/");

            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;

            simpleHttpClient.post(urlParameters);
        }

        return result;
    }

    private void setupFacebookLogin() {
        mCallbackManager = CallbackManager.Factory.create();

        mLoginManager = LoginManager.getInstance();

        // Results reach this callback only after onActivityResult passes them to mCallbackManager.
        mFacebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success only sets the flag; the server login waits for the token tracker to
                // report the new token.
                isFacebookLoginSuccess = true;
            }

            @Override
            public void onCancel() {
                // Cancel and error both end the Facebook flow without contacting the login
                // endpoint.
                finalizeFacebookLogin();
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();

                finalizeFacebookLogin();
            }
        });

        // The tracker starts on construction and is stopped in onDestroy. Any token change while
        // the flag is unset simply ends the Facebook flow.
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if (isFacebookLoginSuccess) {
                    List<NameValuePair> urlParameters = new ArrayList<>();

                    urlParameters.add(new BasicNameValuePair("type", "facebook"));
                    urlParameters.add(new BasicNameValuePair("appId", getString(R.string.facebook_app_id)));
                    // The token comes from the tracker's current token, which the success flag
                    // implies has just been set.
                    urlParameters.add(new BasicNameValuePair("accessToken", currentAccessToken.getToken()));

                    requestLogin(urlParameters, new OnTaskCompleted() {
                        @Override
                        public void onTaskCompleted(JSONObject responseJSON) {
                            AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

                            if (appConfig.loggedAccount != null) {
                                // After a Facebook login, the remembered email is cleared so that
                                // later screens do not prefill an address.
                                PreferenceManager.set(mContext, "activityLogin.userEmail", null);
                            }

                            finalizeFacebookLogin();
                        }
                    });
                } else {
                    finalizeFacebookLogin();
                }
            }
        };
    }

    private void setupViews() {
        mLoginWrapperView = (RelativeLayout) findViewById(R.id.view_login_wrapper);

        mEmailEditText = (EditText) findViewById(R.id.edittext_email);
        mPasswordEditText = (EditText) findViewById(R.id.edittext_password);

        // The button is looked up here so that setupFacebookLogin can register the callback on it.
        mFacebookLoginButton = (LoginButton) mView.findViewById(R.id.login_button);

        // When a close button is required, the first wrapper is shown and the second hidden.
        // Otherwise both keep their layout visibility.
        if (mIsCloseButtonRequired) {
            findViewById(R.id.rippleview_close_button_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.rippleview_close_button_wrapper2).setVisibility(View.GONE);
        }

        ((RippleView) findViewById(R.id.rippleview_close_button_wrapper)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.rippleview_close_button_wrapper2)).setOnRippleCompleteListener(this);

        ((RippleView) findViewById(R.id.button_login)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.button_login_with_facebook)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.button_register)).setOnRippleCompleteListener(this);
        ((RippleView) findViewById(R.id.button_find_password)).setOnRippleCompleteListener(this);

        // Restores the last email that logged in successfully and moves focus to the password
        // field.
        String userEmail = PreferenceManager.get(mContext, "activityLogin.userEmail");

        if (userEmail != null) {
            mEmailEditText.setText(userEmail);

            mPasswordEditText.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // While the Facebook flow is busy, every result goes to the SDK callback manager, whatever
        // its request code.
        if (mIsFacebookLoginBusy) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                // Returning from registration with the new account's email
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        // Registration returns the new account's email in the "email" extra, and
                        // the user only needs to type the password.
                        String email = data.getStringExtra("email");

                        mEmailEditText.setText(email);
                        mPasswordEditText.requestFocus();
                    }

                    break;

                // On success, passes the result code and data on to this activity's own caller and
                // closes.
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(resultCode, data);

                        finish();
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Dispatches on the RippleView id. Both close wrappers simply finish without a result.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rippleview_close_button_wrapper:
            case R.id.rippleview_close_button_wrapper2:
                finish();

                break;

            case R.id.button_find_password:
                processFindPasswordClick();

                break;

            case R.id.button_login:
                processLoginClick();

                break;

            case R.id.button_login_with_facebook:
                processLoginByFacebookClick();

                break;

            case R.id.button_register:
                processRegisterClick();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Facebook SDK is initialized before super.onCreate and before any Facebook widget is
        // looked up or registered.
        FacebookSdk.sdkInitialize(getApplicationContext());

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            // Defaults to false, so the first close button stays hidden unless the caller asks for
            // it.
            mIsCloseButtonRequired = intent.getBooleanExtra("closeButtonRequired", false);
        }

        setupViews();

        // Must follow setupViews, because registering the callback needs mFacebookLoginButton.
        setupFacebookLogin();
    }

    @Override
    protected void onDestroy() {
        // The tracker exists only after setupFacebookLogin has run, hence the null check.
        if (mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }

        super.onDestroy();
    }
}
