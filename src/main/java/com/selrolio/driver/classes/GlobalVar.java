/*
 * Static helpers shared across screens: the server base URL, a request code, a single progress
 * dialog, error logging and coloured snackbars.
 */
package com.selrolio.driver.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

public class GlobalVar {

    /**
     * Request code for opening the no-internet screen for a result, as the OTP tests assert.
     */
    public static final int NO_INTERNET_REQUEST_CODE = 100;

    // Base URL of the NewApp server; points at the stand-in (stubs/newapp) on this machine.
    public static String ServerAddress = "http://127.0.0.1:8080/";

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        // Dismisses any earlier dialog first, so at most one progress dialog is held and shown at
        // a time.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second hide does nothing.
        progressDialog = null;
    }

    public static void errorLog(String tag, String key, String value) {
        Log.e(tag, key + " : " + value);
    }

    public static void showSnackBar(View view, String message, Context context, int colour) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // colour is a colour resource id resolved through the context, not a raw ARGB value.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, colour));
        snackbar.show();
    }
}
