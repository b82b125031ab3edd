/*
 * Runs the main screen: a bottom tab bar with four fragment pages, plus routing of intent extras
 * to other screens. bindLayout starts the update service if write storage permission is held and
 * asks for the permission otherwise; it also registers on the event bus. initView then builds the
 * tabs, handles the extras through doGoAd and asks the server whether the user has trips. Extras
 * that name a tab post a handler message whose what is the tab index, and handleMessage selects
 * that tab. A flag on tab 2 is set when the server reports trips and is cleared on selecting that
 * tab, on login, or when there is no token.
 */
package com.quarono.client.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.MainNavigateTabBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.ShareOptions;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.fragment.IndexFragment;
import com.quarono.client.point.ITravel;
import com.quarono.client.point.RCallback;
import com.quarono.client.service.UpdateService;
import com.quarono.client.ui.route.BusRouteFragment;
import com.quarono.client.ui.travel.MainTravelListFragment;
import com.quarono.client.ui.travel.bean.Travel;
import com.quarono.client.ui.usercenter.fragment.UserCenterFragment;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends BaseActivity implements MainNavigateTabBar.OnTabSelectedListener {


    /**
     * 存储权限请求
     */
    private final int REQUEST_PERMISSION_STORAGE = 201;

    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_DESTINATION = "线路";
    private static final String TAG_PAGE_TOURISM = "行程";
    private static final String TAG_PAGE_PERSON = "我的";
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    private long exitTime = 0;

    @Bind(R.id.mainTabBar)
    MainNavigateTabBar mNavigateTabBar;


    private void initTabs() {

        // Stays null when the intent has no extras.
        Bundle arguments = null;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                arguments = getIntent().getExtras();
            }
        }
        // One builder serves all four tabs; each later tab sets only its title and icon on it
        // before build.
        MainNavigateTabBar.TabParam.Builder builder = new MainNavigateTabBar.TabParam.Builder()
                .flagResId(R.color.sip_red)
                .iconSelectorResId(R.drawable.drawable_index_home_tab_seletor)
                .titleNormalColorResId(R.color.sip_gray_dark2)
                .titleSelectedColorResId(R.color.sip_red)
                .parmas(arguments)
                .title(TAG_PAGE_HOME);

        mNavigateTabBar.addTab(IndexFragment.class, builder.build());
        // Registers each tab icon under the homeTabSrc name with its selector drawable; the index
        // passed to getViewHolder must match the order in which the tabs were added.
        dynamicAddView(mNavigateTabBar.getViewHolder(0).tabIcon, "homeTabSrc", R.drawable.drawable_index_home_tab_seletor);

        //加入线路页面
        builder.title(TAG_PAGE_DESTINATION)
                .iconSelectorResId(R.drawable.drawable_index_line_tab_seletor);
        mNavigateTabBar.addTab(BusRouteFragment.class, builder.build());
        dynamicAddView(mNavigateTabBar.getViewHolder(1).tabIcon, "homeTabSrc", R.drawable.drawable_index_line_tab_seletor);
        //加入行程页面
        builder.title(TAG_PAGE_TOURISM)
                .iconSelectorResId(R.drawable.drawable_index_trip_tab_seletor);
        mNavigateTabBar.addTab(MainTravelListFragment.class, builder.build());
        dynamicAddView(mNavigateTabBar.getViewHolder(2).tabIcon, "homeTabSrc", R.drawable.drawable_index_trip_tab_seletor);

        //加入我的页面
        builder.title(TAG_PAGE_PERSON)
                .iconSelectorResId(R.drawable.drawable_index_me_tab_seletor);
        mNavigateTabBar.addTab(UserCenterFragment.class, builder.build());
        dynamicAddView(mNavigateTabBar.getViewHolder(3).tabIcon, "homeTabSrc", R.drawable.drawable_index_me_tab_seletor);

        //监听TAB的点击事件
        mNavigateTabBar.setTabSelectListener(this);

    }

    /**
     * Checks each flag in the extras on its own, so one bundle can trigger several actions; if any
     * step throws, the exception is printed and the remaining steps are skipped.
     */
    private void doGoAd(Bundle parms){
        if (parms != null) {
            try {
                //开屏模块跳转
                if (parms.getBoolean("launcher_ad", false)) {

                    String uri = parms.getString("launcher_ad_url");
                    if (!TextUtils.isEmpty(uri)) {
                        SkipUtils.toSkipActivity(this, uri);
                    }
                }
                // A push bundle opens the screen SkipUtils builds from the link, title and HTML
                // content, with the share entity added when there is one.
                if (parms.getBoolean("push", false)) {
                    if (parms.getSerializable("shareOptions") != null) {
                        ShareOptions shareOptions = (ShareOptions) parms.getSerializable("shareOptions");
                        if (shareOptions != null) {
                            Intent intent = SkipUtils.getPushActivity(this, shareOptions.getLink(), shareOptions.getTitle(),shareOptions.getHtmlContent() );
                            if (shareOptions.getShareEntity() != null) {
                                intent.putExtra("share", shareOptions.getShareEntity());
                            }
                            startActivity(intent);
                        }
                    }
                }

                //后台处理跳转
                if (parms.containsKey("gohome")) {
                    // The message what is a tab index for handleMessage: 0 selects the home tab
                    // and 1 the second tab, both after 100 ms.
                    baseHandler.sendEmptyMessageDelayed(0, 100);
                }
                if (parms.containsKey("lines")) {
                    baseHandler.sendEmptyMessageDelayed(1, 100);
                }
                //从启动页跳转
                if (parms.containsKey("launch_page")) {
                    // The launch_page intent starts only if it resolves to an activity in this
                    // package. Before starting, its component is pinned to that match and the read
                    // and write URI grant flags are removed.
                    Intent mainIntent = parms.getParcelable("launch_page");
                    if (mainIntent != null) {
                        ComponentName target = mainIntent.resolveActivity(getPackageManager());
                        if (target != null && getPackageName().equals(target.getPackageName())) {
                            mainIntent.setComponent(target);
                            mainIntent.setFlags(mainIntent.getFlags()
                                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                            startActivity(mainIntent);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int bindLayout() {
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkUpdate();
        } else {
            PermissionGen.with(this).addRequestCode(REQUEST_PERMISSION_STORAGE).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        }

        Bus.getDefault().register(this);
        return R.layout.activity_main;
    }

    @Override
    public void initParms(Bundle parms) {
        QuaronoApp.getInstance().initUserInfo();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A new intent reuses doGoAd, so its extras act as they do on first launch, but the tabs
        // are not rebuilt.
        doGoAd(intent.getExtras());
    }

    @Override
    public void initView(View view) {
        initTabs();
        // initTabs must run first, because the tab messages and the flag updates both act on the
        // tab bar's tabs.
        doGoAd(getIntent().getExtras());
        checkHasNewTourism();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {
        // Without a token, the trip tab flag is cleared each time the screen resumes.
        if (TextUtils.isEmpty(QuaronoApp.getInstance().getToken())) {
            mNavigateTabBar.handleTabFlag(2, false);
        }
    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is a tab index, as posted by doGoAd.
        mNavigateTabBar.setCurrentSelectedTab(msg.what);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back from any tab other than home first returns to home; only on home does the default
        // back behaviour run.
        if (mNavigateTabBar != null) {
            if (mNavigateTabBar.getCurrentSelectedTab() != 0) {
                mNavigateTabBar.setCurrentSelectedTab(0);
                return;
            }
        }
        super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the app. The first press shows a hint and stores
        // the time. For example, presses at 10000 and 11500 are 1500 apart, so the second one
        // finishes the activity and exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToolToast.showShort(R.string.exit_app);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                QuaronoApp.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onTabSelected(MainNavigateTabBar.ViewHolder holder) {
        // Every tab except home logs a click event; selecting the trip tab also clears its flag.
        switch (holder.tabIndex) {
            case 1:
                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_HOME_LINE);
                break;
            case 2:
                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_SCHEDULE);
                mNavigateTabBar.handleTabFlag(2, false);
                break;
            case 3:
                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_MINE);
                break;
        }
    }

    @Override
    public void onTabReSelected(MainNavigateTabBar.ViewHolder holder) {

    }


    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionGen, which calls requestStorageSuccess when the storage
        // request is granted.
        PermissionGen.onRequestPermissionsResult(MainActivity.this, requestCode, permissions,
                grantResults);
    }


    @BusReceiver
    public void onLoginSuccessEvent(LoginEvent event) {
        // Only a login event that carries a result clears the trip flag and checks for trips again
        // after 1000 ms.
        if (event != null) {
            if (event.result != null) {
                mNavigateTabBar.handleTabFlag(2, false);
                baseHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkHasNewTourism();
                    }
                },1000);
            }
        }

    }

    /**
     * 存储权限申请成功
     */
    @PermissionSuccess(requestCode = REQUEST_PERMISSION_STORAGE)
    public void requestStorageSuccess() {
        checkUpdate();
    }

    /**
     * Starts UpdateService; it is reached only once write storage permission is held.
     */
    private void checkUpdate() {
        Intent updateIntent = new Intent(this, UpdateService.class);
        startService(updateIntent);
    }


    private void checkHasNewTourism() {
        // Skipped without a token. The request carries only its sign entry, which is computed over
        // the endpoint path and the map while the map is still empty.
        if (!TextUtils.isEmpty(QuaronoApp.getInstance().getToken())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("sign", SignUtil.getMd5Sign("profile/tourism/exist", true, map));
            RetrofitApi.getInstance().create(ITravel.class).queryAvailableTravels(map).enqueue(new RCallback<CommonListBean<Travel>>(this) {
                @Override
                public void success(CommonListBean<Travel> bean) {
                    if (bean.available()) {
                        // The flag is set only when the list has entries and the trip tab is not
                        // showing, since selecting that tab clears the flag anyway.
                        if (bean.getData().size() > 0 && mNavigateTabBar.getCurrentSelectedTab() != 2) {
                            mNavigateTabBar.handleTabFlag(2, true);
                        }
                    }
                }

                // Failures leave the flag unchanged.
                @Override
                public void failure(String errorMessage) {

                }
            });
        }
    }
}
