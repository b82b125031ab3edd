/*
 * Full-screen guide pager shown before the main screen. bindLayout removes the title and goes full
 * screen, initParms captures the window's decor view, and initView configures a SimpleGuideBanner
 * with the guide pages and starts it scrolling. The banner's jump action saves through
 * UserGuideImp and then opens MainActivity with the launch extras passed along unchanged, closing
 * the guide.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;
import com.quarono.client.inter.UserGuideInterface;
import com.quarono.client.util.ViewFindUtils;
import com.quarono.client.util.guide.UserGuideImp;
import com.quarono.client.widget.banner.DataProvider;
import com.quarono.client.widget.banner.SimpleGuideBanner;

/**
 * 引导页
 */
public class UserGuideActivity extends BaseActivity {
    private View decorView;
    private String areaName;
    private String areaId;
    /**
     * Holds the activity itself; it is used to load the guide pages from DataProvider.
     */
    private Context context = this;

    private void setUpGuideBanner() {
        // The banner is found under decorView, so initParms must have set it before initView runs.
        SimpleGuideBanner sgb = ViewFindUtils.find(decorView, R.id.sgb);
        sgb.setIndicatorWidth(6).setIndicatorHeight(6)
                .setIndicatorGap(12).setIndicatorCornerRadius(3.5f)
                .setTransformerClass(DataProvider.transformers[1])
                .barPadding(0f, 10f, 0f, 10f)
                .setBarShowWhenLast(false)
                .setSource(DataProvider.getUserGuides(context))
                .startScroll();

        // The save runs before navigation, so it is done before MainActivity starts and this
        // screen finishes.
        sgb.setOnJumpClickL(() -> {
            UserGuideInterface userGuide =new UserGuideImp(this);
            userGuide.doSaveSthToSp();
            LetGo(getBundle());
        });
    }

    private Bundle getBundle() {
        // Falls back to an empty bundle when there is no intent or no extras, so LetGo always has
        // extras to attach.
        return getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
    }

    private void LetGo(Bundle bundle) {
        Intent intent=new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public int bindLayout() {
        // These window requests sit in bindLayout, ahead of the returned layout id, because
        // Android requires feature requests before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_user_banner_guide;
    }

    @Override
    public void initParms(Bundle parms) {
        decorView = getWindow().getDecorView();
        if (parms!=null){
            // Both values default to "" when the bundle is present but lacks the key, and stay
            // null when there is no bundle.
            areaId=parms.getString("areaId","");
            areaName=parms.getString("areaName ","");
        }
    }

    @Override
    public void initView(View view) {
        setUpGuideBanner();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
