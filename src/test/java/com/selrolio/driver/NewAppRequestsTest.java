/*
 * Robolectric tests that drive the registration and OTP-resend screens against a local HTTP server
 * started fresh for each test. Before each test, the server's address is written into
 * GlobalVar.ServerAddress so the app's requests reach it, and the server records what each
 * endpoint receives. Network work runs off the main thread, so waitFor polls a condition while
 * pumping the main looper until the condition holds or about ten seconds pass.
 */
package com.selrolio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selrolio.driver.Activities.LoginActivity;
import com.selrolio.driver.Activities.OtpScreenActivity;
import com.selrolio.driver.Activities.RegistrationActivity;
import com.selrolio.driver.classes.GlobalVar;

import newapp.NewAppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewAppRequestsTest {

    private NewAppServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so separate runs do not collide.
        server = new NewAppServer(0);
        GlobalVar.ServerAddress = server.address();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds in all. Each round idles the main looper so
        // that Volley's callbacks, delivered there, get to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static String dialogText() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txtError);
        // Returns an empty string when the dialog has no error text view, so the comparison fails
        // instead of throwing.
        return text == null ? "" : text.getText().toString();
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void registerDriver() throws Exception {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        int[] fields = {R.id.etxName, R.id.etxMobileNumber, R.id.etxVechicleName, R.id.etxVechicleNumber, R.id.etxVechcleModel, R.id.etxAvailableSeats};
        String[] prompts = {"Enter Your Name", "Enter Your Mobile Number", "Enter Vechicle Name", "Enter Vechicle Number", "Enter Vechicle Model Number", "Enter Avialable Seats"};
        String[] keys = {"DriverName", "drivercno", "VehicleName", "VehicleNumber", "ModelOfVehicle", "Seats"};
        String[] values = {"Ravi", "9876543210", "Swift", "MH12AB1234", "VXi", "4"};
        for (int i = 0; i < fields.length; i++) {
            // Each save with the next field still blank must show that field's prompt, in field
            // order. The value is then filled in with surrounding spaces.
            activity.findViewById(R.id.txtSave).performClick();
            assertEquals(prompts[i], dialogText());
            ((EditText) activity.findViewById(fields[i])).setText(" " + values[i] + " ");
        }
        // No request may reach the server while any field is empty.
        assertTrue(server.registrations.isEmpty());

        activity.findViewById(R.id.txtSave).performClick();
        waitFor(() -> dialogText().startsWith("Your registration is in process"));
        for (int i = 0; i < keys.length; i++) {
            // The server must receive the values without the added spaces, so the form is expected
            // to trim its input.
            assertEquals(values[i], server.registrations.get(0).getString(keys[i]));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imfClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the success dialog must start the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the server stopped, the next save fails to connect, and the snackbar must show the
        // no-internet message.
        server.stop();
        activity = Robolectric.setupActivity(RegistrationActivity.class);
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.txtSave).performClick();
        // Effectively final copy for the lambda, because activity is reassigned above.
        RegistrationActivity failed = activity;
        waitFor(() -> snackbarText(failed).equals(failed.getString(R.string.error_no_internet)));
    }

    @Test
    public void resendOtp() throws Exception {
        OtpScreenActivity activity = OtpScreenActivityTest.open("true");
        activity.findViewById(R.id.txtResendCode).performClick();
        // The resend posts the launch intent's key, 1234, for the number 9876543210.
        waitFor(() -> "1234".equals(server.keysSent.get("9876543210")));

        // While offline, resending must open the no-internet screen for a result.
        OtpScreenActivityTest.setOffline(activity);
        activity.findViewById(R.id.txtResendCode).performClick();
        OtpScreenActivityTest.assertNoInternetOpened(activity);
    }
}
