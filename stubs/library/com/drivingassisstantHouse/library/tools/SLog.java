// Stands in for the unpublished library com.drivingassisstantHouse.library (logging).
package com.drivingassisstantHouse.library.tools;

import android.util.Log;

/**
 * Logcat output under one tag. Null messages are logged as "null".
 */
public final class SLog {

    private static final String TAG = "SLog";

    private SLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
