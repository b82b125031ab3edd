// Stand-in for the Alipay SDK's PayTask (the served build lacks pay(String)); not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Alipay payment call. There is no Alipay here, so {@link #pay} answers at once, in Alipay's
 * result form, that the user cancelled (resultStatus 6001): nothing is paid and the caller's
 * not-paid branch runs. Only a test may switch it to answer paid (9000) with
 * {@link #setPaidForTests(boolean)}.
 */
public class PayTask {

    private static final String TAG = "PayTask";

    private static volatile boolean paidForTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: true makes every later {@link #pay} answer paid (9000). */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Pays the order described by orderInfo and answers
     * {@code resultStatus={..};result={..};memo={..}}.
     */
    public String pay(String orderInfo) {
        String order = orderInfo == null ? "" : orderInfo;
        if (paidForTests) {
            Log.i(TAG, "stand-in answers paid (test switch) for " + activity);
            return "resultStatus={9000};result={" + order + "&success=\"true\"};memo={}";
        }
        Log.i(TAG, "stand-in answers not paid: no Alipay here");
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
