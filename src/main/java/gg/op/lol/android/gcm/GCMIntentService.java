/*
 * Handles each incoming cloud message intent by reading its extras and the message type that
 * GoogleCloudMessaging reports. Send errors and server-side deletions are only logged, while a
 * regular message opens NotificationAlertActivity carrying the message extras. The intent is
 * always handed back to GCMBroadcastReceiver.completeWakefulIntent at the end, whatever its type
 * or content.
 */
package gg.op.lol.android.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import gg.op.lol.android.activity.NotificationAlertActivity;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;

public class GCMIntentService extends IntentService {
	private static final String TAG = Logger.makeLogTag(GCMIntentService.class);
	
	public GCMIntentService() {
		// The tag also becomes the name of the IntentService worker thread.
		super(TAG);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		
		if(!extras.isEmpty()) {
			if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Logger.LOGE(TAG, "Send error: " + extras.toString());
			}
			else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Logger.LOGE(TAG, "Deleted messages on server: " + extras.toString());
			}
			else if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)){
				Logger.LOGE(TAG, "Notification Received");
				Intent i = new Intent(this, NotificationAlertActivity.class);
				// The receive time is added before copying, so the activity gets it with the other
				// extras.
				extras.putLong("__receivedDate__", Utility.getUnixtimeMili());
				i.putExtras(extras);
				// An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
			}
		}
		// This runs for every intent, including empty ones and unknown types.
		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}
}
