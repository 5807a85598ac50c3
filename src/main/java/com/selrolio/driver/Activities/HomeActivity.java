/*
 * Empty activity; a correct OTP with status "true" starts it.
 */
package com.selrolio.driver.Activities;

import android.support.v7.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
}
