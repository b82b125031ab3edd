package com.quarono.client.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.CircleImageView;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.AreaActivity;
import com.quarono.client.activity.RecommendBusActivity;
import com.quarono.client.activity.home.OrderBusActivity;
import com.quarono.client.activity.home.SearchNewActivity;
import com.quarono.client.adapter.home.BusSetsAdapter;
import com.quarono.client.adapter.home.TicketAdapter;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.User;
import com.quarono.client.bean.home.ActivityCheckInfo;
import com.quarono.client.bean.home.AdsBanner;
import com.quarono.client.bean.home.BaseBusBean;
import com.quarono.client.bean.home.HomeData;
import com.quarono.client.config.Constant;
import com.quarono.client.event.LogOutEvent;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.usercenter.message.MessageListActivity;
import com.quarono.client.util.AreaUtil;
import com.quarono.client.util.BannerUtils;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.NormalDialogUtil;
import com.quarono.client.util.SaveObjectUtils;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.dialog.IndexActivityDialog;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.TemplateLayout;
import com.quarono.client.widget.banner.SimpleImageBanner;
import com.quarono.client.widget.scroll.ObservableScrollView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends CollapsingFragment implements LinearListView.OnItemClickListener {
    @Bind(R.id.toolbar_location)
    TextView mLocation;
    @Bind(R.id.float_order_bus_Layout)
    LinearLayout floatOrderBusLayout;
    @Bind(R.id.float_door_ticket_Layout)
    LinearLayout floatDoorTicketLayout;
    @Bind(R.id.float_hotel_Layout)
    LinearLayout floatHotelLayout;
    @Bind(R.id.float_amusement_travle_Layout)
    LinearLayout floatAmusementTravleLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.more_bus_view)
    LinearLayout moreBusView;
    @Bind(R.id.more_busset_view)
    LinearLayout moreBusSetView;
    @Bind(R.id.toolbar)
    ViewGroup toolbar;
    @Bind(R.id.errorStateImageView)
    ImageView errorStateImageView;
    @Bind(R.id.errorStateTitleTextView)
    TextView errorStateTitleTextView;
    @Bind(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @Bind(R.id.errorStateButton)
    Button errorStateButton;
    @Bind(R.id.errorViewRelativeLayout)
    LinearLayout errorViewRelativeLayout;
    @Bind(R.id.errorStateRelativeLayout)
    RelativeLayout errorlayout;
    @Bind(R.id.group_template)
    TemplateLayout groupTemplate;
    @Bind(R.id.group_bus_tickets)
    ViewGroup groupBusTickets;
    @Bind(R.id.group_bus_packages)
    ViewGroup groupBusPackages;
    @Bind(R.id.ivNewMessage)
    CircleImageView ivNewMessage;
    @Bind(R.id.ivFloat)
    AppCompatImageView ivActivityEntrance;
    @Bind(R.id.float_order_bus_image)
    ImageView floatOrderBusImage;
    @Bind(R.id.float_order_bus_imageTop)
    ImageView floatOrderBusImageTop;
    @Bind(R.id.float_door_ticket_image)
    ImageView floatDoorTicketImage;
    @Bind(R.id.float_door_ticket_imageTop)
    ImageView floatDoorTicketImageTop;
    @Bind(R.id.float_hotel_image)
    ImageView floatHotelImage;
    @Bind(R.id.float_hotel_imageTop)
    ImageView floatHotelImageTop;
    @Bind(R.id.float_amusement_travle_image)
    ImageView floatAmusementTravleImage;
    @Bind(R.id.float_amusement_travle_imageTop)
    ImageView floatAmusementTravleImageTop;

    private BusSetsAdapter busSetAdapter;
    private TicketAdapter ticketAdapter;
    private String areaId = "";

    private String areaName;

    private final int REQUEST_CODE = 100;

    CustomProgressDialog progressDialog;

    private HomeData mData;
    private IndexActivityDialog activityDialog;
    private String KEY_FIRST_ACTIVITY_PROMPT_INFO = "activityPrompt";
    private SaveObjectUtils saveObjectUtils;
    private AnimatorSet springFloatAnim;

    @Override
    public int bindLayout() {
        Bus.getDefault().register(this);
        return R.layout.frgament_index;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        saveObjectUtils = new SaveObjectUtils(mContext, Constant.KEY.SHARED_PREFER_USER_FILE);
        isDuringSpringActivity = QuaronoApp.getInstance().isDuringSpringActivity();
    }

    private void initSth(Bundle parms) {
        initLocation();
        initArea(parms);
        initRefreshHandler();
        initOtherView();
        doGetDataFromInternet(true);
        mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.onAppStart();
    }

    private void initArea(Bundle parms) {
        if (parms == null) return;
        String loactionId = parms.getString("areaId", "");
        String loactionName = parms.getString("areaName ", "");
        if (TextUtils.isEmpty(loactionId) && TextUtils.isEmpty(loactionName))
            return;
        if (areaId.equals(loactionId) || areaName.equals(loactionName))
            return;
        NormalDialogUtil.creatAreaDialog(mContext, loactionName, (dialog, which) -> {
            areaId = loactionId;
            areaName = loactionName;
            mLocation.setText(areaName);
            doGetDataFromInternet(true);
        });
    }

    private void initLocation() {
        String[] datas = AreaUtil.getLastArea(mContext);
        if (datas != null) {
            this.areaId = datas[0];
            this.areaName = datas[1];
        }
        if (TextUtils.isEmpty(areaName))
            areaName = "四川";
        mLocation.setText(areaName);
        QuaronoApp.getInstance().setAreaId(this.areaId);
        QuaronoApp.getInstance().setAreaName(this.areaName);
    }

    private void showError(boolean isNetError) {
        errorlayout.setVisibility(View.VISIBLE);
        ImageView errpr = (ImageView) errorlayout.findViewById(R.id.errorStateImageView);
        errpr.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.error_img_width);
        errpr.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.error_img_heigh);
        TextView title = (TextView) errorlayout.findViewById(R.id.errorStateTitleTextView);
        title.setTextColor(getResources().getColor(R.color.error_text_color));
        Button refresh = (Button) errorlayout.findViewById(R.id.errorStateButton);
        refresh.setText(R.string.refresh);
        if (isNetError) {
            errpr.setImageResource(R.drawable.wifi_no);
            title.setText(R.string.network_break_down);
        } else {
            errpr.setImageResource(R.drawable.error);
            title.setText(R.string.loading_failed_title);
        }
        refresh.setOnClickListener(v -> {
            errorlayout.setVisibility(View.INVISIBLE);
            doGetDataFromInternet(true);
        });
    }

    private void initOtherView() {
        TextView tvMoreBus = (TextView) moreBusView.findViewById(R.id.footer_text_tview);
        tvMoreBus.setText(R.string.more_bus);
        TextView tvMoreBusSet = (TextView) moreBusSetView.findViewById(R.id.footer_text_tview);
        tvMoreBusSet.setText(R.string.more_bus_set);
        FloatViewClickLister mClickListner = new FloatViewClickLister();
        collapsingLayout.findViewById(R.id.float_door_ticket_Layout).setOnClickListener(mClickListner);
        collapsingLayout.findViewById(R.id.float_amusement_travle_Layout).setOnClickListener(mClickListner);
        collapsingLayout.findViewById(R.id.float_order_bus_Layout).setOnClickListener(mClickListner);
        collapsingLayout.findViewById(R.id.float_hotel_Layout).setOnClickListener(mClickListner);
        busTicketLinearlistview.setOnItemClickListener(this);
        busTicketSetLinearlistview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.bus_ticket_linearlistview:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_BUS_RECOMMEND_HOME);
                SkipUtils.toBusTicketInfoActivity(mContext, mData.getTourisms().get(position).getId());
                break;
            case R.id.bus_ticket_set_linearlistview:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_PACKEGE_RECOMMEND_HOME);
                SkipUtils.toBusTicketInfoActivity(mContext, mData.getPackages().get(position).getId());
                break;
        }
    }

    @OnClick(R.id.search_layout)
    void goSearch() {
        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SEARCH_INDEX);
        Intent intent = new Intent(mContext, SearchNewActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.groupMessage)
    void viewMessages(View view) {
        CommenUtils.checkLogined(mContext, () -> startActivity(new Intent(mContext, MessageListActivity.class)));
    }

    @Override
    public void onCollapsing(float t, float coefficient, float flutterCoefficient) {
    }

    @Override
    public void initView(View contentView) {
        initSth(getArguments());
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.ivFloat)
    void openActivityDialog(View view) {
        if (!TextUtils.isEmpty(mData.getActivityPrompt().getJumpUrl())) {
            createDialog();
            activityDialog.withUrl(mData.getActivityPrompt().getJumpUrl()).show();
        }
    }

    @OnClick({R.id.more_bus_view, R.id.more_busset_view, R.id.toolbar_location, R.id.errorStateButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_bus_view:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_BUS_RECOMMEND_HOME);
                goRecommendBusActivity(0);
                break;
            case R.id.more_busset_view:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_PACKEGE_RECOMMEND_HOME);
                goRecommendBusActivity(1);
                break;
            case R.id.toolbar_location:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CHANGE_AREA_HOME);
                Intent i = new Intent(mContext, AreaActivity.class);
                startActivityForResult(i, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void goRecommendBusActivity(int i) {
        Intent intent = new Intent(mContext, RecommendBusActivity.class);
        intent.putExtra("areaId", areaId);
        intent.putExtra("postion", i);
        startActivity(intent);
    }

    private void doGetDataFromInternet(boolean isShowDialog) {
        doGetData(isShowDialog, areaName, areaId);
    }

    private void doGetData(boolean isShowDialog, String areaName, String areaId) {

        if (isShowDialog) {
            if (null == progressDialog) {
                progressDialog = new CustomProgressDialog(mContext);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        final ActivityCheckInfo checkInfo = getCheckInfo();
        HomeInternet.doPostHomeData(areaId, TextUtils.isEmpty(areaName) ? "四川" : areaName, checkInfo.isFirstAccess(), new RCallback<CommonBean<HomeData>>(mContext) {

            @Override
            public void success(CommonBean<HomeData> homeDataCommonBean) {
                ptr.refreshComplete();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (homeDataCommonBean.available()) {
                    IndexFragment.this.mData = homeDataCommonBean.getData();
                    onDataReady(checkInfo);
                } else {
                    if (mData != null) {
                        ToolToast.showShort(mContext, getString(R.string.loading_failed));
                    } else {
                        showError(false);
                        ToolToast.showShort(mContext, TextUtils.isEmpty(homeDataCommonBean.getErrorMessage())
                                ? getString(R.string.loading_failed) : homeDataCommonBean.getErrorMessage());
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                ptr.refreshComplete();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToolToast.showShort(mContext, getString(R.string.loading_failed));
                if (mData == null) {
                    if (NetworkUtils.isConnectInternet(mContext)) {
                        showError(false);
                    } else {
                        showError(true);
                    }
                }
            }
        });
    }

    private void initRefreshHandler() {
        final CustomerPtrHandler header = new CustomerPtrHandler(mContext);
        header.setLoadingColor(getResources().getColor(R.color.white));
        ptr.disableWhenHorizontalMove(true);
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.setLoadingMinTime(1000);
        ptr.setDurationToCloseHeader(1500);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                doGetDataFromInternet(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
    }

    private void onDataReady(ActivityCheckInfo checkInfo) {
        errorlayout.setVisibility(View.INVISIBLE);
        if (scrollView.getVisibility() != View.VISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
        }
        areaId = mData.getAreaId();
        areaName = mData.getAreaName();
        setDataToApp();
        groupTemplate.layoutTemplates(mData.getTemplateTypes());
        handleActivity(checkInfo);
        showBannerData(mData.getTopAds());
        showBusData(mData.getTourisms(), mData.getPackages());
        scrollView.scrollTo(0, 0);
        showNewYearAnimation();
        NormalDialogUtil.showFootRemarkDialog(getContext(),mData.getFootmarkId());
    }

    private boolean isDuringSpringActivity;

    private void showNewYearAnimation() {
        if (isDuringSpringActivity) {

            floatOrderBusImageTop.setVisibility(View.VISIBLE);
            floatAmusementTravleImageTop.setVisibility(View.VISIBLE);
            floatHotelImageTop.setVisibility(View.VISIBLE);
            floatDoorTicketImageTop.setVisibility(View.VISIBLE);
            if (springFloatAnim == null) {
                springFloatAnim = new AnimatorSet();
                List<Animator> animatorList = new ArrayList<>();
                animatorList.addAll(createPendulumAndScaleAnimation(floatOrderBusImageTop, 1));
                animatorList.addAll(createPendulumAndScaleAnimation(floatDoorTicketImageTop,1));
                animatorList.addAll(createPendulumAndScaleAnimation(floatHotelImageTop,2));
                animatorList.addAll(createPendulumAndScaleAnimation(floatAmusementTravleImageTop,2));
                springFloatAnim.playTogether(animatorList);
            }
            if (!springFloatAnim.isRunning()) {
                ViewHelper.setScaleX(floatOrderBusImage, 0);
                ViewHelper.setScaleY(floatOrderBusImage, 0);
                ViewHelper.setScaleX(floatOrderBusImage, 0);
                ViewHelper.setScaleY(floatOrderBusImage, 0);
                ViewHelper.setScaleX(floatHotelImage, 0);
                ViewHelper.setScaleY(floatHotelImage, 0);
                ViewHelper.setScaleX(floatDoorTicketImage, 0);
                ViewHelper.setScaleY(floatDoorTicketImage, 0);
                ViewHelper.setScaleX(floatAmusementTravleImage, 0);
                ViewHelper.setScaleY(floatAmusementTravleImage, 0);
                ViewHelper.setTranslationY(floatOrderBusImageTop, 0);
                ViewHelper.setTranslationY(floatHotelImageTop, 0);
                ViewHelper.setTranslationY(floatDoorTicketImageTop, 0);
                ViewHelper.setTranslationY(floatAmusementTravleImageTop, 0);
                ViewHelper.setScaleX(floatOrderBusImageTop, 1);
                ViewHelper.setScaleY(floatOrderBusImageTop, 1);
                ViewHelper.setScaleX(floatHotelImageTop, 1);
                ViewHelper.setScaleY(floatHotelImageTop, 1);
                ViewHelper.setScaleX(floatDoorTicketImageTop, 1);
                ViewHelper.setScaleY(floatDoorTicketImageTop, 1);
                ViewHelper.setScaleX(floatAmusementTravleImageTop, 1);
                ViewHelper.setScaleY(floatAmusementTravleImageTop, 1);
                springFloatAnim.start();
            }
        }
    }

    private List<Animator> createPendulumAndScaleAnimation(View pendulumView,int orientation){
        List<Animator> animators = new ArrayList<>();
        float degree = orientation == 1? -20f:20f;
        ObjectAnimator pendulumAnimator = ObjectAnimator.ofFloat(pendulumView, "rotation",0,degree,0,-degree,0);
        pendulumAnimator.setDuration(500);
        pendulumAnimator.setRepeatCount(9);
        pendulumAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(pendulumView, "translationY",0,50,-200);
        translateAnimator.setDuration(500);
        translateAnimator.setStartDelay(5000);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.setScaleX(pendulumView,0);
                ViewHelper.setScaleY(pendulumView,0);
                ViewHelper.setTranslationY(pendulumView,0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        View iconView = mainImageOf(pendulumView);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX", 0,1);
        scaleXAnimator.setDuration(500);
        scaleXAnimator.setStartDelay(5500);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY", 0,1);
        scaleYAnimator.setDuration(500);
        scaleYAnimator.setStartDelay(5500);
        scaleYAnimator.setInterpolator(new LinearInterpolator());
        animators.add(pendulumAnimator);
        animators.add(translateAnimator);
        animators.add(scaleXAnimator);
        animators.add(scaleYAnimator);
        return  animators;
    }

    private View mainImageOf(View topView) {
        if (topView == floatOrderBusImageTop) return floatOrderBusImage;
        if (topView == floatDoorTicketImageTop) return floatDoorTicketImage;
        if (topView == floatHotelImageTop) return floatHotelImage;
        return floatAmusementTravleImage;
    }

    private void handleActivity(ActivityCheckInfo checkInfo) {
        if (mData == null || mData.getActivityPrompt() == null) {
            ivActivityEntrance.setVisibility(View.GONE);
            return;
        }
        if (mData.getActivityPrompt().getShowAccess()) {
            ivActivityEntrance.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mData.getActivityPrompt().getAccessImage(), ivActivityEntrance);
        } else {
            ivActivityEntrance.setVisibility(View.GONE);
        }
        if (!isHidden() && mData.getActivityPrompt().getPrompted()) {
            createDialog();
            activityDialog.withUrl(mData.getActivityPrompt().getPromptUrl()).show();
            changeActivityAccess(checkInfo);
        }
    }

    private void changeActivityAccess(ActivityCheckInfo checkInfo) {
        checkInfo.setDate(ToolDateTime.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        checkInfo.setAccessCount(checkInfo.getAccessCount() + 1);
        saveObjectUtils.saveObject(getActivityPromptKey(), checkInfo);
    }

    private void createDialog() {
        if (activityDialog != null) {
            activityDialog.destroy();
            activityDialog = null;
        }
        activityDialog = new IndexActivityDialog(mContext).withSwitch(ivActivityEntrance);
    }


    private String getActivityPromptKey() {
        User user = QuaronoApp.getInstance().getAdmin();
        return user == null ? KEY_FIRST_ACTIVITY_PROMPT_INFO : KEY_FIRST_ACTIVITY_PROMPT_INFO + user.getId();
    }

    private ActivityCheckInfo getCheckInfo() {
        ActivityCheckInfo checkInfo = saveObjectUtils.getObject(getActivityPromptKey(), ActivityCheckInfo.class);
        if (checkInfo == null) {
            checkInfo = new ActivityCheckInfo();
        }
        return checkInfo;
    }

    private void showBannerData(List<AdsBanner> topBanner) {
        if (topBanner == null || topBanner.isEmpty()) {
            bannerFirstLayout.setVisibility(View.GONE);
        } else {
            bannerFirstLayout.setVisibility(View.VISIBLE);
        }
        bannerFirst = BannerUtils.doBannner(bannerFirstLayout, bannerFirst, topBanner, mContext);
    }

    private void setDataToApp() {
        QuaronoApp.getInstance().setAreaId(areaId);
        QuaronoApp.getInstance().setAreaName(areaName);
        mLocation.setText(areaName);
        AreaUtil.saveAreaTosp(mContext, areaId, areaName);
        QuaronoApp.getInstance().saveServiceNumber(mData.getCustomerServices());
    }

    private void showBusData(List<BaseBusBean> bus, List<BaseBusBean> sets) {

        if (bus != null && bus.size() > 0) {
            groupBusTickets.setVisibility(View.VISIBLE);
            List<BaseBusBean> tempTickets;
            if (bus.size() > 5) {
                tempTickets = bus.subList(0, 5);
                moreBusView.setVisibility(View.VISIBLE);
            } else {
                tempTickets = bus;
                moreBusView.setVisibility(View.GONE);
            }
            ticketAdapter = new TicketAdapter(mContext, tempTickets, R.layout.item_home_travel_layout);
            busTicketLinearlistview.setAdapter(ticketAdapter);
        } else {
            if (ticketAdapter != null) {
                ticketAdapter.removeAllItems();
            }
            moreBusView.setVisibility(View.GONE);
            groupBusTickets.setVisibility(View.GONE);
        }
        if (sets != null && sets.size() > 0) {
            groupBusPackages.setVisibility(View.VISIBLE);
            List<BaseBusBean> tempTickets;
            if (sets.size() > 5) {
                moreBusSetView.setVisibility(View.VISIBLE);
                tempTickets = sets.subList(0, 5);
            } else {
                tempTickets = sets;
                moreBusSetView.setVisibility(View.GONE);
            }
            busSetAdapter = new BusSetsAdapter(mContext, tempTickets, R.layout.item_bus_package);
            busTicketSetLinearlistview.setAdapter(busSetAdapter);
        } else {
            if (busSetAdapter != null) {
                busSetAdapter.clear();
            }
            moreBusSetView.setVisibility(View.GONE);
            groupBusPackages.setVisibility(View.GONE);
        }
    }

    SimpleImageBanner bannerFirst;

    @Bind(R.id.banner_first_layout)
    LinearLayout bannerFirstLayout;
    @Bind(R.id.bus_ticket_linearlistview)
    LinearListView busTicketLinearlistview;
    @Bind(R.id.bus_ticket_set_linearlistview)
    LinearListView busTicketSetLinearlistview;
    @Bind(R.id.footer_text_tview)
    TextView footerTextTview;

    @Override
    public void onDestroy() {
        Bus.getDefault().unregister(this);
        if (activityDialog != null) {
            activityDialog.destroy();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null && data.getExtras() != null) {

            String id = data.getStringExtra("areaId");
            String name = data.getExtras().getString("areaName ", "四川");
            if (!id.equals(areaId) && !name.equals(areaName)) {
                doGetData(true, name, id);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWhenResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshWhenResume();
        }
    }

    @BusReceiver
    public void onLogInSuccessEvent(LoginEvent event) {
        refreshWhenResume();
        doGetDataFromInternet(false);
    }

    @BusReceiver
    public void onLogOutEvent(LogOutEvent event) {
        ivActivityEntrance.setVisibility(View.GONE);
        refreshWhenResume();
        doGetDataFromInternet(false);
    }

    private void refreshWhenResume() {
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUnReadMessage();
            }
        }, 10);
    }

    private void getUnReadMessage() {
        if (TextUtils.isEmpty(QuaronoApp.getInstance().getToken())) {
            ivNewMessage.setVisibility(View.GONE);
        } else {
            HomeInternet.doGetUnReadMsg(new RCallback<CommonBean<Integer>>(mContext) {
                @Override
                public void success(CommonBean<Integer> commonBean) {
                    if (commonBean.available()) {
                        if (commonBean.getData() != null && commonBean.getData() > 0) {
                            ivNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            ivNewMessage.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void failure(String errorMessage) {

                }
            });
        }
    }

    /**
     * 浮动子项点击事件监听
     */
    private final class FloatViewClickLister implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.float_order_bus_Layout:
                    if (!TextUtils.isEmpty(areaId)) {
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_BOOKING_BUS);
                        Intent intent = new Intent(mContext, OrderBusActivity.class);
                        intent.putExtra("areaId", areaId);
                        startActivity(intent);
                    }
                    break;
                case R.id.float_door_ticket_Layout:
                    if (!TextUtils.isEmpty(areaId)) {
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SPOT_INDEX);
                        SkipUtils.toSkuListActivity(mContext, ProductType.TYPE_SPORT.getmValue());
                    }
                    break;
                case R.id.float_hotel_Layout:
                    UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_FOOD_INDEX);
                    SkipUtils.toSkuListActivity(mContext, ProductType.TYPE_FOOD.getmValue());
                    break;
                case R.id.float_amusement_travle_Layout:
                    UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_FUN_WAY_INDEX);
                    SkipUtils.toFunWayActivity(mContext,QuaronoApp.getInstance().getSelectedLineId());
                    break;
            }
        }
    }

    private PushAgent mPushAgent;
}
