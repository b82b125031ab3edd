// Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served); not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Makes the WeChat handle. There is no WeChat here: the handle says WeChat is installed, and
 * answers every pay request that the user cancelled (errCode -2), so nothing is paid. As WeChat
 * does, it hands the answer to the app's {@code <package>.wxapi.WXPayEntryActivity} in an intent,
 * which that activity passes to {@link IWXAPI#handleIntent}.
 */
public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";
    private static final String ENTRY_ACTIVITY = ".wxapi.WXPayEntryActivity";
    private static final String EXTRA_ERR_CODE = "wx_err_code";
    private static final String EXTRA_EXT_DATA = "wx_ext_data";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {

        private final Context context;
        private volatile String registeredAppId;

        StandInApi(Context context, String appId) {
            this.context = context;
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
            Intent answer = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ENTRY_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_ERR_CODE, -2)
                    .putExtra(EXTRA_EXT_DATA, payReq.extData);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
