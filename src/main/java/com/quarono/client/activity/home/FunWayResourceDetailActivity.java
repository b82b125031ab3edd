/*
 * Shows the detail page for one resource whose id arrives in the launch bundle. getData signs and
 * sends a request for that id on an io thread, then on the main thread stores the result in
 * resourceDetail and calls handleDataChange. handleDataChange fills the header and chooses either
 * a free layout with an HTML description or a normal layout with introduction, seller contact,
 * product list and evaluations. The product type drives titles, provider text and icons through
 * the switch helpers. Click handlers read resourceDetail, and onCollapsing and collect share
 * mCoefficient so the title-bar icons track the header's collapse state.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.CircleImageView;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.base.CollapsingActivity;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.bean.home.funway.FunWayResourceDetail;
import com.quarono.client.point.IHome;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.CommenPresenter;
import com.quarono.client.ui.usercenter.order.adapter.ImagesAdapter;
import com.quarono.client.ui.usercenter.order.bean.Evaluation;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FunWayResourceDetailActivity extends CollapsingActivity {
    @Bind(R.id.iv_product_image)
    ImageView ivProductImage;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.group_product_name)
    LinearLayout groupProductName;
    @Bind(R.id.iv_product_address_flag_img)
    ImageView ivProductAddressFlagImg;
    @Bind(R.id.tv_product_address)
    TextView tvProductAddress;
    @Bind(R.id.group_product_address)
    LinearLayout groupProductAddress;
    @Bind(R.id.iv_product_open_time_flag_img)
    ImageView ivProductOpenTimeFlagImg;
    @Bind(R.id.tv_product_open_time)
    TextView tvProductOpenTime;
    @Bind(R.id.group_product_open_time)
    LinearLayout groupProductOpenTime;
    @Bind(R.id.iv_product_introduction_flag_img)
    ImageView ivProductIntroductionFlagImg;
    @Bind(R.id.tv_product_introduction)
    TextView tvProductIntroduction;
    @Bind(R.id.group_product_introduction)
    LinearLayout groupProductIntroduction;
    @Bind(R.id.layout_bus_tickets_options)
    LinearLayout layoutBusTicketsOptions;
    @Bind(R.id.tv_product_provider)
    TextView tvProductProvider;
    @Bind(R.id.tv_product_seller_phone_number_flag)
    TextView tvProductSellerPhoneNumberFlag;
    @Bind(R.id.tv_product_seller_phone_number)
    TextView tvProductSellerPhoneNumber;
    @Bind(R.id.group_contact_seller)
    FrameLayout groupContactSeller;
    @Bind(R.id.group_product_contact)
    LinearLayout groupProductContact;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_product_evaluate_number)
    TextView tvProductEvaluateNumber;
    @Bind(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @Bind(R.id.item_ratingBar)
    CustomRatingBar itemRatingBar;
    @Bind(R.id.tv_evaluation_content)
    TextView tvEvaluationContent;
    @Bind(R.id.layout_images)
    CustomGridView layoutImages;
    @Bind(R.id.group_product_evaluation)
    LinearLayout groupProductEvaluation;
    @Bind(R.id.free_resource_view_line)
    View freeResourceViewLine;
    @Bind(R.id.web_free_scenic_des)
    ProgressWebView webFreeScenicDes;
    @Bind(R.id.group_product_evaluation_header)
    RelativeLayout groupProductEvaluationHeader;
    @Bind(R.id.group_product_evaluation_content)
    LinearLayout groupProductEvaluationContent;
    @Bind(R.id.group_normal_product)
    LinearLayout groupNormalProduct;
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
    @Bind(R.id.lv_product_list)
    LinearListView lvProductList;
    @Bind(R.id.tv_product_list_header_title)
    TextView tvProductListHeaderTitle;
    @Bind(R.id.group_product_list_header)
    LinearLayout groupProductListHeader;
    @Bind(R.id.group_product_list)
    LinearLayout groupProductList;
    @Bind(R.id.group_free_resource)
    LinearLayout groupFreeResource;
    @Bind(R.id.tv_free_resource_title)
    TextView tvFreeResource;
    @Bind(R.id.layout_root_progress)
    ProgressView layoutProgress;
    @Bind(R.id.tvTopEvaluateCount)
    TextView tvTopEvaluateCount;
    @Bind(R.id.top_ratingBar)
    CustomRatingBar topEvaluateRatingBar;
    @Bind(R.id.groupTopEvaluate)
    ViewGroup groupTopEvaluate;


    /**
     * Read from the launch bundle in initParms and sent as the id parameter in getData; nothing in
     * this class changes it afterwards.
     */
    private long resourceId;
    /**
     * Null until the first successful getData. handleCollectAndShareIcon checks for null, while
     * the click handlers and the product-type helpers read it directly.
     */
    private FunWayResourceDetail resourceDetail;

    /**
     * Last coefficient passed to onCollapsing, kept so collect's callbacks can pick the dark or
     * light favourite icon with the same 0.5 split as handleCollectAndShareIcon; it is 0 until the
     * first call.
     */
    private float mCoefficient;
    /**
     * Set in share whenever the detail has share data; share then shows whatever dialog this field
     * last held.
     */
    private ShareDialog shareDialog;
    /**
     * Optional source id from the launch bundle, -1 when absent; the product adapter copies it
     * into each product only when it is above 0.
     */
    private long sourceId;

    @Override
    public void getData() {
        // Switches the progress view to its loading state; handleDataChange (via showContent) or
        // showError replaces it when the request ends.
        layoutProgress.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", resourceId);
        // The sign is computed while the map holds only the id entry, together with the
        // resource/detail path, and is then added as its own parameter.
        map.put("sign", SignUtil.getMd5Sign("resource/detail", true, map));
        // The request runs on an io thread and the callbacks are delivered on the main thread,
        // which the view updates in handleDataChange need.
        RetrofitApi.getInstance().create(IHome.class).getFunWayResourceDetail(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonSubscriber<CommonBean<FunWayResourceDetail>>(FunWayResourceDetailActivity.this, false) {
            @Override
            public void success(CommonBean<FunWayResourceDetail> bean) {
                // A null body and a body that is not available both lead to the retry error view;
                // only an available bean is stored and rendered.
                if (bean != null) {
                    if (bean.available()) {
                        resourceDetail = bean.getData();
                        handleDataChange();
                    } else {
                        showError();
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                showError();
            }

            @Override
            public void handleErrorCode(BaseBean baseBean) {
                // Server error codes go through the shared subscriber's handling first, then the
                // page closes instead of showing the retry view.
                super.handleErrorCode(baseBean);
                finish();
            }
        });
    }

    /**
     * Opens the map at the resource's latitude and longitude, passing the address for both of the
     * two text arguments.
     */
    @OnClick(R.id.group_product_address)
    public void viewAddress() {
        SkipUtils.toMapActivity(this, resourceDetail.getLat(), resourceDetail.getLon(), resourceDetail.getAddress(), resourceDetail.getAddress());
    }

    @OnClick(R.id.group_product_introduction)
    public void viewIntroduction() {
        // Uses the introduction label set in handleDataChange as the web page title and passes the
        // resource's HTML description as the content.
        SkipUtils.goWebActivity(this, false, false, tvProductIntroduction.getText().toString(), 1, resourceDetail.getResourceDesc());
    }

    @OnClick(R.id.group_product_contact)
    public void contactSeller() {
        // Passes the supplier mobile number to ToolPhone. The contact group that triggers this is
        // only made visible when both the supplier name and the mobile are non-empty.
        ToolPhone.toCallPhoneActivity(this, resourceDetail.getSupplierMobile());
    }

    @OnClick(R.id.tv_product_evaluate_number)
    public void viewAllEvaluations() {
        // Opens the evaluation list for this resource, with the numeric id turned into a string
        // and resource as the category.
        SkipUtils.toEvaluationListActivity(this, String.valueOf(resourceDetail.getId()), "resource");
    }

    @OnClick(R.id.group_title_left)
    public void back() {
        finish();
    }

    /**
     * Renders resourceDetail and assumes getData has just stored a non-null bean. Within this
     * class it is the only code that makes the two title-right groups visible and switches the
     * progress view to its content.
     */
    @Override
    public void handleDataChange() {
        tvTitleLeft.setText("详情");
        // Percent 0 selects the uncollapsed icon set and vertical 1 makes the icons fully opaque;
        // onCollapsing adjusts both later while scrolling.
        handleCollectAndShareIcon(0, 1);
        layoutProgress.showContent();
        groupTitleRight.setVisibility(View.VISIBLE);
        groupTitleRight1.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(resourceDetail.getPicUrl(), ivProductImage);
        tvProductName.setText(resourceDetail.getName());
        tvProductAddress.setText(resourceDetail.getAddress());


        // An isFree value of 1 selects the free layout: open time, a type-based title and the HTML
        // description, with the introduction and normal-product groups hidden. The contact,
        // product list and evaluation views are not filled in this branch.
        if (resourceDetail.getIsFree() == 1) {
            // For a sport type this title becomes the free variant, because
            // createTitleByProductType checks isFree again.
            tvFreeResource.setText(createTitleByProductType(resourceDetail.getType()));
            groupProductOpenTime.setVisibility(View.VISIBLE);
            tvProductOpenTime.setText(String.format(Locale.CHINESE, "开放时间    %s", resourceDetail.getOpenTime()));
            groupFreeResource.setVisibility(View.VISIBLE);
            groupProductIntroduction.setVisibility(View.GONE);
            groupNormalProduct.setVisibility(View.GONE);
            // The description is rendered as inline HTML in the web view, so the server sends
            // markup rather than a link.
            webFreeScenicDes.loadDataWithBaseURL("", resourceDetail.getResourceDesc(), "text/html", "utf-8", "");
        } else {
            groupNormalProduct.setVisibility(View.VISIBLE);
            groupFreeResource.setVisibility(View.GONE);
            // In the normal layout only sport types show the open time. Other types hide it, and
            // shuttle types also hide the address group.
            if (ProductType.valueOf(resourceDetail.getType()) == ProductType.TYPE_SPORT) {
                groupProductOpenTime.setVisibility(View.VISIBLE);
                tvProductOpenTime.setText(String.format(Locale.CHINESE, "开放时间    %s", resourceDetail.getOpenTime()));
            } else {
                groupProductOpenTime.setVisibility(View.GONE);
                if (ProductType.valueOf(resourceDetail.getType()) == ProductType.TYPE_SHUTTLE) {
                    groupProductAddress.setVisibility(View.GONE);
                } else {
                    groupProductAddress.setVisibility(View.VISIBLE);
                }
            }
            // Both the label and the icon of the introduction row come from the product type. A
            // type reaching the default case gives an empty label and -1 as the drawable id.
            tvProductIntroduction.setText(createTextByProductType(resourceDetail.getType()));
            ivProductIntroductionFlagImg.setImageResource(createDrawableByProductType(resourceDetail.getType()));
            if (!TextUtils.isEmpty(resourceDetail.getSupplierName()) && !TextUtils.isEmpty(resourceDetail.getSupplierMobile())) {
                groupProductContact.setVisibility(View.VISIBLE);
                // The provider sentence is the type's prefix plus a format suffix. For a hotel
                // with supplier name S it reads 该酒店由S提供; a type reaching the default case leaves
                // only S提供.
                tvProductProvider.setText(String.format(Locale.CHINESE, createProviderDesByProductType(resourceDetail.getType()).concat("%s提供"), resourceDetail.getSupplierName()));
                tvProductSellerPhoneNumber.setText(resourceDetail.getSupplierMobile());
            } else {
                groupProductContact.setVisibility(View.GONE);
            }

            // The product list shows only for a non-null, non-empty products list. Each row is
            // bound by the inner adapter with the ticket item layout.
            if (resourceDetail.getProducts() != null && !resourceDetail.getProducts().isEmpty()) {
                groupProductList.setVisibility(View.VISIBLE);
                tvProductListHeaderTitle.setText(createTitleByProductType(resourceDetail.getType()));
                FunWayResourceProductListAdapter funWayResourceProductListAdapter = new FunWayResourceProductListAdapter(this, resourceDetail.getProducts(), R.layout.item_senic_ticket_new_layout);
                lvProductList.setAdapter(funWayResourceProductListAdapter);
            } else {
                groupProductList.setVisibility(View.GONE);
            }


            groupProductEvaluation.setVisibility(resourceDetail.getIsFree() == 1 ? View.GONE : View.VISIBLE);
            groupTopEvaluate.setVisibility(resourceDetail.getIsFree() == 1 ? View.GONE : View.VISIBLE);

            // Without a survey, the top summary and the evaluation body are hidden and the count
            // reads 0条. With one, that single survey's score, text, avatar and images fill the
            // section, and the score and count also fill the top summary. These calls run after
            // the isFree-based ones above, so they settle the final visibility of
            // groupTopEvaluate.
            if (resourceDetail.getSurvey() == null) {
                groupTopEvaluate.setVisibility(View.GONE);
                groupProductEvaluationContent.setVisibility(View.GONE);
                tvProductEvaluateNumber.setText("0条");
            } else {
                groupTopEvaluate.setVisibility(View.VISIBLE);
                groupProductEvaluationContent.setVisibility(View.VISIBLE);
                // %d formats the survey count, so a count of 12 shows 12条, both here and in the
                // top summary.
                tvProductEvaluateNumber.setText(String.format(Locale.CHINESE, "%d条", resourceDetail.getSurveyCount()));
                Evaluation evaluation = resourceDetail.getSurvey();
                itemRatingBar.setStar(evaluation.getScore(), false);
                tvEvaluationContent.setText(evaluation.getContent());
                ImageLoader.getInstance().displayImage(evaluation.getUserAvatar(), ivUserAvatar, QuaronoApp.getInstance().getAvatarOptions());
                ImagesAdapter adapter = new ImagesAdapter(evaluation.getImages(), this);
                layoutImages.setAdapter(adapter);

                topEvaluateRatingBar.setStar(evaluation.getScore(), false);
                tvTopEvaluateCount.setText(String.format(Locale.CHINESE, "%d条", resourceDetail.getSurveyCount()));
            }
        }
    }

    /**
     * Returns the sentence prefix naming who provides the item for each product type; the default
     * case returns an empty string.
     */
    private String createProviderDesByProductType(int type) {
        String providerDes = "";
        switch (ProductType.valueOf(type)) {
            case TYPE_HOTEL:
                providerDes = "该酒店由";
                break;
            case TYPE_SPORT:
                providerDes = "该景区门票由";
                break;
            case TYPE_FOOD:
                providerDes = "该美食由";
                break;
            case TYPE_ACTIVITY:
                providerDes = "该活动由";
                break;
            case TYPE_RENDEZVOUS:
                providerDes = "该集合点由";
                break;
            case TYPE_SOUVENIR:
                providerDes = "该伴手礼由";
                break;
            case TYPE_SHUTTLE:
                providerDes = "该接驳车由";
                break;
            default:
                break;
        }
        return providerDes;
    }

    /**
     * Returns the label for the introduction row; the default case returns an empty string.
     */
    private String createTextByProductType(int type) {
        String text = "";
        switch (ProductType.valueOf(type)) {
            case TYPE_HOTEL:
                text = "酒店介绍";
                break;
            case TYPE_SPORT:
                text = "景点特色";
                break;
            case TYPE_FOOD:
                text = "美食介绍";
                break;
            case TYPE_ACTIVITY:
                text = "活动特色";
                break;
            case TYPE_RENDEZVOUS:
                text = "集合点介绍";
                break;
            case TYPE_SOUVENIR:
                text = "产品特色";
                break;
            case TYPE_SHUTTLE:
                text = "产品说明";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Returns a page title per type and logs a Umeng click event for the hotel, sport, food and
     * activity cases; rendezvous, souvenir and shuttle log nothing.
     */
    private String createTitle(int type) {
        String title = "";
        switch (ProductType.valueOf(type)) {
            case TYPE_HOTEL:
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_ROOM_HOTEL);
                title = "酒店详情";
                break;
            case TYPE_SPORT:
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_TICKET_SPOT);
                title = "景点详情";
                break;
            case TYPE_FOOD:
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FOOD_RECOMMEND);
                title = "美食详情";
                break;
            case TYPE_ACTIVITY:
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_ACTIVITY_RECOMMEND);
                title = "活动详情";
                break;
            case TYPE_RENDEZVOUS:
                title = "集合点详情";
                break;
            case TYPE_SOUVENIR:
                title = "伴手礼详情";
                break;
            case TYPE_SHUTTLE:
                title = "接驳车详情";
                break;
            default:
                break;

        }
        return title;
    }

    /**
     * 创建在产品介绍中显示的图标
     */
    private int createDrawableByProductType(int type) {
        // Starts at -1, so a type reaching the default case returns -1. Each listed case except
        // rendezvous also records a Umeng event, so this call reports a detail view as a side
        // effect. Rendezvous and shuttle share one drawable.
        int drawableRes = -1;
        switch (ProductType.valueOf(type)) {
            case TYPE_HOTEL:
                drawableRes = R.drawable.resource_detail_hotel_introduction;
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_DETAIL_HOTEL);
                break;
            case TYPE_SPORT:
                drawableRes = R.drawable.resource_detail_science_sport_introduction;
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_DETAIL_SPORT);
                break;
            case TYPE_FOOD:
                drawableRes = R.drawable.resource_detail_food_introduction;
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_DETAIL_FOOD);
                break;
            case TYPE_ACTIVITY:
                drawableRes = R.drawable.resource_detail_activity_introduction;
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_DETAIL_ACTIVITY);
                break;
            case TYPE_RENDEZVOUS:
                drawableRes = R.drawable.resource_detail_shuttle_introduction;
                break;
            case TYPE_SOUVENIR:
                drawableRes = R.drawable.resource_detail_sounevir_introduction;
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_DETAIL_GIFT);
                break;
            case TYPE_SHUTTLE:
                drawableRes = R.drawable.resource_detail_shuttle_introduction;
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_DETAIL_CAR);
                break;
            default:
                break;
        }
        return drawableRes;
    }

    /**
     * 创建在产品列表中显示的标题
     */
    private String createTitleByProductType(int type) {
        // The sport case switches to the free title when isFree is 1, so this reads resourceDetail
        // and must not run before it is set.
        String title = "";
        switch (ProductType.valueOf(type)) {
            case TYPE_HOTEL:
                title = "酒店房间";
                break;
            case TYPE_SPORT:
                title = "景点门票";
                if (resourceDetail.getIsFree() == 1) {
                    title = "免费景点";
                }
                break;
            case TYPE_FOOD:
                title = "美食套餐";
                break;
            case TYPE_ACTIVITY:
                title = "娱乐套餐";
                break;
            case TYPE_RENDEZVOUS:
                title = "集合点";
                break;
            case TYPE_SOUVENIR:
                title = "伴手礼套餐";
                break;
            case TYPE_SHUTTLE:
                title = "接驳车套餐";
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public void showError() {
        // Shows the error state with a retry action that runs getData again, which switches the
        // progress view back to loading first.
        Utils.showError(this, layoutProgress, v -> getData());
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fun_way_resource_detail;
    }

    /**
     * Reads the launch parameters. The title's second right group starts hidden here and is shown
     * again in handleDataChange after data arrives.
     */
    @Override
    public void initParms(Bundle parms) {
        groupTitleRight1.setVisibility(View.GONE);
        // Bundle.getLong returns 0 when the key is missing, so a launch without this extra
        // requests id 0.
        resourceId = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
        sourceId = parms.getLong("sourceId", -1);
    }

    @Override
    public void initView(View view) {
        groupTitleLeft.setVisibility(View.VISIBLE);
        // The title text, header line and header background start fully transparent; onCollapsing
        // raises their alpha with the coefficient.
        ViewHelper.setAlpha(tvTitleLeft, 0);
        tvTitleLeft.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
        ivTitleLeft.setImageResource(R.drawable.fad_back_icon);
        ViewHelper.setAlpha(ivHeaderVerticalLine, 0);
        ViewHelper.setAlpha(ivHeaderBg, 0);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load starts here; the retry in showError calls getData again.
        getData();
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
    public void onCollapsing(float top, float coefficient, float vercitalCoefficient) {
        // Stored for collect, which runs later from a click and has no coefficient of its own.
        mCoefficient = coefficient;
        handleCollectAndShareIcon(coefficient, vercitalCoefficient);
        // coefficient fades in the status-bar filler, header line, background and title together;
        // for example, 0.3 gives each of them 0.3 alpha.
        ViewHelper.setAlpha(collapsingLayout.getFillingStatusView(), coefficient);
        ViewHelper.setAlpha(ivHeaderVerticalLine, coefficient);
        ViewHelper.setAlpha(ivHeaderBg, coefficient);
        ViewHelper.setAlpha(tvTitleLeft, coefficient);
        int ivLeftRes;
        // At 0.5 or more the red back icon replaces the faded one, so 0.6 shows red and 0.4 the
        // faded icon. The icon's alpha follows vercitalCoefficient rather than coefficient.
        if (coefficient >= 0.5) {
            ivLeftRes = R.drawable.back_icon_red;
        } else {
            ivLeftRes = R.drawable.fad_back_icon;
        }
        ivTitleLeft.setImageResource(ivLeftRes);
        ivTitleLeft.setAlpha(vercitalCoefficient);
    }

    @OnClick(R.id.group_title_right)
    void collect() {
        // The toggle runs only through the login check, and the current isCollected value chooses
        // between adding and cancelling the favourite.
        CommenUtils.checkLogined(this, () -> {
            if (resourceDetail.getIsCollected() == 0) {
                CommenPresenter.getInstance().doCollectAdd("resource", String.valueOf(resourceDetail.getId()), new RCallback<CommonBean>(null) {
                    @Override
                    public void success(CommonBean commonBean) {
                        if (commonBean != null && commonBean.available()) {
                            // After a successful add, the icon matches the collapse state stored
                            // in mCoefficient, using the same icons handleCollectAndShareIcon
                            // picks for a collected item.
                            if (mCoefficient >= 0.5) {          //有滑动
                                ivTitleRight.setImageResource(R.drawable.favourite_active_dark_icon);
                            } else {  //未滑动
                                ivTitleRight.setImageResource(R.drawable.favourite_icon_fill);
                            }
                            // Updating the local flag keeps later handleCollectAndShareIcon calls
                            // and the next toggle in step with the server; failures and
                            // unavailable responses leave the flag as it was.
                            resourceDetail.setIsCollected(1);
                            ToolToast.showShort(R.string.common_collect_sucess);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort(R.string.network_error);
                    }
                });
            } else {
                CommenPresenter.getInstance().doCollectCancel("resource", String.valueOf(resourceDetail.getId()), new RCallback<CommonBean>(null) {
                    @Override
                    public void success(CommonBean commonBean) {
                        if (commonBean != null && commonBean.available()) {
                            if (mCoefficient >= 0.5) {          //有滑动
                                ivTitleRight.setImageResource(R.drawable.favourite_icon);
                            } else {  //未滑动
                                ivTitleRight.setImageResource(R.drawable.fad_favourite_icon);
                            }
                            // Reset to 0 so the next click sends an add request again.
                            resourceDetail.setIsCollected(0);
                            ToolToast.showShort(R.string.common_collect_cancel);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort(R.string.network_error);
                    }
                });
            }
        });
    }

    @OnClick(R.id.group_title_right1)
    void share() {
        // The dialog is built and filled with the share data's title, text, image and link through
        // the chained builder calls.
        if (resourceDetail.getShareData() != null) {
            shareDialog = new ShareDialog(this, R.style.Dialog_FS);
            shareDialog.withTitle(resourceDetail.getShareData().getTitle())
                    .withFeature(resourceDetail.getShareData().getContentText())
                    .withPic(resourceDetail.getShareData().getImage())
                    .withUrl(resourceDetail.getShareData().getLink());
        }
        // Without share data, the dialog from an earlier click is shown if there is one; on a
        // first click without data nothing happens.
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    /**
     * Chooses icons for the favourite and share buttons from the collapse percent and the
     * isCollected flag, then sets both to verticalPercent alpha. Before data arrives it does
     * nothing, so early onCollapsing calls leave the icons unchanged.
     */
    private void handleCollectAndShareIcon(float percent, float verticalPercent) {
        if (resourceDetail != null) {
            int icon1;
            int icon2;
            // For example, percent 0.7 with isCollected 1 gives the dark active favourite icon and
            // the dark share icon, while percent 0.2 with isCollected 0 gives the faded favourite
            // icon.
            if (percent >= 0.5) {          //有滑动
                icon1 = resourceDetail.getIsCollected() == 1 ? R.drawable.favourite_active_dark_icon : R.drawable.favourite_icon;
                icon2 = R.drawable.shared_dark_icon;
            } else {  //未滑动
                icon1 = resourceDetail.getIsCollected() == 1 ? R.drawable.favourite_icon_fill : R.drawable.fad_favourite_icon;
                icon2 = R.drawable.share_dark_icon;
            }
            ivTitleRight1.setImageResource(icon2);
            ivTitleRight.setImageResource(icon1);
            ivTitleRight1.setAlpha(verticalPercent);
            ivTitleRight.setAlpha(verticalPercent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to Umeng's share API so it receives the outcome of a share
        // started from ShareDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Declared as an inner class so its rows can read sourceId and the activity's context.
     */
    class FunWayResourceProductListAdapter extends BSimpleEAdapter<BaseProductBean> {

        public FunWayResourceProductListAdapter(Context context, List<BaseProductBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<BaseProductBean> datas, Object itemData) {
            final BaseProductBean productBean = (BaseProductBean) itemData;
            // Only a positive sourceId is copied into the product, so the launch default of -1
            // keeps each product's own source id; that id is passed on when a row is tapped.
            if (0 < sourceId) {
                productBean.setSourceId(sourceId);
            }

            View diverLine = holder.getView(R.id.diver_line);
            // The divider is hidden on the last row only; with three products, position 2 has
            // none.
            if (position != datas.size() - 1) {
                diverLine.setVisibility(View.VISIBLE);
            } else {
                diverLine.setVisibility(View.GONE);
            }

            TextView tv_child_name = (TextView) holder.getView(R.id.tv_child_name);
            TextView tv_sell_count = (TextView) holder.getView(R.id.tv_sell_count);
            TextView tv_package_price_now2 = (TextView) holder.getView(R.id.tv_package_price_now2);
            holder.getView(R.id.group_view_more);
            Button btn_order = (Button) holder.getView(R.id.btn_order);
            LinearLayout linear_ticket_root = (LinearLayout) holder.getView(R.id.linear_ticket_root);
            TextView tv_dead_line = (TextView) holder.getView(R.id.tv_dead_line);

            tv_child_name.setText(productBean.getName());
            tv_dead_line.setText(productBean.getDeadLineStr());
            tv_sell_count.setText(String.format(Locale.CHINESE, "已有%s人购买", productBean.getSaleCount()));
            // An empty or null price makes the price view INVISIBLE rather than GONE, so the row
            // keeps its layout space. Otherwise the view shows the price followed by 起, styled
            // through CommenUtils.
            if (!TextUtils.isEmpty(productBean.getPrice())) {
                tv_package_price_now2.setVisibility(View.VISIBLE);
                String priceStr = String.format(Locale.CHINESE, "￥%s 起", productBean.getPrice());
                tv_package_price_now2.setText(CommenUtils.getSpannableStr(FunWayResourceDetailActivity.this.getContext(), priceStr, R.color.sip_gray2));
            } else {
                tv_package_price_now2.setVisibility(View.INVISIBLE);
            }

            // Tapping the row or the order button opens the same product detail, with the product
            // id and the possibly overridden source id.
            linear_ticket_root.setOnClickListener(v -> SkipUtils.goProductFunWayDetail(mContext, productBean.getProductId(), productBean.getSourceId()));

            btn_order.setOnClickListener(v -> SkipUtils.goProductFunWayDetail(mContext, productBean.getProductId(), productBean.getSourceId()));

        }
    }

}
