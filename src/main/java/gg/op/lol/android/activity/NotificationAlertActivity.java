/*
 * Receives a push notification bundle as intent extras and, when push is enabled in preferences,
 * posts it as a system notification, wakes the screen and reacts by notification type. onCreate
 * hands the extras to processNotification; when that reports nothing shown, the activity finishes
 * at once, and a duplicate notification also relaunches SplashActivity. Duplicates are detected by
 * receivedDate against a static list shared by all instances in the process.
 */
package gg.op.lol.android.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import gg.op.lol.android.R;
import gg.op.lol.android.model.notification.Notification;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.PreferenceManager;
import gg.op.lol.android.utility.PushWakeLock;

import java.util.ArrayList;
import java.util.List;

public class NotificationAlertActivity extends BaseActivity {
    /**
     * Received dates of each notification accepted in this process; being static, it outlives each
     * activity instance and catches the same push delivered twice.
     */
    private static List<Long> sCachedDates;

    /**
     * Set only for a duplicate notification; onCreate reads it after processNotification to launch
     * SplashActivity instead of just closing.
     */
    private boolean mIsLaunchSplashRequired;

    //-----------------------------------------------------------------------------------
    public NotificationAlertActivity() {
        // Only the first instance creates the list; later instances keep the dates already
        // collected.
        if (sCachedDates == null)
            sCachedDates = new ArrayList<>();
    }

    //-----------------------------------------------------------------------------------
    private boolean processNotification(Bundle bundle) {
        // Becomes true once a system notification has been posted, whatever the type handling does
        // next; it stays false when push is disabled, InitFromBundle yields null, or the
        // notification is a duplicate.
        boolean isNotificationAlertShown = false;

        //------------------------------
        boolean isPushEnabled = PreferenceManager.getBoolean(mContext, "config.isPushEnabled");

        if (!isPushEnabled)
            return isNotificationAlertShown;

        //------------------------------
        final Notification notification = Notification.InitFromBundle(bundle);

        if (notification == null) {
            //do nothing.


        } else {
            //------------------------------
            if (sCachedDates.contains(notification.receivedDate)) {
                // 중복 수신 무시.
                mIsLaunchSplashRequired = true;
                return isNotificationAlertShown;
            }
            else {
                sCachedDates.add(notification.receivedDate);
            }

            // Applied only after the duplicate check, so a repeated delivery neither wakes the
            // screen nor posts again.
            setDeviceOptions();

            //------------------------------
            // intent
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.putExtra("notification", notification);
            // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already in the task and drops
            // anything above it; NEW_TASK lets it start as a new task when none exists.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears all of this app's earlier notifications so only the newest push remains.
            manager.cancelAll();

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so a tap carries the latest notification's data.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            //------------------------------
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mContext)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(notification.title)
                            .setContentText(notification.message)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setTicker(notification.message)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);

            android.app.Notification n = mBuilder.build();
            // -1 sets every default bit (sound, vibration, lights), the value of
            // Notification.DEFAULT_ALL.
            n.defaults = -1;
            n.flags = n.flags | android.app.Notification.FLAG_AUTO_CANCEL;

            // The id comes from a string resource and must parse as an integer or
            // NumberFormatException is thrown; one fixed id means each new notification replaces
            // the previous one.
            int version = Integer.parseInt(getString(R.string.notification_number));
            manager.notify(version, n);

            //------------------------------
            isNotificationAlertShown = true;

            // Types 1 and 3 show a dialog that keeps the activity open until a button is pressed,
            // type 2 shows a long toast and closes, and any other type just closes; the posted
            // notification stays in every case.
            switch (notification.type) {
                case 1:
                case 3:
                    Alert alert = new Alert();
                    alert.context = mContext;
                    alert.title = (notification.title == null ? getString(R.string.app_name) : notification.title);
                    alert.message = notification.message;
                    alert.confirmTitle = "열기";
                    alert.confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                            // finish() only schedules the close, so the start below still runs:
                            // type 3 opens linkUrl in a viewer app and type 1 reopens
                            // SplashActivity with the notification.
                            if (notification.type == 3) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.linkUrl));
                                startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(mContext, SplashActivity.class);
                                intent.putExtra("notification", notification);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    };
                    alert.cancelTitle = getString(R.string.alertdialog_title_close);
                    alert.cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    };
                    alert.show();
                    break;

                case 2:
                    Toast.makeText(mContext, notification.message, Toast.LENGTH_LONG).show();
                    finish();
                    break;

                default:
                    finish();
                    break;
            }
        }

        return isNotificationAlertShown;
    }

    //-----------------------------------------------------------------------------------
    private void setDeviceOptions() {
        PushWakeLock.acquireCpuWakeLock(this);
        PushWakeLock.releaseCpuLock();

        // These flags let the activity and its alert appear over the lock screen and turn the
        // display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    //-----------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added to the window, so this
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean isNotificationAlertShown = false;

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The intent is cleared once its extras are read, so getIntent() on this instance
            // returns null afterwards.
            setIntent(null);
            if (bundle != null)
                isNotificationAlertShown = processNotification(bundle);
        }

        // A missing intent or bundle also leaves this false; the activity then closes, and it
        // launches SplashActivity only for a duplicate.
        if (!isNotificationAlertShown) {
            finish();

            if (mIsLaunchSplashRequired) {
                Intent splashIntent = new Intent(mContext, SplashActivity.class);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
            }
        }
    }
}
