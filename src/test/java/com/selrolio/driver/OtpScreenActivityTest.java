/*
 * Robolectric tests for the OTP screen, opened with a fixed intent that carries an id, the
 * expected key 1234, a result, a mobile number and a status flag. A correct PIN with status "true"
 * logs the driver in and goes to the home screen. With status "false", it goes to the update
 * screen instead. Offline, it opens the no-internet screen for a result. The static helpers are
 * shared with other test classes.
 */
package com.selrolio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;
import com.selrolio.driver.Activities.HomeActivity;
import com.selrolio.driver.Activities.NoInternetConnectionActivity;
import com.selrolio.driver.Activities.OtpScreenActivity;
import com.selrolio.driver.Activities.UpdateActivity;
import com.selrolio.driver.classes.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtpScreenActivityTest {

    static OtpScreenActivity open(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpScreenActivity.class)
                .putExtra("id", "42").putExtra("key", "1234").putExtra("result", "true")
                .putExtra("mobile", "9876543210").putExtra("status", status);
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(OtpScreenActivity.class, intent).setup().get();
    }

    static void setOffline(Context context) {
        // A null active network is what the connectivity check reads as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static TextView enter(OtpScreenActivity activity, String pin) {
        ((Pinview) activity.findViewById(R.id.pinview)).setText(pin);
        TextView txtContinue = activity.findViewById(R.id.txtConinue);
        txtContinue.performClick();
        return txtContinue;
    }

    @Test
    public void verifyOtp() {
        OtpScreenActivity activity = open("true");
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.txtMobileNumber)).getText().toString());
        // A full but wrong PIN must turn the Continue text white and show the wrong-OTP dialog.
        assertEquals(Color.WHITE, enter(activity, "1111").getCurrentTextColor());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Wrong OTP !!! Enter Correct OTP", ((TextView) dialog.findViewById(R.id.txtError)).getText().toString());
        // The close icon must dismiss the dialog.
        dialog.findViewById(R.id.imfClose).performClick();
        assertFalse(dialog.isShowing());
        // An empty PIN must turn the Continue text black.
        assertEquals(Color.BLACK, enter(activity, "").getCurrentTextColor());

        enter(activity, "1234");
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences preferences = activity.getSharedPreferences("driver", Context.MODE_PRIVATE);
        assertEquals("42", preferences.getString("UID", null));
        // Both login flags must be true. The UID comes from the intent's id extra, 42.
        assertTrue(preferences.getBoolean("Login", false) && preferences.getBoolean("KeepMeLogin", false));

        activity = open("false");
        enter(activity, "1234");
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The id and a "fromOtp" status are passed on, joined into one string so that one
        // assertion checks both.
        assertEquals("42 fromOtp", update.getStringExtra("id") + " " + update.getStringExtra("status"));

        activity = open("true");
        setOffline(activity);
        // Even the correct key must not log in while offline.
        enter(activity, "1234");
        assertNoInternetOpened(activity);
    }

    static void assertNoInternetOpened(OtpScreenActivity activity) {
        // Reads the next activity started for a result; both its target and its request code are
        // asserted below.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NoInternetConnectionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(GlobalVar.NO_INTERNET_REQUEST_CODE, started.requestCode);
    }
}
