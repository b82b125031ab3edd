// Stand-in for the Umeng share SDK (not served by any registry); not the real SDK.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Entry of the share SDK. The stand-in opens no platform app, so no result comes back to an activity. */
public class UMShareAPI {

    private static volatile UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            synchronized (UMShareAPI.class) {
                if (instance == null) {
                    instance = new UMShareAPI();
                }
            }
        }
        return instance;
    }

    /** Hands a platform app's answer to the pending share; there is none here, so nothing happens. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
