/*
 * Turns a Volley error into a user-facing message. Timeouts, network failures and all other errors
 * map to string resources. Server and auth failures prefer a "message" field from the response's
 * JSON body.
 */
package com.selrolio.driver.classes;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.selrolio.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyErrorHelper {

    public static String getMessage(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getString(R.string.error_timeout);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return serverMessage((VolleyError) error, context);
        } else if (error instanceof NetworkError) {
            // NoConnectionError is a NetworkError subclass, so it also yields the no-internet
            // text.
            return context.getString(R.string.error_no_internet);
        }
        return context.getString(R.string.error_generic);
    }

    private static String serverMessage(VolleyError error, Context context) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body is decoded with the platform default charset. A non-JSON body, such as
                // an HTML error page, throws here and falls back to the server error text.
                JSONObject answer = new JSONObject(new String(error.networkResponse.data));
                if (answer.has("message")) {
                    return answer.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Also reached when there is no response, no body, or JSON without a "message" key.
        return context.getString(R.string.error_server);
    }
}
