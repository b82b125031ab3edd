/*
 * Shows the settings screen: cache size and clearing, password change, user guide, sharing, store
 * rating, about and logout, plus a server-configuration entry in develop mode only. Work is split
 * across the base class hooks bindLayout, initView, doBusiness, resume and destroy. bindLayout
 * sets up the toolbar and registers on the default Bus, and destroy unregisters. All row clicks go
 * through the single onClick switch. A password-update event sends the user back to login, then a
 * delayed handler message posts SignUpEvent and closes the screen.
 */
package com.quarono.client.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.AboutActivity;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.activity.ConfigActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.config.SDKConfig;
import com.quarono.client.event.OnPasswordUpdateEvent;
import com.quarono.client.event.SignUpEvent;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * These fields are package-private because the view binder assigns them directly, and each id
     * must match the one the binder looks up.
     */
    @Bind(R.id.tv_as_cache)
    TextView tvAsCache;

    @Bind(R.id.rl_as_cache)
    RelativeLayout rlAsCache;

    @Bind(R.id.rl_as_resetpwd)
    RelativeLayout rlAsResetpwd;

    @Bind(R.id.rl_as_guide)
    RelativeLayout rlAsGuide;

    @Bind(R.id.rl_as_evalute)
    RelativeLayout rlAsEvalute;

    @Bind(R.id.rl_as_share)
    RelativeLayout rlAsShare;

    @Bind(R.id.rl_as_about)
    RelativeLayout rlAsAbout;

    @Bind(R.id.bt_as_quit)
    Button btAsQuite;

    @Bind(R.id.line_as_resetpwd)
    ImageView lineAsResetpwd;

    @Bind(R.id.rl_configuration_server)
    ViewGroup configurationServer;

    /**
     * Built once in initView with fixed share content and reused for every tap on the share row.
     */
    private ShareDialog shareDialog;

    @Override
    public int bindLayout() {

        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this,
                getResources().getString(R.string.action_setting), 0, 0, 0, this);
        mTile.setNavigationBackListener(this);
        addActivityHeader(mTile);

        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);

        // Depends on the setSupportActionBar call above; without it getSupportActionBar() would
        // return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registering here comes before any view setup. onMainPasswordUpdateEvent is received only
        // between this call and destroy().
        Bus.getDefault().register(this);
        return R.layout.activity_setting;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

        shareDialog = new ShareDialog(this, R.style.Dialog_FS).withTitle("畅游出行∙路上即世界∙中国巴士旅行首选")
                .withFeature("更智慧的吃、喝、玩、乐、自由行。更简捷、舒适、安全的旅行巴士。")
                .withPic("http://images.travel-app.example/images/wechat_tourism/200462fc33f0b8aa1c0ca2ac52650904.png")
                .withUrl("http://m.travel-app.example/mobile/gateway/wechat/download/app");

        rlAsCache.setOnClickListener(this);
        rlAsResetpwd.setOnClickListener(this);
        rlAsGuide.setOnClickListener(this);
        rlAsEvalute.setOnClickListener(this);
        rlAsAbout.setOnClickListener(this);
        btAsQuite.setOnClickListener(this);
        rlAsShare.setOnClickListener(this);
        configurationServer.setOnClickListener(this);
        // The server-configuration row shows only when SDKConfig.DEVELOP_MODE is true; otherwise
        // it is gone, though its listener is still attached.
        configurationServer.setVisibility(SDKConfig.DEVELOP_MODE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The cache size is shown as returned; clearCache reads it again after clearing.
        tvAsCache.setText(QuaronoApp.getInstance().getCacheSize());
    }

    @Override
    public void resume() {
        // Runs on each resume: a null token means no signed-in user, so password reset, its
        // divider and logout are hidden. Nothing here shows them again.
        if (QuaronoApp.getInstance().getToken() == null) {
            rlAsResetpwd.setVisibility(View.GONE);
            lineAsResetpwd.setVisibility(View.GONE);
            btAsQuite.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Reached after the delayed message from onMainPasswordUpdateEvent: it posts SignUpEvent
        // on the default bus, then closes this screen.
        Bus.getDefault().post(new SignUpEvent());
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_as_cache:
                clearCache();
                break;
            case R.id.rl_as_resetpwd:
                SkipUtils.toUpdatePasswordActivity(this);
                break;
            case R.id.rl_as_guide:
                String url = "userGuide";
                SkipUtils.goWebActivity(this, false, "用户指南", 0, url);
                break;
            case R.id.rl_as_share:
                shareDialog.show();
                break;
            case R.id.rl_as_evalute:
                toMaket();
                break;
            case R.id.rl_as_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.bt_as_quit:
                quite();
                break;
            case R.id.rl_configuration_server:
                startActivity(new Intent(this, ConfigActivity.class));
                break;
        }
    }

    private void quite() {
        // Logout needs confirmation. Only confirm clears the stored user info and finishes the
        // screen, while cancel just closes the dialog.
        SweetAlertDialog sad = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sad.setTitleText(getResources().getString(R.string.setting_quite))
                .setContentText(getResources().getString(R.string.setting_quite_sure))
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmText(getResources().getString(R.string.sure))
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.cancel())
                .setConfirmClickListener(sweetAlertDialog -> {
                    QuaronoApp.getInstance().clearUserInfo();
                    sweetAlertDialog.dismiss();
                    finish();
                })
                .show();
    }

    private void clearCache() {
        SweetAlertDialog sad = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sad.setTitleText(getString(R.string.setting_clear_cache_sure))
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmText(getResources().getString(R.string.sure))
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.cancel())
                .setConfirmClickListener(sweetAlertDialog -> {
                    // The dialog closes, the cache is cleared, then the label is re-read from
                    // getCacheSize(), so it shows the size after clearing.
                    sweetAlertDialog.cancel();
                    QuaronoApp.getInstance().clearCache();
                    tvAsCache.setText(QuaronoApp.getInstance().getCacheSize());
                    ToolToast.showShort(this, R.string.setting_clear_cache_sucess);
                })
                .show();
    }

    private void toMaket() {

        // judge returns true when no installed app handles the store intent; skipping
        // startActivity then avoids ActivityNotFoundException.
        Intent goToMarket = SettingActivity.getIntent(this);
        boolean isMarkertNull = SettingActivity.judge(this, goToMarket);

        if (!isMarkertNull) {
            startActivity(goToMarket);
        }
    }

    @BusReceiver
    public void onMainPasswordUpdateEvent(OnPasswordUpdateEvent event) {
        QuaronoApp.getInstance().backToLogin();
        // backToLogin runs at once, while closing the screen waits 300 ms on the handler, after
        // which handleMessage posts SignUpEvent and finishes.
        baseHandler.sendEmptyMessageDelayed(0, 300);
    }


    /**
     * Builds a VIEW intent for a market: URI whose id parameter is this app's package name.
     */
    public static Intent getIntent(Context context) {
        String val = context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + val);
        return new Intent("android.intent.action.VIEW", uri);
    }

    /*
    * content 在这里是可以识别的网址： 例如："http://www.baidu.com/"
    * 如果是无法识别的，则会抛异常，所以要控制输入的值
    * */
    public static void start(Context context, String content) {
        // An address no app can open makes startActivity throw ActivityNotFoundException. NEW_TASK
        // is set so a non-activity context can start it.
        Uri uri = Uri.parse(content);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true for a null or empty match list, meaning no activity can handle the intent, and
     * false when at least one can.
     */
    public static boolean judge(Context paramContext, Intent paramIntent) {
        List<ResolveInfo> localList = paramContext.getPackageManager()
                .queryIntentActivities(paramIntent,
                        PackageManager.GET_INTENT_FILTERS);
        if ((localList == null) || (localList.size() <= 0)) {
            return true;
        }
        return false;
    }

}
