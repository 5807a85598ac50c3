/*
 * Empty activity; closing the registration success dialog starts it.
 */
package com.selrolio.driver.Activities;

import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
