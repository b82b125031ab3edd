// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mcxiaoke.bus.Bus;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Makes the WeChat handle. There is no WeChat here: the handle says WeChat is installed, and
 * answers every pay request, a moment later on the main thread, with a PayResp that says the user
 * cancelled (errCode -2), so nothing is paid. Only a test may switch it to answer paid (errCode 0)
 * with {@link #setPaidForTests(boolean)}.
 *
 * <p>With the real SDK the answer reaches the app through its wxapi.WXPayEntryActivity, which
 * posts a {@code com.quarono.client.event.WXPayEvent} carrying the response on the bus, where
 * PayActivity receives it. This stand-in posts that event itself.
 */
public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";
    private static final String PAY_EVENT_CLASS = "com.quarono.client.event.WXPayEvent";

    private static volatile boolean paidForTests;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(appId);
    }

    /** For tests only: true makes every later pay request answer paid (errCode 0). */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    private static final class StandInApi implements IWXAPI {

        private volatile String registeredAppId;

        StandInApi(String appId) {
            this.registeredAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || registeredAppId == null) {
                return false;
            }
            if (!(req instanceof PayReq)) {
                Log.i(TAG, "stand-in ignores request type " + req.getType());
                return true;
            }
            PayReq payReq = (PayReq) req;
            final PayResp resp = new PayResp();
            resp.transaction = payReq.transaction;
            resp.prepayId = payReq.prepayId;
            resp.extData = payReq.extData;
            if (paidForTests) {
                resp.errCode = 0;
            } else {
                resp.errCode = -2;
                resp.errStr = "用户取消";
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Object event = payEvent(resp);
                    if (event != null) {
                        Bus.getDefault().post(event);
                    }
                }
            });
            return true;
        }
    }

    /** The app's WXPayEvent carrying the response, or null when the app has no such event. */
    private static Object payEvent(BaseResp resp) {
        try {
            Class<?> type = Class.forName(PAY_EVENT_CLASS);
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isAssignableFrom(resp.getClass())) {
                    return constructor.newInstance(resp);
                }
            }
            Object event = type.getConstructor().newInstance();
            Field field = type.getField("baseResp");
            field.set(event, resp);
            return event;
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot hand the pay answer to the app", e);
            return null;
        }
    }
}
