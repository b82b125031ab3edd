/*
 * Shows two login pages, mobile first and account second, in a pager linked to tabs under a title
 * bar whose right button opens sign-up. bindLayout builds the title and registers the activity on
 * the event bus. initParms creates the fragments and the adapter, and initView attaches that
 * adapter, so initParms must run before initView. After that, bus events drive the screen: a login
 * event closes it and a sign-up event switches to the account page.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.adapter.CommonPagerAdapter;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.event.SignUpEvent;
import com.quarono.client.fragment.AccountLoginFragment;
import com.quarono.client.fragment.MobileLoginFragment;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.ArrayList;

public class LoginActivity extends BaseTitleActivity {

    private CommonPagerAdapter pageAdapter;
    /**
     * Bundle key under which the selected tab index is saved and later restored.
     */
    private final String POSITION = "position";

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Bind(R.id.viewpager)
    ViewPager viewpager;


    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.login), 0, 0, R.string.signup, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                doRegister();
            }
        });
        mTitle.barRight2.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This registration pairs with the unregister in destroy; onNewIntent registers again.
        Bus.getDefault().register(this);
        return R.layout.activity_coupon_list;
    }

    private void doRegister() {
        this.startActivity(new Intent(this, SignUpActivity.class));
    }



    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        Bus.getDefault().register(this);
    }

    @Override
    public void initParms(Bundle parms) {

        // Titles come from the login_mode array and are matched to fragments by index, so the
        // array order must follow the fragment order: mobile first, account second.
        String[] titels = getResources().getStringArray(R.array.login_mode);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MobileLoginFragment.instantiate(LoginActivity.this, MobileLoginFragment.class.getName()));
        fragments.add(AccountLoginFragment.instantiate(LoginActivity.this, AccountLoginFragment.class.getName()));

        pageAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titels);
    }

    @Override
    public void initView(View view) {

        // pageAdapter is only set once initParms has run.
        viewpager.setAdapter(pageAdapter);
        //配合使用，拖动的时候文字颜色随着tab动态变化
        slidingTabs.setupWithViewPager(viewpager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The tab position equals the pager page because setupWithViewPager links the two, so it
        // can be restored straight into the pager.
        outState.putInt(POSITION, slidingTabs.getSelectedTabPosition());

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt returns 0 when the key is absent, so the first page is shown in that case.
        viewpager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }

    @BusReceiver
    public void onLoginSuccessEvent(LoginEvent event){
       // A successful login leaves this screen the same way the back key would.
       onBackPressed();
    }

    @BusReceiver
    public void onSignUpSuccessEvent(SignUpEvent event){
        // Index 1 is the account login page, the second fragment added in initParms.
        viewpager.setCurrentItem(1);
    }

}
