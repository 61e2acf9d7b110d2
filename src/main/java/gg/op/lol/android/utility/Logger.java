/*
 * Makes opgg_-prefixed log tags of at most 23 characters and sends error messages to Log.e.
 */
package gg.op.lol.android.utility;

import android.util.Log;

public class Logger {
    private static final int LOG_PREFIX_LENGTH="opgg_".length();
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }
    public static String makeLogTag(String str) {
        // Names over 18 characters keep only their first 17, giving a 22-character tag.
        if (str.length() > 23 - LOG_PREFIX_LENGTH) {
            return "opgg_"+str.substring(0, 23-LOG_PREFIX_LENGTH-1);
        }
        return "opgg_"+str;
    }
    public static void LOGE(String tag, String message) {
            Log.e(tag, message);
    }
}
