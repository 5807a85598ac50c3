/*
 * Checks that the no-internet screen ignores Back while offline and finishes with RESULT_OK once a
 * network is active again.
 */
package com.selrolio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.selrolio.driver.Activities.NoInternetConnectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoInternetConnectionActivityTest {

    @Test
    public void backClosesOnlyOnceOnline() {
        NoInternetConnectionActivity activity = Robolectric.setupActivity(NoInternetConnectionActivity.class);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Saves Robolectric's default connected network so it can be restored after going offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        assertEquals("No Internet Connectivity", ((TextView) activity.findViewById(R.id.txtNoInterNet)).getText().toString());

        OtpScreenActivityTest.setOffline(activity);
        activity.onBackPressed();
        // While offline, Back must leave the activity running.
        assertFalse(activity.isFinishing());

        // Restoring the saved network makes the next Back finish the screen and hand an OK result
        // to the caller.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
