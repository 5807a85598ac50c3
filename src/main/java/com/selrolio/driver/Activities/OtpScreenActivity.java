/*
 * Checks a one-time PIN that arrives in the launching intent's extras. The user types it into a
 * Pinview, and the app compares it on the device with the "key" extra; no server call verifies it.
 * On a match with a connection, the user id and login flags are saved in PreferenceUtils, and the
 * "status" extra picks HomeActivity ("true") or UpdateActivity (anything else). Resend posts the
 * same PIN and mobile number through the shared Volley queue. When offline at either step,
 * NoInternetConnectionActivity is opened for a result.
 */
package com.selrolio.driver.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.goodiebag.pinview.Pinview;
import com.selrolio.driver.R;
import com.selrolio.driver.classes.ConnectionDector;
import com.selrolio.driver.classes.CustomJSONObjectRequest;
import com.selrolio.driver.classes.CustomVolleyRequestQueue;
import com.selrolio.driver.classes.GlobalVar;
import com.selrolio.driver.classes.PreferenceUtils;
import com.selrolio.driver.classes.VolleyErrorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpScreenActivity extends AppCompatActivity {

    Context context;
    private TextView txtChangeNumber;
    private TextView txtResendCode;
    private Pinview pinview;
    ConnectionDector dector;
    TextView txtConinue;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Tag for GlobalVar.errorLog, taken from the runtime class name.
     */
    String TAG = this.getClass().getSimpleName();
    private TextView txtMobileNumber;
    String token;
    PreferenceUtils preferenceUtils;
    Context mContext;
    private RequestQueue mQueue;
    /**
     * All five are filled from intent extras in onCreate. randomPIN is the expected PIN, compared
     * as a string and parsed to int only for resend.
     */
    private String id,result,mobNumber,status,randomPIN;
    private PreferenceUtils preference;
    private static final int REQUEST_CODE_READ_SMS = 101;
    private static final int READ_SMS_PERMISSION_CODE = 101;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);
        mContext = this;
        context = OtpScreenActivity.this;
        preferenceUtils = new PreferenceUtils(context);
        dector = new ConnectionDector(context);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.verificationLayout);
        mQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        preference = new PreferenceUtils(OtpScreenActivity.this);

        // The launching intent must carry these extras; status and key are later used without null
        // checks.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        randomPIN = bundle.getString("key");
        result = bundle.getString("result");
        mobNumber = bundle.getString("mobile");
        status = bundle.getString("status");

        txtResendCode  = (TextView)findViewById(R.id.txtResendCode);
        txtMobileNumber = (TextView)findViewById(R.id.txtMobileNumber);
        txtConinue = (TextView)findViewById(R.id.txtConinue);
        pinview = (Pinview)findViewById(R.id.pinview);
        txtMobileNumber.setText(mobNumber);


        txtResendCode.setOnClickListener(v -> {
            if (dector.isConnectingToInternet()) {
                // The original PIN is sent again, so a resend does not change what the Pinview is
                // compared against. parseInt needs randomPIN to be all digits, e.g. "4271" is sent
                // as 4271.
                resendOtp(Integer.parseInt(randomPIN));
            } else {
                startActivityForResult(new Intent(context, NoInternetConnectionActivity.class), GlobalVar.NO_INTERNET_REQUEST_CODE);
                overridePendingTransitionEnter();
            }
        });


        // An empty value only sets the Continue text black. A non-empty value sets it white and
        // also attaches the click handler below.
        pinview.setPinViewEventListener((Pinview pinview, boolean b) -> {

            if(pinview.getValue().isEmpty()){
                txtConinue.setTextColor(getResources().getColor(R.color.black));
            }else{
                txtConinue.setTextColor(getResources().getColor(R.color.white));

                // Each event replaces the previous click listener. The handler reads
                // pinview.getValue() at click time, not the value it had when the listener was
                // attached.
                txtConinue.setOnClickListener(v -> {

                    // This is an exact string match against the "key" extra; for example "4271"
                    // matches only "4271", not "04271".
                    if (pinview.getValue().equals(randomPIN)){
                        if(dector.isConnectingToInternet()){

                            // Both branches store the same login state and differ only in where
                            // they go. "true" opens HomeActivity; any other status opens
                            // UpdateActivity with the id and a "fromOtp" marker.
                            if (status.equals("true")){

                                preferenceUtils.setUID(id);
                                preferenceUtils.setLogin(true);
                                preferenceUtils.setKeepMeLoin(true);

                                startActivity(new Intent(context, HomeActivity.class));
                                overridePendingTransitionEnter();
                                finish();
                            }else{

                                preferenceUtils.setUID(id);
                                preferenceUtils.setLogin(true);
                                preferenceUtils.setKeepMeLoin(true);

                                Intent intent = new Intent(context, UpdateActivity.class);
                                intent.putExtra("id",id);
                                intent.putExtra("status","fromOtp");
                                // NEW_TASK | CLEAR_TASK removes every activity in the current
                                // task, so back from UpdateActivity cannot return to this screen
                                // or earlier ones.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                                overridePendingTransitionEnter();
                                finish();
                            }

                        }else{
                            startActivityForResult(new Intent(context, NoInternetConnectionActivity.class), GlobalVar.NO_INTERNET_REQUEST_CODE);
                            overridePendingTransitionEnter();
                        }

                    }else{
                        dialogErrorTwo();
                    }


                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is done on return from the offline screen; the user must tap again to retry.
        if (requestCode == GlobalVar.NO_INTERNET_REQUEST_CODE){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts cno and key as JSON to SendOtpToNumber. The progress dialog shown first is hidden at
     * the start of both callbacks, so it never stays on screen after a reply or an error.
     */
    private void resendOtp(int key) {

        GlobalVar.showProgressDialog(OtpScreenActivity.this, "Loading....", false);
        String url = GlobalVar.ServerAddress + "NewApp/SendOtpToNumber";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cno", mobNumber);
            jsonObject.put("key", key);
            GlobalVar.errorLog(TAG, "url", url);
            // the OTP key is left out of the log
            GlobalVar.errorLog(TAG, "params", "cno=" + mobNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomJSONObjectRequest request = new CustomJSONObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            GlobalVar.hideProgressDialog();
            GlobalVar.errorLog(TAG, "SendOtpToUser", response.toString());

            try {
                boolean result = response.getBoolean("result");
                // A true result needs no further UI. A false value, a missing field or a parse
                // error all fall through to the failure snackbar.
                if (result) return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GlobalVar.showSnackBar(coordinatorLayout, "Could not resend the OTP, try again", context, R.color.colorPrimary);

        }, error -> {
            GlobalVar.hideProgressDialog();
            // The snackbar text comes from VolleyErrorHelper, not from error.toString() itself.
            if (error.toString() != null && error.toString().length() > 0) {
                GlobalVar.showSnackBar(coordinatorLayout, VolleyErrorHelper.getMessage(error, context), context, R.color.colorPrimary);
            }
        });

        // The "get" tag lets this request be found on the queue by tag, for example to cancel it.
        request.setTag("get");
        mQueue.add(request);
    }

    /**
     * Builds a bottom-anchored, full-width dialog from the no_data layout to report a PIN
     * mismatch. Back, a tap outside or the close image dismisses it.
     */
    public void dialogErrorTwo() {

        final Dialog dialog = new Dialog(OtpScreenActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Wrong OTP !!! Enter Correct OTP");


        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Slide animation applied right after each startActivity or startActivityForResult, so the new
     * screen enters from the right.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
