/*
 * Sends each analytics event to both Firebase Analytics and the Facebook app-events logger with
 * the same parameter bundle. Callers use logEvent with an event name and an optional Bundle keyed
 * by the PARAM_ constants. The Facebook copy of the name has underscores turned into dashes, while
 * Firebase receives the name unchanged.
 */
package gg.op.common.utils

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import gg.op.lol.android.R

object EventLogger {

	/**
	 * Parameter Keys
	 */
	const val PARAM_GAME_MODE = "gameMode"
	const val PARAM_SERVER = "server"
	const val PARAM_ORDER = "order"
	const val PARAM_TAB = "tab"
	const val PARAM_COUNT = "count"
	const val PARAM_IS_SIGNING = "isSigning"
	const val PARAM_RESULT = "result"
	const val PARAM_MAP = "map"
	const val PARAM_GAME_TYPE = "gameType"
	const val PARAM_REFERRAL = "referral"

	/**
	 * For example, "OPGG_gameType_visit" becomes "OPGG-gameType-visit".
	 */
	private fun getEventNameWithDash(eventName: String) = eventName.replace("_", "-")

	private fun logFacebookEvent(context: Context, eventName: String, params: Bundle?) {
		val eventNameWithDash = getEventNameWithDash(eventName)
		// A new logger is created for each event, using the facebook_app_id string resource.
		AppEventsLogger.newLogger(context, context.getString(R.string.facebook_app_id))
			.logEvent(eventNameWithDash, params)
	}

	private fun logFirebaseEvent(context: Context, eventName: String, params: Bundle?) =
		FirebaseAnalytics.getInstance(context).logEvent(eventName, params)

	/**
	 * Log Firebase & Facebook
	 */
	fun logEvent(context: Context, eventName: String, params: Bundle? = null) {
		logFirebaseEvent(context, eventName, params)
		logFacebookEvent(context, eventName, params)
	}
}
