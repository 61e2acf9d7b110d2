/*
 * Fixed event names paired with thin wrappers, each forwarding to EventLogger.logEvent, which
 * reports to Firebase and Facebook. Most wrappers send no parameters. A few build a one-entry
 * Bundle under an EventLogger PARAM_ key, and logPredictPush forwards a caller-built Bundle as it
 * is.
 */
package gg.op.common.utils

import android.content.Context
import android.os.Bundle

object OPGGEventTracker {

	/**
	 * Event Keys
	 */

	private const val OPGG_GAME_TYPE_VISIT = "OPGG_gameType_visit"
	private const val OPGG_GAME_TYPE_CHANGE_GAMES = "OPGG_gameType_changeGames"
	private const val OPGG_GAME_TYPE_CLICK_PROFILE = "OPGG_gameType_clickProfile"
	private const val OPGG_GAME_TYPE_CLICK_SETTING = "OPGG_gameType_clickSetting"
	private const val OPGG_GAME_TYPE_SETTING_CLICK_PUSH_OFF = "OPGG_gameType_setting_clickPushOff"
	private const val OPGG_GAME_TYPE_MEMBER_SIGNING = "OPGG_member_signing"
	private const val OPGG_INVALID_FCM_TOKEN = "OPGG_invalid_fcm_token"
	private const val FCM_PREDICT_PUSH = "FCM_predict_push"

	/**
	 * Event
	 */

	fun logEventGameTypeVisit(context: Context) =
		EventLogger.logEvent(context, OPGG_GAME_TYPE_VISIT)

	fun logEventGameTypeChangeGames(context: Context) =
		EventLogger.logEvent(context, OPGG_GAME_TYPE_CHANGE_GAMES)

	/**
	 * The int login state is sent under the isSigning key, the same key that logEventMemberSigning
	 * uses.
	 */
	fun logEventGameTypeClickProfile(context: Context, islogged: Int) =
		EventLogger.logEvent(context, OPGG_GAME_TYPE_CLICK_PROFILE, Bundle().apply {
			putInt(EventLogger.PARAM_IS_SIGNING, islogged)
		})

	fun logEventGameTypeClickSetting(context: Context) =
		EventLogger.logEvent(context, OPGG_GAME_TYPE_CLICK_SETTING)

	/**
	 * The game type is sent as a string under the gameType key.
	 */
	fun logEventGameTypeSettingClickPushOff(context: Context, gameType: String) =
		EventLogger.logEvent(context, OPGG_GAME_TYPE_SETTING_CLICK_PUSH_OFF, Bundle().apply {
			putString(EventLogger.PARAM_GAME_TYPE, gameType)
		})

	fun logEventMemberSigning(context: Context, isSigning: Int) =
		EventLogger.logEvent(context, OPGG_GAME_TYPE_MEMBER_SIGNING, Bundle().apply {
			putInt(EventLogger.PARAM_IS_SIGNING, isSigning)
		})

	fun logEventInvalidFcmToken(context: Context) =
		EventLogger.logEvent(context, OPGG_INVALID_FCM_TOKEN)

	/**
	 * Parameter keys come entirely from the caller's bundle.
	 */
	fun logPredictPush(context: Context, params: Bundle) =
		EventLogger.logEvent(context, FCM_PREDICT_PUSH, params)
}
