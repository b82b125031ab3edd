/*
 * Registers the device with the Umeng push agent, uploads the resulting device token with the
 * device number and province, and turns forwarded push messages into system notifications. It also
 * relays network changes from NetworkStateService onto the event bus as OnNetWorkEvent. The action
 * of each start command picks the work: ACTION_UPLOAD_DEVICE_TOKE begins registration, and
 * ACTION_HANDLE_PUSH_MESSAGE shows a notification built from the wrapped intent. Registration,
 * enabling and upload retry through one shared Handler after a delay that depends on connectivity.
 * Each retry runnable checks the destroy flag, so retries stop once the service is destroyed.
 */
package com.quarono.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.drivingassisstantHouse.library.common.NetworkStateService;
import com.drivingassisstantHouse.library.data.OnNetWorkEvent;
import com.drivingassisstantHouse.library.tools.SLog;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.LancherActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.ShareOptions;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.AreaUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.ta.utdid2.android.utils.PhoneInfoUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 处理网络请求通知
 * {@link com.drivingassisstantHouse.library.data.OnNetWorkEvent}
 */
public class QuaronoService extends NetworkStateService {
    public static final String ACTION_UPLOAD_DEVICE_TOKE = "com.quarono.client.action.ACTION_UPLOAD_DEVICE_TOKE";
    public static final String ACTION_HANDLE_PUSH_MESSAGE = "com.quarono.client.action.ACTION_HANDLE_PUSH_MESSAGE";
    private PushAgent mPushAgent;
    private Handler handler = new Handler();
    /**
     * Set by onDestroy and cleared by initPushTask. Each retry runnable checks it when it runs,
     * not only when posted, because onDestroy may come in between.
     */
    private boolean destroy;
    private IUmengCallback mEnableCallback = new IUmengCallback() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(String error1, String error2) {
            SLog.e("IUmengCallback------error1 : " + error1 + "------error2 : " + error2);
            // Retries the disable-then-enable sequence after the delay, again on every failure,
            // with no attempt limit.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroy) {
                        enablePush();
                    }
                }
            }, getDelayTime());
        }
    };
    private IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            if (!destroy) {
                // An empty token counts as not yet registered, so registration is requested again
                // after the delay instead of uploading.
                if (TextUtils.isEmpty(deviceToken)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroy) {
                                asyRequestDeviceToken();
                            }
                        }
                    }, getDelayTime());
                } else {
                    uploadDeviceToken(deviceToken);
                }
            }
        }

        @Override
        public void onFailure(String error1, String error2) {
            SLog.e("IUmengRegisterCallback------error1 : " + error1 + "------error2 : " + error2);
            if (!destroy) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroy) {
                            asyRequestDeviceToken();
                        }
                    }
                }, getDelayTime());
            }
        }
    };
    private UmengMessageHandler messageHandler = new UmengMessageHandler() {

        // Returns null when the title is empty, when SkipUtils gives no target intent, or when any
        // step throws. The extra may supply "link", "htmlContent" and a "share" JSON object that
        // is turned into a map.
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            try {
                String link = "";
                String htmlContent = "";
                HashMap<String, String> shareMap = null;
                if(msg.extra!=null){
                    JSONObject json = new JSONObject(msg.extra);
                    link = json.optString("link");
                    htmlContent = json.optString("htmlContent");
                    if(json.has("share")){
                        String share = json.optString("share");
                        if(!TextUtils.isEmpty(share)) {
                            shareMap = Utils.jsonToMap(share);
                        }
                    }
                }
                // Without an htmlContent value, the plain message text becomes the page content.
                if(TextUtils.isEmpty(htmlContent)){
                    htmlContent = msg.text;
                }
                if (!TextUtils.isEmpty(msg.title)) {
                    // The number shown comes from a static counter that grows with every titled
                    // message in the process and is never reset here.
                    NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context).
                            setContentTitle(msg.title).
                            setContentText(msg.text).
                            setSmallIcon(R.mipmap.ic_launcher).
                            setLargeIcon(getLargeIcon(context.getApplicationContext(),msg)).
                            setAutoCancel(true).
                            setNumber(numMessages++).
                            setPriority(NotificationCompat.PRIORITY_MAX).
                            setDefaults(Notification.DEFAULT_ALL);

                    Intent intent = SkipUtils.getPushActivity(context, link,msg.title, htmlContent);
                    if(intent == null) {
                        return null;
                    }
                    // Share data is attached only when the map's "isShare" entry is the string
                    // "true".
                    if(shareMap!=null && TextUtils.equals("true",shareMap.get("isShare"))){
                        intent.putExtra("share",Utils.mapToShare(shareMap));
                    }
                    // When the app has no activities open, the notification opens LancherActivity
                    // instead, carrying title, content and link in ShareOptions plus a "push"
                    // flag.
                    if (QuaronoApp.getInstance().getActivitys().size() == 0) {
                        // 启动APP，默认跳转的主界面
                        intent = new Intent(context, LancherActivity.class);
                        ShareOptions shareOptions = new ShareOptions(msg.title,htmlContent,link);
                        if(shareMap!=null && TextUtils.equals("true",shareMap.get("isShare"))){
                            shareOptions.setShareEntity(Utils.mapToShare(shareMap));
                        }
                        intent.putExtra("shareOptions", shareOptions);
                        intent.putExtra("push", true);

                    }


                    // NEW_TASK is needed because the activity is launched from a notification,
                    // outside any existing activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The uptime in milliseconds, used as request code, gives each notification
                    // its own PendingIntent rather than reusing one; FLAG_ONE_SHOT lets it fire
                    // once.
                    PendingIntent pIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
                    notifyBuilder.setContentIntent(pIntent);

                    return notifyBuilder.build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onNoNetwork() {
        Bus.getDefault().post(new OnNetWorkEvent(false));
    }

    @Override
    public void onNetworkChange(String info) {
        Bus.getDefault().post(new OnNetWorkEvent(true));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificaitonOnForeground(true);
        mPushAgent.setPushCheck(false);
    }

    /**
     * 根据是否联网获取延迟时间
     */
    private int getDelayTime() {
        // Retries wait 1000 ms while connected and 10000 ms while offline.
        return NetworkUtils.isConnectInternet(this) ? 1 * 1000 : 10 * 1000;
    }

    private void initPushTask() {
        destroy = false;
        // Clearing pending callbacks first stops a repeated upload request from adding a second
        // retry chain beside one that is still waiting.
        handler.removeCallbacksAndMessages(null);
        asyRequestDeviceToken();
    }

    private void asyRequestDeviceToken() {
        mPushAgent.register(mRegisterCallback);
    }

    private void enablePush() {
        // Disabling before enabling forces a fresh enable attempt even if the agent is already on.
        // Both calls report to mEnableCallback, whose failure path calls back here.
        mPushAgent.disable(mEnableCallback);
        mPushAgent.enable(mEnableCallback);
        mPushAgent.setPushIntentServiceClass(YMPushIntentService.class);
    }

    private void uploadDeviceToken(final String deviceToken) {
        String[] lastArea = AreaUtil.getLastArea(this);
        String areaName = "四川";
        // lastArea[1] is used as the province when the array has at least two entries and that
        // entry is non-empty; otherwise a fixed default province is sent.
        if (lastArea != null && lastArea.length > 1 && !TextUtils.isEmpty(lastArea[1])) {
            areaName = lastArea[1];
        }

        HashMap<String, Object> params = new HashMap<>();
        String deviceNo = PhoneInfoUtils.getImei(this);
        // The device number is left out when it cannot be read, and the sign then covers only the
        // other entries.
        if (!TextUtils.isEmpty(deviceNo)) {
            params.put("deviceNo", deviceNo);
        }
        params.put("deviceToken", deviceToken);
        params.put("province", areaName);
        params.put("type", "android");
        // The sign is computed over the map as it stands, plus the path string, before "sign"
        // itself is added. Any new parameter must be put before this line to be signed.
        params.put("sign", SignUtil.getMd5Sign("user/upDevice",true,params));
        SLog.d("上传手机信息 , deviceToken : " + deviceToken + " deviceNo : " + deviceNo);
        RetrofitApi.getInstance().create(IMain.class).uploadDeviceInfo(params).enqueue(new RCallback<CommonBean>(this) {
            @Override
            public void success(CommonBean commonBen) {
                // A reply that is not available is retried like a transport failure; the destroy
                // check happens when the retry runs.
                if (commonBen.available()) {
                    SLog.e("上传 deviceToken 成功");
                } else {
                    SLog.e("上传 deviceToken 失败");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroy) {
                                uploadDeviceToken(deviceToken);
                            }
                        }
                    }, getDelayTime());
                }
            }

            @Override
            public void failure(String errorMessage) {
                SLog.e("上传 deviceToken 失败");
                if (!destroy) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroy) {
                                uploadDeviceToken(deviceToken);
                            }
                        }
                    }, getDelayTime());
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and intents without an action are passed straight to the base class.
        if (intent != null&&!TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case ACTION_UPLOAD_DEVICE_TOKE:
                    initPushTask();
                    break;
                case ACTION_HANDLE_PUSH_MESSAGE:
                    // The extra is the intent that YMPushIntentService received, and its "body"
                    // string holds the message JSON.
                    Intent parcelableExtra = intent.getParcelableExtra("com.quarono.client.key.KEY_PUSH_MESSAGE");
                    handlePushEvent(parcelableExtra);
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handlePushEvent(Intent parcelableExtra) {
        if (parcelableExtra == null) return;
        try {
            String message = parcelableExtra.getStringExtra("body");
            UMessage uMessage = new UMessage(new JSONObject(message));
            SLog.d("message=" + message);
            SLog.d("custom=" + uMessage.custom);
            SLog.d("title=" + uMessage.title);
            SLog.d("text=" + uMessage.text);
            Notification pushNotification = messageHandler.getNotification(this, uMessage);
            if(pushNotification!=null) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // NOTIFY_ID starts at 110 and goes up with each shown notification, so new ones
                // appear beside earlier ones instead of replacing them.
                mNotificationManager.notify(NOTIFY_ID++, pushNotification);
            }
            // The click is tracked even when no notification was built, as long as nothing above
            // threw.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(uMessage);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        destroy = true;
        // Turns push off when the service goes away; a pending enable retry will not turn it back
        // on because destroy is now true.
        mPushAgent.disable(mEnableCallback);
        super.onDestroy();
    }

    /**
     * Static counters belong to the process, not to one service instance, so they keep counting
     * across service restarts.
     */
    private static int numMessages;
    private static int NOTIFY_ID = 110;
}
