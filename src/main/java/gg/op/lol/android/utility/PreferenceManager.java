/*
 * Stores string settings in one private SharedPreferences file, with booleans kept as the text
 * "true". initialize seeds defaults only for keys not yet set, so saved choices survive.
 */
package gg.op.lol.android.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public static void initialize(Context context) {
        // isPushEnabled
        if (get(context, "config.isPushEnabled") == null) {
            set(context, "config.isPushEnabled", "true");
        }

        // autoplayOnData
        if (get(context, "config.autoplayOnData")==null) {
            set(context, "config.autoplayOnData", "true");
        }
    }

    /**
     * Any value other than exactly "true", including a missing key, reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return "true".equals(get(context, key));
    }
    public static String get(Context context, String key) {
        if (context == null || key == null) return null;

        SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public static void set(Context context, String key, String value) {
        if (context == null || key == null) return;

        SharedPreferences pref = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Passing null removes the key; apply writes to disk asynchronously, but later get calls
        // in the process already see the change.
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
    }
}
