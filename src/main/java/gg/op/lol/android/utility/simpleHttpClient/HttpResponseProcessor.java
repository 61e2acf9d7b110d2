/*
 * Receives the raw string result of a request and copies the shared HTTP client's cookies into the
 * WebView cookie store. It then parses the string as JSON and passes it to the OnTaskCompleted
 * callback. An error result marked for re-request is sent again with the same URL, method,
 * parameters and Accept value, which the background task stores here before each request. Other
 * errors are shown as a snackbar or an alert and reach the callback as null.
 */
package gg.op.lol.android.utility.simpleHttpClient;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.NameValuePair;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Snackbar;

import java.util.List;

import org.json.JSONObject;

public class HttpResponseProcessor {
	private static final String TAG = Logger.makeLogTag(HttpResponseProcessor.class);

	public Context context = null;
	public String defaultErrorMessage = null;

	/**
	 * Once set, it stays true, so every later callback on this processor also receives null.
	 */
	public boolean isFitalError = false;
	public ViewGroup snackBarAttachView = null;
	public OnTaskCompleted onTaskCompleted = null;
	public DialogInterface.OnClickListener confirmListener = null;

	private String mUrl;
	private String mAccept;
	private List<NameValuePair> mPostParams;
	private boolean mIsRequestByPost;

	private int mRetryCount; //for request fital error only

	public HttpResponseProcessor() { }

	public HttpResponseProcessor(Context context, OnTaskCompleted callback) {
		this.context = context;
		this.onTaskCompleted = callback;
	}

	public void onTaskCompleted(String result) {
		//syncing cookie
		try {
			List<Cookie> cookies = SimpleHttpClient.sDefaultHttpClient.getCookieStore().getCookies();
			if (cookies != null) {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				for (int i = 0; i < cookies.size(); i++) {
					Cookie cookie = cookies.get(i);
					String cookieString = cookie.getName() + "=" + cookie.getValue();

					// Each cookie is registered as a name=value pair for the most recently
					// requested URL.
					cookieManager.setCookie(mUrl, cookieString);
				}

				// API 21 and above persist cookies through flush, while older versions go through
				// the CookieSyncManager kept in AppConfig.
				if(Build.VERSION.SDK_INT >= 21){
					cookieManager.flush();
				} else {
					AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
					appConfig.cookieSyncManager.sync();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//syncing cookie end

		JSONObject jsonObj;
		boolean isCallbackCalled = false;
		try {
			jsonObj = new JSONObject(result);

			if (jsonObj.has("fitalError")) {
				if (jsonObj.has("isShouldReRequest") && jsonObj.getBoolean("isShouldReRequest")) {
					// Allows up to three re-requests. The first failure makes the count 1 and
					// retries, and the fourth makes it 4 and falls through to the error path. A
					// retry returns without calling back, because the new request reports to this
					// same processor.
					this.mRetryCount++;
					if (this.mRetryCount <= 3) {
						SimpleHttpClient HttpClient = new SimpleHttpClient(mUrl, this);
						HttpClient.accept = this.mAccept;
						if (mIsRequestByPost) {
							HttpClient.post(this.mPostParams);
						} else {
							HttpClient.get();
						}
						return;
					}
				}

				this.isFitalError = true;

				String errorMessage = jsonObj.has("message")
						? jsonObj.getString("message")
						: this.defaultErrorMessage;

				if (this.context != null) {
					if (snackBarAttachView != null) {
						Snackbar.Error(this.context, errorMessage, this.snackBarAttachView);
					} else {
						Alert alert = new Alert();
						alert.context = this.context;
						alert.message = errorMessage;
						alert.confirmListener = this.confirmListener;
						alert.show();
					}
				}

			}

			isCallbackCalled = true;
			// The flag is set before the call so that an exception thrown inside the callback is
			// not followed by a second, null callback.
			onTaskCompleted.onTaskCompleted(this.isFitalError ? null : jsonObj);

		} catch (Exception e) {
			e.printStackTrace();
			if (!isCallbackCalled && onTaskCompleted != null) {
				this.isFitalError = true;
				onTaskCompleted.onTaskCompleted(null);
			}
		}

	}

	public void setAccept(String accept) {
		this.mAccept = accept;
	}

	public void setPostParam(List<NameValuePair> params) {
		this.mPostParams = params;
	}

	public void setRequestByPost(boolean isRequestByPost) {
		this.mIsRequestByPost = isRequestByPost;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}
}
