package com.quarono.client.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

/**
 * Intent service for receiving UMessage。
 */
public class YMPushIntentService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        // Hands the received intent to QuaronoService, which builds and shows the notification.
        Intent service = new Intent(context, QuaronoService.class);
        service.putExtra("com.quarono.client.key.KEY_PUSH_MESSAGE", intent);
        service.setAction(QuaronoService.ACTION_HANDLE_PUSH_MESSAGE);
        startService(service);
    }
}
