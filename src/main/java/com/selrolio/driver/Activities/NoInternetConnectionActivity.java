/*
 * Shows a fixed no-connectivity message and keeps the user on this screen until ConnectionDector
 * reports a connection. Back then returns RESULT_OK with the launching intent, so the caller's
 * onActivityResult can continue.
 */
package com.selrolio.driver.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selrolio.driver.R;
import com.selrolio.driver.classes.ConnectionDector;

public class NoInternetConnectionActivity extends AppCompatActivity {

    Context context;
    ConnectionDector dector;
    TextView txtNoInterNet;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_available);

        context = NoInternetConnectionActivity.this;

        txtNoInterNet = (TextView)findViewById(R.id.txtNoInterNet);
        txtNoInterNet.setText("No Internet Connectivity");

        dector = new ConnectionDector(context);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

    }

    @Override
    public void onBackPressed() {

        // Back is ignored while offline, so this screen cannot be left until
        // isConnectingToInternet returns true.
        if (dector.isConnectingToInternet()){

            // The result is set before finish so the caller receives RESULT_OK instead of the
            // default cancelled result.
            setResult(RESULT_OK, getIntent());
            finish();
            super.onBackPressed();
        }
    }
}
