/*
 * Persists the selected game type as an int preference and reads it back with a default.
 */
package gg.op.common.utils

import android.content.Context

import gg.op.base.utils.PrefUtils
import gg.op.common.enums.GameType

object GameHistoryManager {

	private const val GAME_TYPE = "key_game_type"

	fun getGameType(context: Context)	:Int {
		val pref = PrefUtils.getPrefInt(context, GAME_TYPE)
		// A stored 0 is treated as unset and returned as GameType.LOL.code.
		return if (pref == 0) GameType.LOL.code else pref
	}

	fun putGameType(context: Context, gameType: Int) {
		PrefUtils.putPref(context, GAME_TYPE, gameType)
	}
}
