/*
 * Reads and writes typed values in the app's default SharedPreferences, which are cached on first
 * use from whichever context arrives first. Missing keys read as 0, 0L, false or an empty string,
 * and every write is applied asynchronously with apply.
 */
package gg.op.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PrefUtils {

    private var sharedPreference: SharedPreferences? = null
    private const val defaultLongValue = 0L
    private const val defaultBooleanValue = false
    private const val defaultStringValue = ""
    private const val defaultIntValue = 0

    private fun getInstance(context: Context): SharedPreferences {
        if (sharedPreference == null)
            sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)

        return sharedPreference!!
    }

    fun getPrefBoolean(context: Context, key: String): Boolean {
        return getInstance(context).getBoolean(key, defaultBooleanValue)
    }

    fun getPrefInt(context: Context, key: String): Int {
        // Reading a key that was stored under another type, such as a Long saved through putPref,
        // throws ClassCastException.
        return getInstance(context).getInt(key, defaultIntValue)
    }

    fun getPrefLong(context: Context, key: String): Long {
        return getInstance(context).getLong(key, defaultLongValue)
    }

    fun getPrefString(context: Context, key: String): String {
        return getInstance(context).getString(key, defaultStringValue) ?: ""
    }

    fun putPref(context: Context, key: String, value: Long) {
        // apply writes to disk in the background, but a read made right after it already sees the
        // new value in memory.
        getInstance(context).edit()?.putLong(key, value)?.apply()
    }

    fun putPref(context: Context, key: String, value: Int) {
        getInstance(context).edit()?.putInt(key, value)?.apply()
    }

    /**
     * Passing null removes the key, so getPrefString then returns the empty default.
     */
    fun putPref(context: Context, key: String, value: String?) {
        getInstance(context).edit()?.putString(key, value)?.apply()
    }

    fun putPref(context: Context, key: String, value: Boolean) {
        getInstance(context).edit()?.putBoolean(key, value)?.apply()
    }
}
