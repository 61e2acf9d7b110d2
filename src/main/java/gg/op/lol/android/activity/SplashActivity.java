/*
 * Runs the app's startup: the first instance initializes the shared services, asks the server for
 * the app status, logs in with a stored session when it can, and then opens MainActivity. Control
 * passes from processCheckStatus to processLogin to launch, through HTTP callbacks or direct
 * calls. A blocking status or a failed request stops this chain, and a back press sets
 * isCustomExitRequested so the chain ends at the next check. The static sInstance makes any later
 * instance finish at once, and launch keeps the splash visible for at least one second.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.component.AnalyticsApplication;
import gg.op.lol.android.gcm.GCMManager;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.account.MyAccount;
import gg.op.lol.android.model.app.Status;
import gg.op.lol.android.model.notification.Notification;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

  // ------------------------------------------------------
  // # Private Fields
  // ------------------------------------------------------

  private long mAppLaunchTime;

  /**
   * Queue of notifications taken from launch intents, drained from the front by
   * processNotificationAction.
   */
  private List<Notification> mNotifications;

  /**
   * mRunnable and mHandler are created only by the first instance; launch uses them to call itself
   * again once the minimum splash time has passed.
   */
  private Runnable mRunnable;

  private Handler mHandler;

  /**
   * The instance that is running startup; only that instance clears it, in onDestroy.
   */
  private static SplashActivity sInstance = null;

  /**
   * True on an instance that found another one already running, so its onDestroy leaves sInstance
   * alone.
   */
  private boolean mIsInstanceExists;

  /**
   * Set once MainActivity has been started; a later instance handles its notification only when
   * this is true on sInstance.
   */
  private boolean mIsLaunched;

  private boolean isCustomExitRequested;

  // ------------------------------------------------------
  // # Constructor
  // ------------------------------------------------------

  public SplashActivity() {
    setContentViewResId(R.layout.activity_splash);
    mNotifications = new ArrayList<>();
  }

  // ------------------------------------------------------
  // # Private Methods - For Logic
  // ------------------------------------------------------

  final void launch() {
    // A back press ends the chain here, so no activity opens after the user has left.
    if (isCustomExitRequested) {
      return;
    }

    long elapsedTime = Utility.getUnixtimeMili()-mAppLaunchTime;

    // Enforces a splash of at least 1000 ms: with 300 ms elapsed, launch is posted again after 700
    // ms and then passes this check.
    if (elapsedTime < 1000) {
      mHandler.postDelayed(mRunnable, 1000-elapsedTime);
      return;
    }

    AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

    Intent intent = new Intent(mContext, MainActivity.class);
    String sessionId = PreferenceManager.get(mContext, "loggedMember.sessionId");
    // A stored session with no account in AppConfig means the auto login did not succeed, so
    // MainActivity is told a custom login is required.
    if (appConfig.loggedAccount == null && sessionId != null) {
      intent.putExtra("customLoginRequired", true);
    }
    // Request code 1 matches the case handled in onActivityResult.
    startActivityForResult(intent, 1);
    mIsLaunched = true;
    // Runs after mIsLaunched is set, so notifications queued on this instance are handled once
    // MainActivity has been started.
    processNotificationAction();
  }

  final void processCheckStatus() {
    if (isCustomExitRequested) {
      return;
    }

    List<NameValuePair> nameValuePairs = new ArrayList<>();
    nameValuePairs.add(new BasicNameValuePair("appVersion", AppConfig.APP_VERSION));

    HttpResponseProcessor responseProcessor = new HttpResponseProcessor();
    responseProcessor.context = mContext;
    responseProcessor.onTaskCompleted = new OnTaskCompleted() {

      @Override
      public void onTaskCompleted(JSONObject jsonObject) {
        // A null result hides the progress animation and shows the retry button instead.
        if (jsonObject != null) {
          Status appStatus = null;
          Alert alert = null;
          boolean isBlockUI = false;
          // Fields are read in order inside one try, so a failure skips the rest. For example, if
          // "isBlockUI" is missing, appStatus is already set, isBlockUI stays false and the alert
          // is never read, so startup continues.
          try {
            appStatus = Status.InitFromJson(jsonObject.getJSONObject("app"));
            isBlockUI = jsonObject.getBoolean("isBlockUI");
            if (jsonObject.has("alert")) {
              alert = Alert.InitFromJson(jsonObject.getJSONObject("alert"));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Without a parsed status, startup stops here with an alert and no retry button.
          if (appStatus == null) {
            Alert.Show(mContext, getString(R.string.activity_splash_application_initailizing_failed));
            return;
          }
          AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
          appConfig.appStatus = appStatus;
          // A blocking status shows its alert bound to this activity and never calls processLogin,
          // so startup goes no further.
          if (isBlockUI == true) {
            if (alert != null) {
              alert.context = SplashActivity.this;
              alert.baseActivity = SplashActivity.this;
              alert.show();
            }
          } else {
            if (alert != null) {
              // A non-blocking alert is stored on AppConfig as noticeAlert instead of being shown
              // here.
              appConfig.noticeAlert = alert;
            }

            processLogin();
          }
        } else {
          findViewById(R.id.imageview_progressbar).setVisibility(View.GONE);
          findViewById(R.id.button_retry).setVisibility(View.VISIBLE);
        }
      }
    };

    SimpleHttpClient httpClient = new SimpleHttpClient();
    httpClient.url = AppConfig.getUrl(AppConfig.URL_APP_STATUS);
    httpClient.httpResponseProcessor = responseProcessor;
    httpClient.post(nameValuePairs);
  }

  final void processLogin() {
    AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

    final String sessionId = PreferenceManager.get(mContext, "loggedMember.sessionId");
    // Auto login is tried only when a session id is stored and the current server's domainHead is
    // "www"; otherwise launch runs at once.
    if (sessionId != null && appConfig.getCurrentServerItem().domainHead.equals("www")) {
      List<NameValuePair> nameValuePairs = new ArrayList<>();
      nameValuePairs.add(new BasicNameValuePair("type", "session"));
      nameValuePairs.add(new BasicNameValuePair("sessionId", sessionId));
      nameValuePairs.add(new BasicNameValuePair("pushId", PreferenceManager.get(mContext, "gcmRegistrationId")));
      // Concatenating with "" sends the boolean as the text "true" or "false".
      nameValuePairs.add(new BasicNameValuePair("isOn", "" + PreferenceManager.getBoolean(mContext, "config.isPushEnabled")));

      HttpResponseProcessor responseProcessor = new HttpResponseProcessor();
      responseProcessor.context = mContext;
      responseProcessor.onTaskCompleted = new OnTaskCompleted() {
        @Override
        public void onTaskCompleted(JSONObject jsonObject) {
          if (jsonObject != null) {
            boolean isSuccess = false;
            MyAccount loggedAccount = null;
            try {
              isSuccess = jsonObject.getBoolean("isSuccess");
              loggedAccount = MyAccount.InitFromJson(jsonObject.getJSONObject("account"));
            } catch (Exception e) {}

            // A parse failure leaves isSuccess false or the account null, and either case shows
            // the auto-login failure alert; this code leaves the stored session id unchanged.
            if (isSuccess && loggedAccount != null) {
              AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
              appConfig.loggedAccount = loggedAccount;
            } else {
              Alert.Show(mContext, getString(R.string.activity_splash_auto_login_failed));
            }
          }
          // A failed request (null after the retries and their alert) launches too, as a failed login does.
          launch();
        }
      };

      SimpleHttpClient httpClient = new SimpleHttpClient();
      httpClient.url = AppConfig.getUrl("https://{APP_DOMAIN}/app/member/login.json/");
      httpClient.httpResponseProcessor = responseProcessor;
      httpClient.post(nameValuePairs);
    } else {
      launch();
    }
  }

  private void processNotificationAction() {
    // Handles the queue front to back and removes each entry after handling it, so the list is
    // empty when this returns; only type 4 with a community shows a toast.
    while (mNotifications.size() > 0) {
      Notification notification = mNotifications.get(0);
      switch (notification.type) {
        default:
          break;
        case 4:
          if (notification.community != null) {
            Toast.makeText(mContext, "community 띄워야함", Toast.LENGTH_LONG).show();
          }
          break;
      }
      mNotifications.remove(0);
    }
  }

  // ------------------------------------------------------
  // # Private Methods - For Initializing
  // ------------------------------------------------------

  private void setupViews() {
    AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.imageview_progressbar)).getBackground();
    frameAnimation.start();

    // Retry sends the status request again and swaps the retry button back for the progress
    // animation.
    findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        processCheckStatus();
        findViewById(R.id.imageview_progressbar).setVisibility(View.VISIBLE);
        findViewById(R.id.button_retry).setVisibility(View.GONE);
      }
    });
  }

  // ------------------------------------------------------
  // # Overriding Methods - Activity Life Cycle
  // ------------------------------------------------------

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();

    Notification notification = null;
    if (getIntent() != null) {
      notification = (Notification) getIntent().getSerializableExtra("notification");
    }

    if (notification != null) {
      mNotifications.add(notification);
    }

    // A second launch, such as one from a notification, finishes at once. Its notification is
    // handled here only if the first instance has already started MainActivity; otherwise it stays
    // in this finishing instance's queue.
    if (sInstance != null) {
      mIsInstanceExists = true;
      finish();

      if (sInstance.mIsLaunched) {
        processNotificationAction();
      }
    } else {
      sInstance = this;

      // Start time for the one-second minimum that launch checks.
      mAppLaunchTime = Utility.getUnixtimeMili();

      Fabric.with(this, new Crashlytics());

      AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
      appConfig.initialize(mContext);

      PreferenceManager.initialize(mContext);

      SimpleHttpClient.init(mContext);

      appConfig.analyticsTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
      // Analytics hits are dispatched every 15 seconds.
      GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(15);

      appConfig.initUrls();
      appConfig.initCurrentWebLanguage();

      GCMManager gcmManager = (GCMManager) AbstractSingleton.getInstance(GCMManager.class);
      gcmManager.initialize(mContext);

      mHandler = new Handler();

      mRunnable = new Runnable() {
        @Override
        public void run() {
          launch();
        }
      };

      // Cleared before the first status request so the chain can run.
      isCustomExitRequested = false;

      processCheckStatus();
    }
  }

  @Override
  public void onBackPressed() {
    // Set before finish so any pending callback stops at the checks in launch and
    // processCheckStatus; processLogin reaches that check through launch.
    isCustomExitRequested = true;
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // A duplicate instance leaves sInstance set, because the first instance is still running.
    if (!mIsInstanceExists) {
      sInstance = null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          // When MainActivity returns RESULT_OK with isLoggedOut, LoginActivity opens with the
          // same request code, so its OK result comes back here too. Any other OK result finishes
          // the splash, and results other than RESULT_OK leave it open.
          if (intent != null && intent.getBooleanExtra("isLoggedOut", false)) {
            startActivityForResult(new Intent(mContext, LoginActivity.class), requestCode);
          } else {
            finish();
          }
        }
    }
  }

}
