/*
 * Lets the user pick a coupon from tabbed lists, with one CouponListFragmentX per title in a
 * string-array resource. initParms reads the product, date, amount and preselected coupon from the
 * launch bundle, forwards them to every fragment, and attaches the pager and tabs, so the bound
 * view fields must exist before it runs. The activity registers on the event bus in bindLayout and
 * unregisters in destroy. While registered, each OnCouponLoadEvent rewrites one tab title with the
 * loaded coupon count.
 */
package com.quarono.client.ui.usercenter.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.CommonPagerAdapter;
import com.quarono.client.event.OnCouponLoadEvent;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.ArrayList;
import java.util.Locale;

public class SelectCouponActivity extends BaseTitleActivity {

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private CommonPagerAdapter pageAdapter;
    private String[] titles;
    private final String POSITION = "position";
    private String productType = "", coreId = "";
    private Coupon selectCoupon;
    private float mTotalMoney = 0;

    /**
     * 绑定视图的Layout
     *
     * @return Layout布局的Resourceid
     */
    @Override
    public int bindLayout() {
        //-- 创建共有的title
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.select_coupon_title), 0, 0, 0, null);
        //-- 将title添加到header中,并且和toolbar关联
        addActivityHeader(mTitle);
        // The toolbar of the shared title becomes the action bar, so the up arrow can be shown on
        // it.
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registration lets events posted by the list fragments reach onMainCouponLoadEvent.
        Bus.getDefault().register(this);
        return R.layout.activity_coupon_list;
    }

    /**
     * 获取页面初始化参数
     *
     * @param parmas 页面的初始化参数
     */
    @Override
    public void initParms(Bundle parmas) {
        // If no date is passed, date stays null and the fragments get no use-date entry.
        String date = null;
        // With no bundle, productType and coreId stay "", mTotalMoney stays 0 and selectCoupon
        // stays null, and these defaults are still forwarded.
        if (parmas != null) {
            if (parmas.containsKey(CouponListFragmentX.COUPON_PRODUCT_TYPE)) {
                productType = parmas.getString(CouponListFragmentX.COUPON_PRODUCT_TYPE);
            }
            date = parmas.getString(CouponListFragmentX.COUPON_USE_DATE);
            if (parmas.containsKey(CouponListFragmentX.COUPON_PRODUCT_ID)) {
                coreId = parmas.getString(CouponListFragmentX.COUPON_PRODUCT_ID);
            }
            if (parmas.containsKey(CouponListFragmentX.COUPON_SELECT_DATA)) {
                selectCoupon = (Coupon) parmas.getSerializable(CouponListFragmentX.COUPON_SELECT_DATA);
            }
            if (parmas.containsKey(CouponListFragmentX.COUPON_MONEY_DATA)) {
                mTotalMoney = parmas.getFloat(CouponListFragmentX.COUPON_MONEY_DATA);
            }
        }

        // The number of entries in this array sets how many tabs and fragments are built.
        titles = getResources().getStringArray(R.array.coupon_states_select);

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each title starts with a zero count until a load event arrives. For example, "X"
            // becomes "X(0)".
            titles[i] = titles[i].concat("(0)");
            // Only the first tab lists usable coupons; every other tab asks for "others".
            String status = i == 0 ? "available" : "others";
            Bundle bundle = new Bundle();
            bundle.putString(CouponListFragmentX.COUPON_STATUS, status);
            bundle.putString(CouponListFragmentX.COUPON_PRODUCT_TYPE, productType);
            bundle.putString(CouponListFragmentX.COUPON_PRODUCT_ID, coreId);
            bundle.putBoolean(CouponListFragmentX.COUPON_SELECT, true);
            bundle.putFloat(CouponListFragmentX.COUPON_MONEY_DATA, mTotalMoney);
            if (!TextUtils.isEmpty(date)) {
                bundle.putString(CouponListFragmentX.COUPON_USE_DATE, date);
            }
            // The preselected coupon goes only to the first tab, since only that tab lists usable
            // coupons.
            if (selectCoupon != null && i == 0) {
                bundle.putSerializable(CouponListFragmentX.COUPON_SELECT_DATA, selectCoupon);
            }
            // Fragment.instantiate builds the fragment by class name and hands the bundle to it as
            // its arguments.
            CouponListFragmentX fragmentX = (CouponListFragmentX) CouponListFragmentX.instantiate(this, CouponListFragmentX
                    .class.getName(), bundle);
            fragments.add(fragmentX);
        }

        pageAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pageAdapter);
        // A limit of 1 keeps the page next to the current one alive, so switching tabs does not
        // rebuild its list.
        viewpager.setOffscreenPageLimit(1);
        // The tabs take their labels from the adapter's titles.
        slidingTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab so onRestoreInstanceState can reopen the same page.
        outState.putInt(POSITION, slidingTabs.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt falls back to 0, which is the first tab, if no position was saved.
        viewpager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }

    /**
     * 初始化视图控件
     *
     * @param view 根布局的View
     */
    @Override
    public void initView(View view) {

    }

    /**
     * 执行业务逻辑
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 恢复
     */
    @Override
    public void resume() {

    }

    /**
     * 销毁操作
     */
    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    /**
     * 处理消息
     *
     * @param msg 需要处理的消息
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @BusReceiver
    public void onMainCouponLoadEvent(OnCouponLoadEvent event) {
        // A count of 3 gives "(3)". The fixed locale keeps the digit formatting the same across
        // devices.
        String titleSuffix = String.format(Locale.CHINESE, "(%d)", event.getCouponNum());
        // The base label comes from a string resource, not from the array entry. Position 0 is
        // labelled available and any other position unavailable. A position outside the titles
        // range throws at the assignment below.
        String s = event.getPosition() == 0 ? getString(R.string.coupon_available) : getString(R.string.coupon_unavailable);
        titles[event.getPosition()] = s.concat(titleSuffix);
        // The adapter receives the whole updated array so the tab labels show the new count.
        pageAdapter.notifyDataChange(titles);
    }
}
