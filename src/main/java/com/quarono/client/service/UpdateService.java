/*
 * Runs one update check per start command on an IntentService worker thread through UpdateAgent.
 * It turns on the automatic prompt, allows checks on any network, sets dialog and result
 * listeners, then calls update. Both listeners only log the outcome, and status values without a
 * case are ignored.
 */
package com.quarono.client.service;

import android.app.IntentService;
import android.content.Intent;

import com.drivingassisstantHouse.library.tools.SLog;
import com.quarono.client.ui.update.UpdateAgent;
import com.quarono.client.ui.update.UpdateResponse;

public class UpdateService extends IntentService {
    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SLog.d("onHandleIntent");
        checkUpdate();
    }

    private void checkUpdate() {
        // 设置是否自动弹出更新提示框
        UpdateAgent.setUpdateAutoPopup(true);
        // 设置是否仅在wifi下更新
        UpdateAgent.setUpdateOnlyWifi(false);
        // 设置对话框按钮的点击监听器
        UpdateAgent.setDialogListener((status) -> {
            switch (status) {
                case 5: // update
                    SLog.d("用户选择更新");
                    break;
                case 7: // ignore
                    SLog.d("用户选择忽略");
                    break;
                case 6: // not now
                    SLog.d("用户选择暂不更新");
                    break;
            }
        });
        // 设置自动更新检查的监听器
        UpdateAgent.setUpdateListener((int updateStatus, UpdateResponse updateResponse) -> {
            switch (updateStatus) {
                case 0: // has update
                    SLog.d("有更新");
                    break;
                case 1: // has no update
                    SLog.d("没有更新");
                    break;
                case 2: // none wifi
                    SLog.d("没有wifi连接");
                    break;
                case 3: // time out
                    SLog.d("超时");
                    break;
            }
        });
        // Gets the application context rather than the service, which stops once onHandleIntent
        // returns.
        UpdateAgent.update(getApplicationContext());
    }
}
