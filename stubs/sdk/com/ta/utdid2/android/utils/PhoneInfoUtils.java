// Replacement for the utdid android.utils SDK classes (not served by any registry): device id.
package com.ta.utdid2.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** Phone information helpers. */
public class PhoneInfoUtils {

    /**
     * The device's IMEI from TelephonyManager, or null when it is unavailable: no telephony, no
     * READ_PHONE_STATE permission, or a platform that no longer gives it to apps.
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return null;
            }
            String imei = manager.getDeviceId();
            return imei == null || imei.trim().isEmpty() ? null : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }
}
