/*
 * Shows a tabbed, swipeable product list with one page per product type, plus a drop-down filter
 * for area and line. The launch extras supply the type list, the selected type, the line id and a
 * source flag, while the area id comes from the app-wide setting. doBusiness loads the area and
 * line tree, and the pages are built only when that load succeeds, each given the same area and
 * line ids plus its own type. A choice in the filter pop-up updates currentAreaId and
 * currentLineId and posts them as an OnFunwayFilterEvent on the bus, where -1 means no
 * restriction.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.widget.pop.CustomPopWindow;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.CommonPagerAdapter;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayType;
import com.quarono.client.event.OnFunwayFilterEvent;
import com.quarono.client.fragment.home.FunWayProductListFragment;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.FeatureSpotPresenter;
import com.quarono.client.ui.featurespotlistinfo.AreasBean;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.pop.AnimationUtil;
import com.quarono.client.util.pop.FilterPopViewUtils;
import com.quarono.client.util.pop.ViewUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;

import java.util.ArrayList;

/**
 * 途中玩乐列表筛选页
 *
 */
public class FunwayFilterActivity extends BaseTitleActivity implements View.OnClickListener, FilterPopViewUtils.ChoseLine {

    @Bind(R.id.tab_category)
    TabLayout tabCategory;
    @Bind(R.id.alpha_imgView)
    ImageView alphaImgView;
    @Bind(R.id.filter_imgView)
    TextView filterImgView;
    @Bind(R.id.viewpager_list)
    ViewPager viewpagerList;
    @Bind(R.id.progress_layout)
    ProgressView progressLayout;
    @Bind(R.id.shadow_view)
    View shadowView;

    /**
     * Title bar built in bindLayout. initView wires its search icon, and the filter pop-up is
     * anchored below it.
     */
    BaseIconStyleTitle mTitle;
    ArrayList<FunWayType> mAllTypes;
    FunWayType currentFunwayType;
    AreasBean mAreasDatas;

