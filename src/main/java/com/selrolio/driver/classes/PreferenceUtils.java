/*
 * Writes login state into the private "driver" SharedPreferences file. The OTP test reads back the
 * UID, Login and KeepMeLogin keys.
 */
package com.selrolio.driver.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("driver", Context.MODE_PRIVATE);
    }

    public void setUID(String uid) {
        // apply() writes to disk in the background, but readers of the same preferences see the
        // new value at once.
        preferences.edit().putString("UID", uid).apply();
    }

    public void setLogin(boolean login) {
        preferences.edit().putBoolean("Login", login).apply();
    }

    public void setKeepMeLoin(boolean keepMeLogin) {
        preferences.edit().putBoolean("KeepMeLogin", keepMeLogin).apply();
    }
}
