/*
 * Collects a driver's name, mobile number and vehicle details, checks each field for blank input
 * in form order, and posts them as JSON to a registration endpoint through the Volley queue. The
 * first empty field stops validation and shows a bottom dialog naming it; registration() is called
 * only when all six fields hold text. A "true" result shows a confirmation dialog whose dismissal
 * opens LoginActivity and finishes this screen. Any other reply, or a network error, shows a
 * snackbar. The seven dialog methods build the same no_data layout and differ only in text and,
 * for the last one, a dismiss action.
 */
package com.selrolio.driver.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.balysv.materialripple.MaterialRippleLayout;
import com.selrolio.driver.R;
import com.selrolio.driver.classes.CustomJSONObjectRequest;
import com.selrolio.driver.classes.CustomVolleyRequestQueue;
import com.selrolio.driver.classes.GlobalVar;
import com.selrolio.driver.classes.PreferenceUtils;
import com.selrolio.driver.classes.VolleyErrorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {

     Context context;
     private ImageView imageUserProfile;
     private TextView txtSave;
     private EditText etxName,etxMobileNumber;
     /**
      * Tag for GlobalVar.errorLog, taken from the runtime class name.
      */
     String TAG = this.getClass().getSimpleName();
     private RequestQueue mQueue;
     CoordinatorLayout coordinatorLayout;
     PreferenceUtils preferenceUtils;
     MaterialRippleLayout materialLayout;
     /**
      * Vehicle inputs; their trimmed text is sent as VehicleName, VehicleNumber, ModelOfVehicle
      * and Seats.
      */
     private EditText etxVechicleName,etxVechicleNumber,etxVechcleModel,etxAvailableSeats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        context = RegistrationActivity.this;
        preferenceUtils = new PreferenceUtils(context);
        // The queue is obtained with the application context, not the activity, and each request
        // goes onto it.
        mQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();

        imageUserProfile = (ImageView)findViewById(R.id.imageUserProfile);
        txtSave = (TextView)findViewById(R.id.txtSave);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        etxName = (EditText)findViewById(R.id.etxName);
        etxMobileNumber = (EditText)findViewById(R.id.etxMobileNumber);
        etxVechicleName = (EditText)findViewById(R.id.etxVechicleName);
        etxVechicleNumber = (EditText)findViewById(R.id.etxVechicleNumber);
        etxVechcleModel = (EditText)findViewById(R.id.etxVechcleModel);
        etxAvailableSeats = (EditText)findViewById(R.id.etxAvailableSeats);
        materialLayout = (MaterialRippleLayout)findViewById(R.id.materialLayout);


        imageUserProfile.setOnClickListener(v -> {

        });

        // Fields are checked in on-screen order, and trim() makes input of only spaces count as
        // empty. For example, name "A" with mobile "  " shows only the mobile dialog, and nothing
        // is sent. Any non-blank text passes, including letters in the seats field.
        materialLayout.setOnClickListener(v -> {

            if (etxName.getText().toString().trim().isEmpty()){
                dialogName();
            } else if (etxMobileNumber.getText().toString().trim().isEmpty()){
                dialogMobile();
            } else if (etxVechicleName.getText().toString().trim().isEmpty()){
                dialoggVechicleName();
            } else if (etxVechicleNumber.getText().toString().trim().isEmpty()){
                dialogVechicleNumber();
            } else if (etxVechcleModel.getText().toString().trim().isEmpty()){
                dialogVechicleModel();
            } else if (etxAvailableSeats.getText().toString().trim().isEmpty()){
                dialogAvailableSeats();
            } else{
                registration();
            }

        });
    }

    /**
     * Builds the body from the current trimmed field values. Every value is a string, so Seats
     * goes as "4" rather than 4. The progress dialog is shown before the request and hidden first
     * in each callback.
     */
    private void registration() {

        String url = GlobalVar.ServerAddress + "NewApp/RegisterGadi";
        GlobalVar.showProgressDialog(RegistrationActivity.this,"Loading....", false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VehicleName",etxVechicleName.getText().toString().trim());
            jsonObject.put("VehicleNumber", etxVechicleNumber.getText().toString().trim());
            jsonObject.put("Seats", etxAvailableSeats.getText().toString().trim());
            jsonObject.put("ModelOfVehicle", etxVechcleModel.getText().toString().trim());
            jsonObject.put("DriverName", etxName.getText().toString().trim());
            jsonObject.put("drivercno", etxMobileNumber.getText().toString().trim());

            GlobalVar.errorLog(TAG, "url", url);
            GlobalVar.errorLog(TAG, "params", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CustomJSONObjectRequest jsonObjectRequest = new CustomJSONObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            GlobalVar.hideProgressDialog();
            GlobalVar.errorLog(TAG, "Registration :=>", response.toString());

            try {
                // The response text is parsed again into a fresh JSONObject. An empty object skips
                // the result check and falls through to the failure snackbar.
                JSONObject object = new JSONObject(response.toString());
                if (object.length() > 0){
                    // org.json's getString turns a boolean true into the text "true", so either a
                    // JSON boolean or the string passes. A missing key throws, is caught below,
                    // and also reaches the snackbar.
                    String result = object.getString("result");
                    Log.e("result",result);
                    if (result.equals("true")){
                        // return skips the failure snackbar below; every other path in this
                        // callback reaches it.
                        dialogRegisterSuccessfully();
                        return;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GlobalVar.showSnackBar(coordinatorLayout, "Registration failed, try again", context, R.color.colorPrimary);


        }, error -> {
            GlobalVar.hideProgressDialog();
            // Network, timeout and server errors are all turned into a text message by
            // VolleyErrorHelper.
            GlobalVar.showSnackBar(coordinatorLayout, VolleyErrorHelper.getMessage(error, context), context, R.color.colorPrimary);
        });

        // The "get" tag lets this request be found on the queue by tag, for example to cancel it.
        jsonObjectRequest.setTag("get");
        mQueue.add(jsonObjectRequest);

    }

    /**
     * Bottom-anchored, full-width dialog built from the no_data layout with custom_toast_image
     * hidden. Back, a tap outside or the close image cancels it. The next five methods repeat this
     * setup and change only the message.
     */
    public void dialogName() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        // Gravity is set on the window's own attributes and applied again with setAttributes after
        // setLayout, so the dialog sits at the bottom at full width.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // A transparent window background lets the layout's own drawing show instead of the dialog
        // theme's background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Enter Your Name");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        // The image is hidden so only the message and the close image are visible.
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shown when the mobile number is blank; same dialog setup as dialogName.
     */
    public void dialogMobile() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Enter Your Mobile Number");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shown when the vehicle name is blank; same dialog setup as dialogName.
     */
    public void dialoggVechicleName() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Enter Vechicle Name");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shown when the vehicle number is blank; same dialog setup as dialogName.
     */
    public void dialogVechicleNumber() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Enter Vechicle Number");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shown when the vehicle model is blank; same dialog setup as dialogName.
     */
    public void dialogVechicleModel() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Enter Vechicle Model Number");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shown when the seats field is blank; same dialog setup as dialogName.
     */
    public void dialogAvailableSeats() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Enter Avialable Seats");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Uses the same dialog setup for the success message. Unlike the validation dialogs, it
     * navigates on close.
     */
    public void dialogRegisterSuccessfully() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.no_data);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
        TextView error_text = (TextView) dialog.findViewById(R.id.txtError);
        error_text.setText("Your registration is in process, our representative shall call for verification of your documents\n\nThank You !!!");
        ImageView img_toast = (ImageView) dialog.findViewById(R.id.custom_toast_image);
        img_toast.setVisibility(View.GONE);

        ImageView imfClose = (ImageView) dialog.findViewById(R.id.imfClose);
        imfClose.setOnClickListener(v -> dialog.dismiss());
        // The listener is on dismiss rather than on the close image. Any way of closing the dialog
        // (close image, back or a tap outside) opens LoginActivity and finishes this screen.
        dialog.setOnDismissListener(dialog1 -> {
            startActivity(new Intent(context,LoginActivity.class));
            finish();
        });

        dialog.show();
    }
}
