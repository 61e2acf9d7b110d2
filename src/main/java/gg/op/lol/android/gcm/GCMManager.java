package gg.op.lol.android.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.PreferenceManager;

import java.io.IOException;

/**
 * Holds the GCM registration id. It is read from preferences, or requested once in the background.
 */
public class GCMManager extends AbstractSingleton {
	static final String TAG = Logger.makeLogTag(GCMManager.class);
	
	private volatile boolean mIsInitialized;
	
	public String registrationId;
	
	GoogleCloudMessaging gcm;
	
	Context mContext;

	/**
	 * Left empty because getInstance calls init on every access. Setup happens in initialize
	 * instead.
	 */
	@Override
	public void init() {
	}

	public void initialize(Context context) {
		this.mContext = context;
		
		// Only the first call, or the first after a failed registration, loads or requests an id.
		// Other calls just replace the stored context.
		if(!mIsInitialized) {
			mIsInitialized = true;
			registrationId = PreferenceManager.get(mContext, "gcmRegistrationId");
			// A stored id skips registration, and gcm then stays null.
			if(registrationId == null) {
				gcm = GoogleCloudMessaging.getInstance(context);
				register();
			}
		}
	}
	
	private void register() {
		new AsyncTask(){
			@Override
			protected Object doInBackground(Object... params) {
				
				try {
					String registrationId = gcm.register("YOUR_GCM_SENDER_ID");
					
					Logger.LOGE(TAG, "registrationId received");
					
					// Set from the background thread, so readers may see null until this runs.
					// After an IOException the id stays null until the next initialize call retries.
					GCMManager.this.registrationId = registrationId;
					PreferenceManager.set(mContext, "gcmRegistrationId", registrationId);
				}
				catch(IOException e) {
					Logger.LOGE(TAG, "Registration Error: " + e.getMessage());
					mIsInitialized = false;
				}
				
				return true;
			}
			
		}.execute(null, null, null);	
	}
}
