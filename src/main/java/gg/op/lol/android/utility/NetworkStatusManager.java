/*
 * Reports the current connection type as an int through the system ConnectivityManager, checking
 * Wi-Fi before mobile data. Callers reach it through a lazily created shared instance.
 */
package gg.op.lol.android.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusManager {
	private static volatile NetworkStatusManager instance = null;
	
	/**
	 * Double-checked locking: the volatile field and the second null check inside the lock keep
	 * racing threads from creating two instances.
	 */
	public static NetworkStatusManager getInstance() {
        if(instance == null) {
            synchronized (NetworkStatusManager.class) {
                if(instance == null) {
                    instance = new NetworkStatusManager();
                }
            }
        }
        return instance;
    }
	
	private boolean getWifiState(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean get3GState(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	// 0 : none, 1: wifi, 2: 3g
	public int getNetType(Context context) {
		int nResult = 0;
		// Wi-Fi wins when both are connected, so 1 is returned even if mobile data is also up; a
		// null NetworkInfo counts as not connected.
		if (getWifiState(context)) {
			nResult = 1;
		} else if (get3GState(context)) {
			nResult = 2;
		} else {
			nResult = 0;
		}
		return nResult;
	}
}
