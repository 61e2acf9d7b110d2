/*
 * A callback that receives a request's parsed JSON object, or null when the request ended in an
 * error.
 */
package gg.op.lol.android.utility.simpleHttpClient;

import org.json.JSONObject;

public interface OnTaskCompleted{
    void onTaskCompleted(JSONObject result);
}
