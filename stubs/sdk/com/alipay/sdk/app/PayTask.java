// Stand-in for the Alipay SDK's PayTask (the served build lacks pay(String)); not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Alipay payment call. There is no Alipay here, so {@link #pay} answers at once, in Alipay's
 * result form, that the user cancelled (resultStatus 6001): nothing is paid and the caller's
 * not-paid branch runs. A test may hand in the Alipay that answers instead, with
 * {@link #answerWith(Cashier)}.
 */
public class PayTask {

    private static final String TAG = "PayTask";

    /** Who answers a payment in Alipay's result form. */
    public interface Cashier {
        String pay(String orderInfo);
    }

    private static final Cashier NO_ALIPAY = new Cashier() {
        @Override
        public String pay(String orderInfo) {
            Log.i(TAG, "stand-in answers not paid: no Alipay here");
            return "resultStatus={6001};result={};memo={用户取消}";
        }
    };

    private static volatile Cashier cashier = NO_ALIPAY;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Hands every later {@link #pay} to the given cashier; null brings back the not-paid answer. */
    public static void answerWith(Cashier answering) {
        cashier = answering == null ? NO_ALIPAY : answering;
    }

    /**
     * Pays the order described by orderInfo and answers
     * {@code resultStatus={..};result={..};memo={..}}.
     */
    public String pay(String orderInfo) {
        Log.i(TAG, "pay from " + activity);
        return cashier.pay(orderInfo == null ? "" : orderInfo);
    }
}
