/*
 * Runs the launch screen. It asks for coarse location and waits for a location event or a
 * fallback, then shows the user guide, a dated ad with a skip countdown, or a one-shot animation.
 * Navigation is driven by messages on baseHandler keyed by the what constants. Every path ends in
 * LetGo, which starts MainActivity or UserGuideActivity and finishes this activity. areaId and
 * areaName are set from the location, shared by goWhere and getBundle, and forwarded to the next
 * screen.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.drivingassisstantHouse.library.base.BaseActivity;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolNetwork;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.home.Areas;
import com.quarono.client.bean.launcher.AdsEntity;
import com.quarono.client.db.dao.LauncherAdDao;
import com.quarono.client.event.OnLocationChangeEvent;
import com.quarono.client.inter.UserGuideInterface;
import com.quarono.client.service.AdIntentService;
import com.quarono.client.service.LocationService;
import com.quarono.client.util.AreaUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.util.guide.UserGuideImp;

import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class LancherActivity extends BaseActivity {

    /*请求位置权限*/
    private final int REQUEST_PERMISSION = 0x01;

    /* 前往首页*/
    private final int GO_HOME = 0x00;
    /* 前往首次启动屏*/
    private final int GO_GUIDE = 0x01;
    /* 延迟计数器*/
    private final int DELAY_WHAT = 0x02;
    /*处理计时秒数*/
    private final int DEAL_COUNT_WHAT = 0x03;

    @Bind(R.id.ad_image)
    ImageView adImage;
    @Bind(R.id.jump_tView)
    TextView jumpTView;
    @Bind(R.id.ad_name)
    TextView adName;
    @Bind(R.id.ad_arrow)
    ImageView adArrow;
    @Bind(R.id.ad_click_layout)
    RelativeLayout adClickLayout;
    @Bind(R.id.img_launcher)
    ImageView imgLauncher;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.img_launcher1)
    ImageView imgLauncher1;
    @Bind(R.id.img_launcher2)
    ImageView imgLauncher2;
    @Bind(R.id.launcher_layout)
    RelativeLayout launcherLayout;
    @Bind(R.id.progress_launcher_layout)
    RelativeLayout progressLauncherLayout;
    @Bind(R.id.layout_ad)
    FrameLayout adLayout;

    //启动图动画
    private AnimationDrawable animationDrawable;
    /*位置id*/
    private String areaId;
    /*位置名称*/
    private String areaName;

    /**
     * The ad chosen in goWhere. The click handlers read its URL, so they rely on it being set
     * whenever the ad views are showing.
     */
    private AdsEntity mAd;

    /**
     * Seconds left on the skip countdown. showBanner and the DEAL_COUNT_WHAT branch each show the
     * value and then decrement it, and reaching zero ends the ad.
     */
    private int mCount = 3;

    /**
     * Time of the permission request in milliseconds. onMainLoactionChange uses it to keep the
     * launch screen up for at least three seconds.
     */
    private long lastTime = 0;

    @Override
    public int bindLayout() {
        // Registers for bus events here so that onMainLoactionChange can receive location events.
        // destroy unregisters.
        Bus.getDefault().register(this);
        return R.layout.activity_launcher;
    }

    @Override
    public void initParms(Bundle parms) {
        imgLauncher2.setImageResource(R.drawable.launcer_pic);
        requestPermission();
    }

    /**
     * 请求位置权限
     */
    private void requestPermission() {
        lastTime = System.currentTimeMillis();
        PermissionGen.with(this)
                .addRequestCode(REQUEST_PERMISSION)
                .permissions("android.permission.ACCESS_COARSE_LOCATION")
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code, here 0x01.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 0x01)
    public void requestInternetSuccess() {
        // With neither a network connection nor GPS, no location is sought and the flow goes
        // straight to goWhere with areaName still unset. Otherwise the flow continues only when an
        // OnLocationChangeEvent reaches onMainLoactionChange.
        if (!ToolNetwork.isNetworkConnected(this) && !Utils.isGpsEnable(this)) {
            ToolToast.showShort(R.string.location_error);
            goWhere();
        } else {
            Intent mIntent = new Intent(this, LocationService.class);
            Bundle dBundle = new Bundle();
            mIntent.putExtra("location_operate", 1);
            startService(mIntent);
        }
    }

    @PermissionFail(requestCode = 0x01)
    public void requestInternetFailed() {
        ToolToast.showShort(R.string.request_permission_failed);
        // Without the permission the screen still moves on, and startByArea uses its fallback
        // area.
        goWhere();
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @BusReceiver
    public void onMainLoactionChange(OnLocationChangeEvent event) {
        BDLocation location = event.bdLocation;
        if (location != null) {
            // 根据省份取得板块并保存其id和名称
            Areas areas = AreaUtil.getAreaByProvince(this, location.getProvince());
            // A province with no match leaves areaId and areaName as they were, so startByArea
            // falls back to the last saved area.
            if (areas != null) {
                areaId = areas.getAreaId();
                areaName = areas.getAreaName();
            }
        }

        long current = System.currentTimeMillis();
        long distance = current - lastTime;
        // Holds the screen for at least three seconds from the permission request. An event that
        // arrives 1200 ms in posts DELAY_WHAT after the remaining 1800 ms. An event that arrives
        // after 3000 ms calls goWhere at once.
        if (distance > 3000) {
            goWhere();
        } else {
            baseHandler.sendMessageDelayed(
                    baseHandler.obtainMessage(DELAY_WHAT), 3000 - distance);
        }
    }

    /**
     * 处理区域
     *
     * @param locationArea 定位得到的区域名称
     */
    private void startByArea(String locationArea) {
        // Picks the province for the ad request: the located name, else the last saved area name,
        // else the fixed default string.
        if (TextUtils.isEmpty(locationArea)) {
            String lastName = getLastAreaName();
            if (TextUtils.isEmpty(lastName)) {
                doStartAdService("四川");
            } else {
                doStartAdService(lastName);
            }
        } else {
            doStartAdService(locationArea);
        }
    }

    private String getLastAreaName() {
        String[] datas = AreaUtil.getLastArea(this);
        if (datas != null) {
            // Takes the second entry of the saved area array as the area name.
            return datas[1];
        } else {
            return "";
        }
    }

    private void doStartAdService(String province) {
        Intent adIntent = new Intent(this, AdIntentService.class);
        adIntent.putExtra("province", province);
        //出发启动
        startService(adIntent);
    }

    private void goWhere() {
        UserGuideInterface userGuide = new UserGuideImp(this);
        // A pending user guide wins over the ad and the animation. GO_GUIDE is posted after three
        // seconds, and handleMessage passes its value to LetGo, which opens UserGuideActivity.
        if (userGuide.isNeedGoUserGuide()) {
            baseHandler.sendMessageDelayed(
                    baseHandler.obtainMessage(GO_GUIDE), 3000);
        } else {
            progressLauncherLayout.setVisibility(View.GONE);
            mAd = getValidAd();
            if (mAd != null) {
                showBanner();
                launcherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Cancels the countdown and any pending navigation message, so tapping the
                        // ad leads to a single LetGo call.
                        baseHandler.removeCallbacksAndMessages(null);
                        skipAd(mAd.getUrl());
                    }
                });
            } else {
                // With no ad for today, the animation view replaces the ad layout and GO_HOME is
                // posted after 3200 ms.
                launcherLayout.setVisibility(View.GONE);
                imgLauncher.setVisibility(View.VISIBLE);
                showBusAnimation();
                baseHandler.sendMessageDelayed(
                        baseHandler.obtainMessage(GO_HOME), 3200);
            }
        }
        // Runs on every branch after the screen is decided, and sends the chosen province to
        // AdIntentService.
        startByArea(areaName);
    }

    private AdsEntity getValidAd() {
        LauncherAdDao adDao = new LauncherAdDao(this);
        String time = ToolDateTime.formatDateTime(new Date(), "yyyy-MM-dd");
        // Looks up the stored ad by today's date, formatted as year-month-day. A null result means
        // there is no ad, and goWhere shows the animation instead.
        AdsEntity adsEntity = adDao.getAdByDate(time);
        return adsEntity;
    }

    private void showBanner() {
        // Shows the first count and posts the first tick. With mCount at 3, the text reads 3, 2
        // and 1 at one-second steps. The fourth tick finds zero and opens MainActivity.
        if (mCount > 0) {
            adLayout.setVisibility(View.VISIBLE);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(mAd.getPic(), adImage);
            adName.setText(mAd.getName());
            jumpTView.setText("跳过 " + mCount);

            // The link area is hidden when the ad has no URL, but the whole ad frame still leads
            // to skipAd.
            if (TextUtils.isEmpty(mAd.getUrl())) {
                adClickLayout.setVisibility(View.GONE);
            } else {
                adClickLayout.setVisibility(View.VISIBLE);
            }
            mCount--;
            baseHandler.sendMessageDelayed(
                    baseHandler.obtainMessage(DEAL_COUNT_WHAT), 1000);
        }
    }

    /**
     * 显示汽车动画
     */
    private void showBusAnimation() {
        // Starts the animation only once per activity. The cast assumes that imgLauncher's
        // drawable is an AnimationDrawable.
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) (imgLauncher.getDrawable());
            animationDrawable.setOneShot(true);
            animationDrawable.start();
        }
    }


    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
        imgLauncher.setImageDrawable(null);
        imgLauncher.clearAnimation();
    }

    @Override
    public void handleMessage(Message msg) {
        // DELAY_WHAT runs goWhere again and DEAL_COUNT_WHAT drives the skip countdown. Any other
        // what value, GO_HOME or GO_GUIDE, is handed to LetGo as the destination.
        if (msg.what == DELAY_WHAT) {
            goWhere();
        } else if (msg.what == DEAL_COUNT_WHAT) {
            if (mCount > 0) {
                jumpTView.setText("跳过 " + mCount);
                mCount--;
                baseHandler.sendMessageDelayed(
                        baseHandler.obtainMessage(DEAL_COUNT_WHAT), 1000);
            } else {
                LetGo(getBundle(), GO_HOME);
            }
        } else {
            LetGo(getBundle(), msg.what);
        }
    }

    private Bundle getBundle() {
        Bundle bundle;
        // 意图带有附加数据则直接使用, 否则新实例化一个Bundle对象.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        bundle.putString("areaId", areaId);
        bundle.putString("areaName ", areaName);
        return bundle;
    }

    /**
     * 跳转到下一个页面
     *
     * @param bundle 传递给下一个页面的数据
     * @param what   GO_HOME 前往首页, 否则前往首次启动屏
     */
    private void LetGo(Bundle bundle, int what) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        if (what == GO_HOME) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, UserGuideActivity.class);
        }
        startActivity(intent);
        // Finishing here takes the launch screen off the back stack, so going back from the next
        // screen does not return to it.
        LancherActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QuaronoApp.getInstance().exit();
    }

    @OnClick({R.id.layout_ad, R.id.ad_click_layout, R.id.jump_tView})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Clears every pending handler message first, so the countdown or a delayed navigation
        // cannot fire after this click.
        baseHandler.removeCallbacksAndMessages(null);
        switch (view.getId()) {
            case R.id.layout_ad:
            case R.id.ad_click_layout:
                skipAd(mAd.getUrl());
                break;
            case R.id.jump_tView:
                LetGo(getBundle(), GO_HOME);
                break;
            default:
                break;
        }
    }

    private void skipAd(String url) {
        Bundle bundle = getBundle();
        // The URL and the flag are added only when the URL is not empty. Either way the next
        // screen is MainActivity.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("launcher_ad_url", url);
            bundle.putBoolean("launcher_ad", true);
        }
        LetGo(bundle, GO_HOME);
    }
}
