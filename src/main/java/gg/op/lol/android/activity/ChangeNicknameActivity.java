/*
 * The change ripple runs processChangeClick, which validates the trimmed field, posts it to the
 * changeName endpoint and handles the answer in a callback. mIsRequestBusy is set before the post
 * and cleared in that callback, so taps made while waiting are ignored. Success is read only from
 * an integer "success" field above zero. The field starts with the logged account's current name,
 * and the close ripple finishes at once.
 */
package gg.op.lol.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.andexert.library.RippleView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.ProgressBarGenerator;
import gg.op.lol.android.fragment.SettingFragment;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen that changes the logged-in member's nickname. On success the account keeps the new name,
 * the settings list is marked for redrawing and the screen closes with RESULT_OK.
 */
public class ChangeNicknameActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
  // ------------------------------------------------------
  // # Fields
  // ------------------------------------------------------
  RelativeLayout mChangeNicknameWrapperView;
  private EditText mNicknameEditText;
  /**
   * True from the post until its response callback runs; it blocks duplicate posts.
   */
  private boolean mIsRequestBusy;

  // ------------------------------------------------------
  // # Constructor
  // ------------------------------------------------------
  public ChangeNicknameActivity() {
    // The layout id and analytics tag are set in the constructor, before onCreate runs.
    setContentViewResId(R.layout.activity_change_nickname);
    mAnalyticsTag = "ChangeNicknameActivity";
  }

  // ------------------------------------------------------
  // # Public Static Methods
  // ------------------------------------------------------
  public static void Open(BaseActivity activity) {
    Intent intent = new Intent(activity, ChangeNicknameActivity.class);
    activity.startActivity(intent, true);
  }

  // ------------------------------------------------------
  // # Private Methods - For Logic
  // ------------------------------------------------------
  private void processChangeClick() {
    // The value is trimmed, so a name of only spaces counts as empty and is rejected below.
    final String nickname = mNicknameEditText.getText().toString().trim();

    if (nickname.equals("")) {
      Alert.Show(mContext, getString(R.string.activity_register_message_nickname_empty));
      return;
    }
    // This is checked after the empty test, so an empty field still shows its alert while a
    // request is pending.
    if (mIsRequestBusy) {
      return;
    }
    mIsRequestBusy = true;
    closeKeyboard();

    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("name", nickname));

    HttpResponseProcessor processor = new HttpResponseProcessor();
    processor.context = mContext;
    processor.onTaskCompleted = new OnTaskCompleted() {
      @Override
      public void onTaskCompleted(JSONObject response) {
        // A null response, a missing or non-integer "success", or any exception from getInt all
        // leave this false; the exception is swallowed.
        boolean isSuccess = false;
        if (response != null) {
          try {
            isSuccess = response.getInt("success") > 0;
          } catch (Exception e) {
          }
        }

        if (isSuccess) {
          AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
          // Without a logged account the change still counts as done; only the local copy of the
          // name is skipped.
          if (appConfig.loggedAccount != null) {
            appConfig.loggedAccount.name = nickname;
          }
          SettingFragment.sIsNicknameUpdated = true;
          setResult(Activity.RESULT_OK);

          ProgressBarGenerator progressBar = new ProgressBarGenerator(mContext, mChangeNicknameWrapperView);
          progressBar.displayDone();
          // The 500 ms delay keeps the done mark visible before finish(). The Handler posts to the
          // Looper of the thread running this callback.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              finish();
            }
          }, 500);
        }
        // The flag is cleared on failure too, so the user can retry.
        mIsRequestBusy = false;
      }
    };

    SimpleHttpClient httpClient = new SimpleHttpClient();
    httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/changeName.json/");
    httpClient.httpResponseProcessor = processor;
    httpClient.post(params);
  }

  // ------------------------------------------------------
  // # Private Methods for Initializing
  // ------------------------------------------------------
  private void setupViews() {
    // Kept in a field because the success callback anchors the progress mark to this view.
    mChangeNicknameWrapperView = (RelativeLayout) findViewById(R.id.view_change_nickname_wrapper);
    mNicknameEditText = (EditText) findViewById(R.id.edittext_nickname);
    ((RippleView) findViewById(R.id.rippleview_close_button_wrapper)).setOnRippleCompleteListener(this);
    ((RippleView) findViewById(R.id.button_change_nickname)).setOnRippleCompleteListener(this);

    AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
    if (appConfig.loggedAccount != null) {
      mNicknameEditText.setText(appConfig.loggedAccount.name);
    }
  }

  // ------------------------------------------------------
  // # Overriding Methods - OnRippleCompleteListener
  // ------------------------------------------------------
  @Override
  public void onComplete(RippleView rippleView) {
    // onComplete runs when the ripple animation ends, so closing and submitting wait for it.
    switch (rippleView.getId()) {
      case R.id.rippleview_close_button_wrapper:
        finish();
        break;
      case R.id.button_change_nickname:
        processChangeClick();
        break;
    }
  }

  // ------------------------------------------------------
  // # Overriding Methods - Activity Life Cycle
  // ------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupViews();
  }
}
