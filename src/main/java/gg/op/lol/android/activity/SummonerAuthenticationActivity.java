/*
 * Runs a two-step server exchange that links a summoner to the user. First it posts the trimmed
 * summoner name to the rune page token endpoint. If the reply carries success, a summonerId and a
 * rune page name, the screen swaps to the rune page section, prefilled with that name. The changed
 * button then posts the saved summonerId to the authentication endpoint. On success the activity
 * shows a done state and returns RESULT_OK. The two requests share mIsRequestBusy and
 * mProgressBarGenerator, so only one runs at a time. mSummonerId carries the id from the first
 * step to the second.
 */
package gg.op.lol.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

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

/**
 * Implements the click listener itself, so both buttons route through onClick.
 */
public class SummonerAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /***
     *
     * Field
     *
     */
    // Wrapper Layout
    private RelativeLayout mSummonerAuthenticationWrapperView;
    // Section Title TextView
    TextView mSummonerNameSectionTitleTextView;
    TextView mRunePageNameNameSectionTitleTextView;
    // Label TextView
    TextView mLabelChangeRunePageTextView;
    // EditText
    EditText mSummonerNameEditText, mRunePageNameEditText;
    // Button
    Button mAuthenticationButton, mChangedButton;
    // Variables
    String mSummonerId;
    // Component
    ProgressBarGenerator mProgressBarGenerator;
    // Request busy flag
    boolean mIsRequestBusy;


    /***
     *
     * Life cycle
     *
     */
    public SummonerAuthenticationActivity() {
        // Runs in the constructor, so the layout id and analytics tag are set before onCreate is
        // called.
        setContentViewResId(R.layout.activity_summoner_authentication);
        mAnalyticsTag = "SummonerAuthenticationActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarTitle(R.string.actionbar_title_summoner_authentication);

        super.onCreate(savedInstanceState);

        setupNavigationButton();
        // Views are looked up after super.onCreate, because findViewById needs the layout already
        // in place.
        setupViews();
    }


    /***
     *
     * Setup Methods
     *
     */
    private void setupViews() {
        mSummonerAuthenticationWrapperView = (RelativeLayout)findViewById(R.id.view_summoner_authentication_wrapper);
        mSummonerNameSectionTitleTextView = (TextView)findViewById(R.id.textview_section_title_summoner_name);
        mRunePageNameNameSectionTitleTextView = (TextView)findViewById(R.id.textview_section_title_rune_page_name);
        mLabelChangeRunePageTextView = (TextView)findViewById(R.id.textview_label_change_rune_page);
        mSummonerNameEditText = (EditText)findViewById(R.id.edittext_summoner_name);
        mRunePageNameEditText = (EditText)findViewById(R.id.edittext_rune_page_name);
        mAuthenticationButton = (Button)findViewById(R.id.button_authentication);
        mChangedButton = (Button)findViewById(R.id.button_changed);

        // Step-two controls start hidden and appear only after a successful first response. This
        // also keeps the changed button unreachable until mSummonerId is set.
        mRunePageNameNameSectionTitleTextView.setVisibility(View.GONE);
        mRunePageNameEditText.setVisibility(View.GONE);
        mChangedButton.setVisibility(View.GONE);
        mLabelChangeRunePageTextView.setVisibility(View.GONE);

        mAuthenticationButton.setOnClickListener(this);
        mChangedButton.setOnClickListener(this);
    }


    /***
     *
     * Service
     *
     */
    private void processAuthenticationButtonClick() {
        // Ignores taps while a request is outstanding; each response callback clears the flag.
        if (mIsRequestBusy == true) { return; }
        String summonerName = mSummonerNameEditText.getText().toString().trim();
        // Input of only spaces trims to "", so it shows the alert and sends no request.
        if (summonerName.equals("")) {
            Alert.Show(mContext, getString(R.string.activity_summoner_authentication_message_summoner_name_empty));
            return;
        }

        // The busy flag and progress overlay are set before posting, and the callback removes
        // them.
        mIsRequestBusy = true;
        mProgressBarGenerator = new ProgressBarGenerator(mContext, mSummonerAuthenticationWrapperView);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("summonerName", summonerName));
        HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
        httpResponseProcessor.context = mContext;
        httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject jsonObject) {
                // A null result skips straight to cleanup and leaves the name form visible, so the
                // user can retry.
                if (jsonObject != null) {
                    boolean success = false;
                    String summonerId = null, runePageName = null;
                    // Each getter throws if its key is missing. The catch keeps whatever was read
                    // before that point, so a missing runePageName stays null and fails the check
                    // below.
                    try {
                        success = jsonObject.getBoolean("success");
                        summonerId = jsonObject.getString("summonerId");
                        runePageName = jsonObject.getString("runePageName");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // All three values must be present. For example, success true with no
                    // summonerId leaves the form unchanged.
                    if (success == true && summonerId != null && runePageName != null) {
                        mSummonerId = summonerId;

                        closeKeyboard();

                        mSummonerNameSectionTitleTextView.setVisibility(View.GONE);
                        mSummonerNameEditText.setVisibility(View.GONE);
                        mAuthenticationButton.setVisibility(View.GONE);
                        mRunePageNameNameSectionTitleTextView.setVisibility(View.VISIBLE);
                        mRunePageNameEditText.setVisibility(View.VISIBLE);
                        mChangedButton.setVisibility(View.VISIBLE);
                        mLabelChangeRunePageTextView.setVisibility(View.VISIBLE);

                        // Prefills the field with the rune page name the server returned.
                        mRunePageNameEditText.setText(runePageName);
                    }
                }
                // Runs on every outcome, so a failed lookup also clears the overlay and allows
                // another attempt.
                mProgressBarGenerator.remove();
                mProgressBarGenerator = null;
                mIsRequestBusy = false;
            }
        };
        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/getRunePageToken.json/");
        httpClient.httpResponseProcessor = httpResponseProcessor;
        httpClient.post(params);
    }
    private void processChangedButtonClick() {
        // Reached only after step one succeeded, since the changed button is hidden until then.
        if (mIsRequestBusy == true) { return; }

        mIsRequestBusy = true;
        mProgressBarGenerator = new ProgressBarGenerator(mContext, mSummonerAuthenticationWrapperView);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Only the saved summonerId is posted; the rune page field's text is not included.
        params.add(new BasicNameValuePair("summonerId", mSummonerId));
        HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
        httpResponseProcessor.context = mContext;
        httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(JSONObject jsonObject) {
                boolean isSuccess = false;
                if (jsonObject != null) {
                    try {
                        isSuccess = jsonObject.getBoolean("success");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // On success the overlay and busy flag stay in place, so no further taps are
                // handled before the activity closes.
                if (isSuccess == true) {
                    mProgressBarGenerator.displayDone();
                    // The 500 ms delay keeps the done state on screen before the activity returns
                    // RESULT_OK to its caller.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Return to previous page
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }, 500);
                }
                else {
                    // On failure it clears the overlay and busy flag so the user can press changed
                    // again.
                    mProgressBarGenerator.remove();
                    mProgressBarGenerator = null;
                    mIsRequestBusy = false;
                }
            }
        };
        SimpleHttpClient httpClient = new SimpleHttpClient();
        httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/authRunePageToken.json/");
        httpClient.httpResponseProcessor = httpResponseProcessor;
        httpClient.post(params);
    }


    /***
     *
     * onClick
     *
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.button_authentication:
                processAuthenticationButtonClick();
                break;
            case R.id.button_changed:
                processChangedButtonClick();
                break;
        }
    }

}
