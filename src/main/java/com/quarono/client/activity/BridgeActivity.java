/*
 * Entry activity for external links and notification taps that routes the user into the app and
 * then finishes. initView reads the launching intent: the customer-service notification extra goes
 * straight to online support. Otherwise the data string is checked against the OPEN_APP pattern,
 * and the user is sent home, either plainly or with a parsed push intent nested under
 * "launch_page". buildIntent picks MainActivity when the app already tracks open activities, else
 * LancherActivity.
 */
package com.quarono.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.meiqia.meiqiasdk.util.MQAudioPlayerManager;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.util.SkipUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 跳转中间Activity
 */
public class BridgeActivity extends Activity {

    private QuaronoApp quaronoApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        quaronoApp = QuaronoApp.getInstance();
        PushAgent.getInstance(BridgeActivity.this).onAppStart();

        setContentView(R.layout.layout_float_view_container);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session and page timing start here and end in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
        MQAudioPlayerManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName());
    }

    private Intent buildIntent() {
        Intent mainIntent = new Intent(this, LancherActivity.class);
        // A non-empty list means the app is already running; a cold start from a link has 0
        // activities and gets LancherActivity.
        if (quaronoApp.getActivitys().size() != 0) {  // 有Activity的时候
            mainIntent.setClass(this, MainActivity.class);
        }
        return mainIntent;
    }

    /**
     * 跳转首页
     */
    private void goHome(boolean support) {
        Intent mainIntent = buildIntent();
        goHome(mainIntent, support);
    }

    /**
     * 跳转到主页并直接启动出ActivityItent
     *
     * @param options
     */
    private void goHome(Intent options) {
        Intent mainIntent = buildIntent();
        // The parsed intent rides along under "launch_page" for the home screen to open; this path
        // always counts as supported.
        mainIntent.putExtra("launch_page", options);
        goHome(mainIntent, true);
    }

    private void goHome(Intent intent, boolean support) {

        if (!support) {
            // The toast only warns; the user is still taken home.
            ToolToast.showLong("当前版本暂不支持该协议！");
        }
        startActivity(intent);
        // Finishing keeps this bridge off the back stack.
        finish();

    }

    private void initView() {
        Intent intent = getIntent();

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {  // 七鱼客服通知栏跳转
            SkipUtils.toOnLineServer(this, "通知栏");
            // Replaces the launching intent with an empty one, so the notification extra can no
            // longer be read through getIntent.
            setIntent(new Intent());
            finish();
            return;
        }

        String data = intent.getDataString();
        // 如果URL有问题
        if (!ToolRegex.regexk(data, ToolRegex.StringType.OPEN_APP)) {
            // A data string that fails the pattern goes home with the unsupported-protocol toast.
            goHome(false);
        } else if (data.endsWith("app/")) {
            // A link ending in "app/" just opens home, with no toast.
            goHome(true);
        } else {
            Intent launchIntent = null;
            try {
                launchIntent = SkipUtils.getPushIntent(this, data);
            } catch (Exception e) {
                // Any exception thrown while parsing is logged and then handled like a null
                // result: home with the unsupported toast.
                e.printStackTrace();
            }
            if (launchIntent == null) {
                goHome(false);
            } else {
                goHome(launchIntent);
            }
        }
    }
}
