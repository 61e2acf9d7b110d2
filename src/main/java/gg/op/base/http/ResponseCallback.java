/*
 * Receives a Retrofit call's outcome: onResponse may throw parse errors, and onFailure gets the
 * call, response and cause.
 */
package gg.op.base.http;

import gg.op.base.exception.DataParseException;
import org.json.JSONException;

public interface ResponseCallback {
    <T> void onResponse(retrofit2.Response<T> response) throws DataParseException, JSONException;
    <T> void onFailure(retrofit2.Call<T> call, retrofit2.Response<T> response, Throwable t);
}
