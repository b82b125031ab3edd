// Stands in for the unpublished library com.drivingassisstantHouse.library (shared preferences).
package com.drivingassisstantHouse.library.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the named private SharedPreferences file of the app.
 */
public class ToolSharedPre {

    private final Context mContext;

    public ToolSharedPre(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences sp(String spName) {
        return mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void saveStringToSp(String spName, String key, String value) {
        sp(spName).edit().putString(key, value).commit();
    }

    /** @return the stored string, or "" when there is none */
    public String getStringFromSp(String spName, String key) {
        return sp(spName).getString(key, "");
    }

    public void saveBooleanToSp(String spName, String key, boolean value) {
        sp(spName).edit().putBoolean(key, value).commit();
    }

    /** @return the stored boolean, or false when there is none */
    public boolean getBooleanFromSp(String spName, String key) {
        return sp(spName).getBoolean(key, false);
    }
}
