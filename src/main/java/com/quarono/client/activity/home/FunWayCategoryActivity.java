/*
 * Shows a tabbed, swipeable product list for one line, with one tab for each type carried in the
 * PurchasedResources passed at launch. initParms reads the launch bundle, and initView sets up the
 * back button and the title. doBusiness builds one BaseProductListFragment per type, wires them
 * into the ViewPager and TabLayout, chooses the starting tab and logs an analytics event on each
 * page change. initParms must run before the other two, because both of them dereference
 * purchasedResources and use currentTab.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quarono.client.R;
import com.quarono.client.adapter.CommonPagerAdapter;
import com.quarono.client.base.CollapsingActivity;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayType;
import com.quarono.client.bean.home.funway.PurchasedResources;
import com.quarono.client.fragment.home.BaseProductListFragment;
import com.quarono.client.util.UmengUtils;

import java.util.ArrayList;

/**
 * <p>Title : 玩的分类列表</p>
 * <p>Description : 根据线路和分类展示产品列表</p>
 */
public class FunWayCategoryActivity extends CollapsingActivity {

    /**
     * Bundle key for the starting tab index. When it is absent, initParms uses 0.
     */
    public static final String KEY_CURRENT_TAB_INDEX = "com.quarono.client.KEY_KEY_CURRENT_TAB_INDEX";
    @Bind(R.id.tab_category)
    TabLayout tabCategory;
    @Bind(R.id.viewpager_list)
    ViewPager viewpagerList;
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.group_title_left)
    LinearLayout groupTitleLeft;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.group_title_right)
    LinearLayout groupTitleRight;
    @Bind(R.id.iv_title_right1)
    ImageView ivTitleRight1;
    @Bind(R.id.group_title_right1)
    LinearLayout groupTitleRight1;
    @Bind(R.id.iv_header_vertical_line)
    ImageView ivHeaderVerticalLine;
    @Bind(R.id.group_bus_route_header)
    FrameLayout groupBusRouteHeader;

    private PurchasedResources purchasedResources;
    private long sourceId;
    private FunWayType mFunwayType;
    private int currentTab;

    @Override
    public int bindLayout() {
        return R.layout.activity_fun_way_category;
    }

    @Override
    public void initParms(Bundle parms) {
        // Required extra: initView and doBusiness call methods on this object without checking it
        // for null.
        purchasedResources = (PurchasedResources) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        mFunwayType = (FunWayType) parms.getSerializable("funWay");
        // -1 means no source id. doBusiness forwards the value only when it is positive.
        sourceId = parms.getLong("sourceId", -1);
        // doBusiness may overwrite this value when mFunwayType matches one of the types.
        currentTab = parms.getInt(KEY_CURRENT_TAB_INDEX, 0);
    }

    @Override
    public void getData() {

    }

    @Override
    public void handleDataChange() {

    }

    @Override
    public void initView(View view) {
        groupTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.back_icon_red);
        tvTitleLeft.setText(purchasedResources.getTypes().get(currentTab).getName());
        tvTitleLeft.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
        // Tapping the left title group closes the activity.
        groupTitleLeft.setOnClickListener(v -> finish());
        tvTitleLeft.setText(purchasedResources.getLineName());
    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void doBusiness(final Context mContext) {
        // fragments and titels are filled in step, so position i in both arrays belongs to the
        // i-th type and to page i.
        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] titels = new String[purchasedResources.getTypes().size()];

        int index = 0;
        for (FunWayType funWayType : purchasedResources.getTypes()) {
            titels[index] = funWayType.getName();

            Bundle bundle = new Bundle();
            bundle.putLong("com.quarono.client.KEY.KEY_LINE_ID", purchasedResources.getLineId());
            bundle.putInt("com.quarono.client.KEY.KEY_PRODUCT_TYPE", funWayType.getType());

            // Zero and the -1 default are both skipped, so the fragments only ever receive a
            // positive source id.
            if (0 < sourceId) {
                bundle.putLong("sourceId", sourceId);
            }

            // open on the tab matching the requested type
            if (mFunwayType != null && funWayType.getType() == mFunwayType.getType()) {
                // If several types match, the last one wins. For example, types [A, B, A] with A
                // requested give tab 2.
                currentTab = index;
            }

            // Fragment.instantiate creates the list fragment by class name and passes this bundle
            // as its arguments.
            fragments.add(BaseProductListFragment.instantiate(FunWayCategoryActivity.this, BaseProductListFragment.class.getName(), bundle));

            index++;
        }

        CommonPagerAdapter peddler = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titels);
        viewpagerList.setAdapter(peddler);
        // The page is selected before setupWithViewPager, so the tab strip starts on the same
        // page.
        viewpagerList.setCurrentItem(currentTab);
        // Setting the limit to the tab count keeps every created page alive. With 4 tabs, the
        // limit of 4 covers the 3 neighbours of any page, so swiping back does not rebuild a list.
        viewpagerList.setOffscreenPageLimit(titels.length);
        tabCategory.setupWithViewPager(viewpagerList);
        tabCategory.setTabGravity(TabLayout.GRAVITY_FILL);
        // Scrollable mode lets the tabs scroll sideways when their titles do not fit across the
        // screen.
        tabCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is added after setCurrentItem, so selecting the starting page logs no
        // event; only later page changes do.
        viewpagerList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i indexes getTypes() in the same order the fragments were added. A type that
                // maps to none of these six cases logs nothing.
                switch (ProductType.valueOf(purchasedResources.getTypes().get(i).getType())) {
                    case TYPE_ACTIVITY:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LIST_ACTIVITY);
                        break;
                    case TYPE_FOOD:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LIST_FOOD);
                        break;
                    case TYPE_HOTEL:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LIST_HOTEL);
                        break;
                    case TYPE_SHUTTLE:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LIST_CAR);
                        break;
                    case TYPE_SOUVENIR:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LIST_GIFT);
                        break;
                    case TYPE_SPORT:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LIST_SPOT);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The remaining base-class hooks do nothing for this screen.
     */
    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onCollapsing(float scale, float toolbarHeight, float availableScrollHeight) {

    }
}