    /**
     * Area filter, where -1 means all areas. It starts from the app's area id when that parses as
     * a long and otherwise stays -1.
     */
    private long currentAreaId = -1;
    /**
     * Line filter, where -1 means all lines. initParms overwrites it from the launch extra, which
     * reads as 0 when the extra is missing.
     */
    private long currentLineId = -1;
    private String currentAreaName;
    /**
     * Source flag from the launch extras. Only an explicit -1 hides the filter controls, because a
     * missing int extra reads as 0.
     */
    private int fromType = -1;

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "途中玩乐", R.drawable.back_icon_red, 0, R.drawable.find_glass_red_icon);
        mTitle.setTitleColor(R.color.sip_black);
        addActivityHeader(mTitle);
        mTitle.setNavigationBackListener(this);
        return R.layout.activity_fun_way_product_new;
    }

    @Override
    public void initParms(Bundle parms) {
        // A null or non-numeric id throws inside parseLong and lands in a catch block, which
        // leaves currentAreaId at -1.
        String areaIDString = QuaronoApp.getInstance().getAreaId();
        try {
            currentAreaId = Long.parseLong(areaIDString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initFragment sizes its arrays from mAllTypes, so the caller must pass the "data" extra.
        mAllTypes = (ArrayList<FunWayType>) parms.getSerializable("data");
        currentFunwayType = (FunWayType) parms.getSerializable("currentType");
        currentLineId = parms.getLong("lineId");
        fromType = parms.getInt("from");
        // 来源为 -1 时屏蔽筛选
        if (fromType == -1) {
            // The bound views are used here, so binding must already have run when initParms is
            // called.
            alphaImgView.setVisibility(View.GONE);
            filterImgView.setVisibility(View.GONE);
        } else {
            filterImgView.setVisibility(View.VISIBLE);
            alphaImgView.setVisibility(View.VISIBLE);
        }
        // Both listeners route to onClick. The filter button is wired even when it is hidden, and
        // a tap on the shadow dismisses the pop-up.
        filterImgView.setOnClickListener(this);
        shadowView.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {

        // 搜索
        mTitle.rightImgView2.setOnClickListener(v -> SkipUtils.toSearchResourceActivity(FunwayFilterActivity.this, -1));
    }

    @Override
    public void doBusiness(Context mContext) {
        // The loading state stays until initSpot's callback replaces it with the content or the
        // error view.
        progressLayout.showLoading();
        initSpot();
    }

    /**
     * 网络请求
     */
    private void initSpot() {
        FeatureSpotPresenter presenter = new FeatureSpotPresenter();
        presenter.getLine(new RCallback<CommonBean<AreasBean>>(FunwayFilterActivity.this) {
            @Override
            public void success(CommonBean<AreasBean> bean) {
                // A null body or null data counts as failure. Pages are built only once area data
                // exists, because the filter pop-up is later filled from mAreasDatas.
                if (bean == null || bean.getData() == null) {
                    showError();
                } else {
                    progressLayout.showContent();
                    mAreasDatas = bean.getData();
                    initFragment();
                }
            }

            @Override
            public void failure(String errorMessage) {
                showError();
            }
        });
    }

    private void showError() {
        // Passes initSpot as the retry action, so a retry repeats the whole request and rebuilds
        // the pages on success.
        Utils.showError(getContext(), progressLayout, v -> initSpot());
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<FunWayType> datas = this.mAllTypes;

        // index always equals i. currentTab stays 0 when no type matches the selected one, and if
        // types repeat, the last match wins. Example: types shuttle, food, hotel with food
        // selected give currentTab 1.
        int currentTab = 0, index = 0;
        String[] titels = new String[datas.size()];

        FunWayType funWayType;
        for (int i = 0; i < datas.size(); i++) {
            funWayType = mAllTypes.get(i);
            titels[i] = funWayType.getName();

            Bundle bundle = new Bundle();
            // Every page gets the same area and line ids, fixed at creation. Later filter changes
            // are sent by filterEvent on the bus rather than through these arguments.
            bundle.putLong("com.quarono.client.KEY.KEY_LINE_ID", currentLineId);
            bundle.putLong("com.quarono.client.KEY.KEY_AREA_ID", currentAreaId);
            bundle.putInt("com.quarono.client.KEY.KEY_PRODUCT_TYPE", funWayType.getType());

            if (currentFunwayType != null && funWayType.getType() == currentFunwayType.getType()) {
                currentTab = index;
            }
            fragments.add(Fragment.instantiate(this, FunWayProductListFragment.class.getName(), bundle));
            index++;
        }

        CommonPagerAdapter pageAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titels);
        viewpagerList.setAdapter(pageAdapter);
        viewpagerList.setCurrentItem(currentTab);
        // The offscreen limit equals the tab count, so every page stays alive once it is created
        // and is not rebuilt when the user swipes back.
        viewpagerList.setOffscreenPageLimit(titels.length);
        // setupWithViewPager takes the tab titles from the adapter, so it must run after
        // setAdapter.
        tabCategory.setupWithViewPager(viewpagerList);
        tabCategory.setTabGravity(TabLayout.GRAVITY_FILL);
        tabCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewpagerList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs one analytics event for the page the user lands on, chosen by that page's
                // product type. Types without a case log nothing.
                switch (ProductType.valueOf(mAllTypes.get(position).getType())) {
                    case TYPE_SHUTTLE:
                        UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LIST_CAR);
                        break;
                    case TYPE_SPORT:
                        UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LIST_SPOT);
                        break;
                    case TYPE_FOOD://主题餐
                        UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LIST_FOOD);
                        break;
                    case TYPE_ACTIVITY:
                        UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LIST_ACTIVITY);
                        break;
                    case TYPE_HOTEL:
                        UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LIST_HOTEL);
                        break;
                    case TYPE_SOUVENIR://礼品
                        UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_LIST_GIFT);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    CustomPopWindow popWindow;
    FilterPopViewUtils popViewUtils;

    /**
     * 弹出筛选框
     */
    private void showPopFilter() {
        // The pop-up is built once, on first open, from mAreasDatas as it was at that moment.
        // Later opens reuse the same window and its earlier selections.
        if (popWindow == null) {
            View contentView = LayoutInflater.from(FunwayFilterActivity.this).inflate(R.layout.dialog_doublelv, null);
            popViewUtils = new FilterPopViewUtils(getContext(), contentView);
            popViewUtils.init(mAreasDatas, FunwayFilterActivity.this);
            int w = getResources().getDisplayMetrics().widthPixels;
            int h = getResources().getDimensionPixelSize(R.dimen.dimen_200);
            popWindow = new CustomPopWindow.PopupWindowBuilder(FunwayFilterActivity.this)
                    .size(w, h)//显示大小
                    .setView(contentView)
                    .setFocusable(false)//是否获取焦点
                    .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            shadowView.setVisibility(View.GONE);
                        }
                    })
                    .create();
        }
        //show的view 是添加在创建的时候传递进去的contentView
        int contentHeight = ViewUtils.getViewMeasuredHeight(popWindow.getContentView());
        // Both animations use the same offset, the negative measured content height, stored for
        // doDismissPop. Example: content measuring 400px gives -400 for the enter and the exit
        // animation.
        fromYDelta = -contentHeight;
        if (!popWindow.isShowing()) {
            popWindow.getCurrentWindow().setBackgroundDrawable(new BitmapDrawable());//设置弹出框背景色为透明
            // The shadow covers the page while the pop-up is open, and the dismiss listener hides
            // it again.
            shadowView.setVisibility(View.VISIBLE);

            popWindow.showAsDropDown(mTitle, 0, 0);//在标题栏下方弹出
            popWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(FunwayFilterActivity.this, -contentHeight));
        }
    }

    /**
     * 弹出框动画的纵向偏移
     */
    private int fromYDelta;

    /**
     * Needs popWindow to exist. The shadow and the choice callbacks appear only after
     * showPopFilter has built it.
     */
    private void doDismissPop() {
        if (popWindow.isShowing()) {
            popWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(FunwayFilterActivity.this, fromYDelta));
            // Dismissal waits 300ms so the exit animation can play first. Dismissing at once would
            // cut the animation off.
            popWindow.getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popWindow.dissmiss();
                }
            }, 300);
        }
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

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.shadow_view:
                doDismissPop();
                break;
            case R.id.filter_imgView:
                showPopFilter();
                break;

        }
    }

    @Override
    public void choseArea(AreasBean.AreasEntity bean) {
        // Choosing 全部 ("all") for the area ends filtering at once, clearing both ids and posting.
        // Any other area is only recorded, and the pop-up stays open until a line is chosen in
        // chose.
        if (bean.getName().equals("全部")) {
            doDismissPop();
            this.currentAreaId = -1;
            this.currentLineId = -1;
            filterEvent();
        } else {
            this.currentAreaId = bean.getId();
            this.currentAreaName = bean.getName();
        }
    }

    @Override
    public void chose(AreasBean.AreasEntity.LinesEntity bean) {
        // Closes the pop-up and posts the area recorded by choseArea together with the chosen
        // line. Choosing 全部 here clears only the line and keeps the area.
        doDismissPop();
        if (bean.getName().equals("全部")) {
            this.currentLineId = -1;

        } else {
            this.currentLineId = bean.getId();
        }
        filterEvent();
    }

    /**
     * 发送切换事件
     */
    public void filterEvent() {
        // Posts on the default bus, so subscribers to OnFunwayFilterEvent receive both ids. A
        // value of -1 in either means no restriction on it.
        OnFunwayFilterEvent event = new OnFunwayFilterEvent(this.currentAreaId, this.currentLineId);
        Bus.getDefault().post(event);
    }
}
