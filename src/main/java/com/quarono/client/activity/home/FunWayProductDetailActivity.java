/*
 * Shows one product's detail page: it reads the product id from the launch bundle, fetches the
 * detail with a signed request, and fills the title, prices, tags, rating and two HTML sections
 * from the reply. The fetched productDetail is state shared by the buy, collect, share,
 * customer-service, reviews and confirm-notice handlers, and each of them does nothing while it is
 * still null. Buying a souvenir-type product chains through CalendarUtil callbacks: price
 * calendar, then coupons, then the order-filling step. Other types go straight to a calendar
 * screen. onClick calls getData again, reloading the page.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.base.BaseFadingTitleActivity;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayProductDetail;
import com.quarono.client.config.Constant;
import com.quarono.client.point.IHome;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.CommenPresenter;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.util.CalendarUtil;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.TourUtil;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FunWayProductDetailActivity extends BaseFadingTitleActivity implements View.OnClickListener, CalendarUtil.CalendarCallback {

    @Bind(R.id.tv_btt_title)
    TextView tvBttTitle;
    @Bind(R.id.tv_btt_price)
    TextView tvBttPrice;
    @Bind(R.id.test_tView)
    TextView tvtestFlag;
    @Bind(R.id.test2_tView)
    TextView tvtestFlag2;
    @Bind(R.id.tv_btt_old_price)
    TextView tvProductOldPrice;
    @Bind(R.id.tv_extra_introduction)
    TextView tvExtraIntroduction;
    @Bind(R.id.sell_num_tView)
    TextView sellNumTView;
    @Bind(R.id.flag_verify_tView)
    TextView flagVerifyTView;
    @Bind(R.id.flag_time_tView)
    TextView flagTimeTView;
    @Bind(R.id.priseRatingBar)
    CustomRatingBar priseRatingBar;
    @Bind(R.id.tvViewPraise)
    TextView tvViewPraise;
    @Bind(R.id.webProductIntroduction)
    ProgressWebView webProductIntroduction;
    @Bind(R.id.webProductBookingInfo)
    WebView webProductBookingInfo;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Optional source id from the launch bundle. It is -1 when absent, and only values above zero
     * are copied onto the fetched detail.
     */
    private long sourceId;
    /**
     * Product id from the launch bundle. It is sent as the id parameter of the detail request and
     * reused for the coupon query.
     */
    private String productId;

    CalendarUtil mCalendar;
    /**
     * Null until the detail request succeeds, and replaced on every successful reload.
     */
    private FunWayProductDetail productDetail;
    /**
     * Kept across calls, so handleShare can still show a dialog built on an earlier call.
     */
    private ShareDialog shareDialog;

    @Override
    public int bindLayout() {
        return R.layout.activity_fun_way_product_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        productId = parms.getString("com.quarono.client.KEY_INTENT_DATA");
        sourceId = parms.getLong("sourceId", -1);
    }

    @Override
    public void initView(View view) {
        showBottom(View.VISIBLE);
        showCollect(View.VISIBLE);
        showShare(View.VISIBLE);
        showTips(View.VISIBLE);
        showBuyAction(View.VISIBLE);
        btnBuy.setText("立即预订");
        setTitle("产品详情");
    }

    @Override
    public void doBusiness(Context mContext) {
        // The calendar helper is created before the first fetch. handleBuy can only proceed once
        // productDetail is set, so it always finds mCalendar ready.
        mCalendar = new CalendarUtil(FunWayProductDetailActivity.this);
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
    protected void handleBuy() {
        if (productDetail == null) {
            return;
        }
        // Only the souvenir type fetches the price calendar here, queried with the free-go product
        // type constant. This activity is passed as the callback, so the flow continues in success
        // and then in doGetCoupon.
        if (productDetail.getType() == ProductType.TYPE_SOUVENIR.getmValue()) {
            mCalendar.getData(String.valueOf(productDetail.getId()), String.valueOf(productDetail.getProductId()), Constant.VALUE.PRODUCT_TYPE_FREEGO, this);
        } else {
            SkipUtils.goCalendarFromProduct(FunWayProductDetailActivity.this, productDetail);
        }
    }

    /**
     * 日历回调
     *
     * @param data
     */
    @Override
    public void success(PriceCalendar data) {
        // A non-empty no-stock prompt ends the flow with a toast. Otherwise the calendar is stored
        // before coupons are requested, because doGetCoupon reads priceCalendarData when the
        // coupon reply arrives.
        if (!TextUtils.isEmpty(data.getNoStockPrompt())) {
            ToolToast.showShort(FunWayProductDetailActivity.this, data.getNoStockPrompt());
        } else {
            priceCalendarData = data;
            mCalendar.getCoupon(productId, 1, FunWayProductDetailActivity.this);
        }
    }

    /**
     * Calendar from the last successful price-calendar reply. It is set in success and consumed in
     * doGetCoupon.
     */
    public PriceCalendar priceCalendarData;

    /**
     * Final step of the souvenir booking chain: the stored calendar, the product detail and the
     * coupon list are handed to the order-filling step.
     */
    @Override
    public void doGetCoupon(ArrayList<Coupon> datas) {
        //跳转订单填写
        mCalendar.constrcutDataAndGoEditOrder(FunWayProductDetailActivity.this, priceCalendarData, productDetail, datas);
    }

    @Override
    protected void handleCollect() {
        // Runs only for a loaded product, and only after the login check lets the lambda through.
        // The current isCollected flag picks the request: 0 sends an add, any other value sends a
        // cancel.
        if (productDetail != null)
            CommenUtils.checkLogined(this, () -> {
                if (productDetail.getIsCollected() == 0) {
                    CommenPresenter.getInstance().doCollectAdd("product", String.valueOf(productDetail.getId()), new RCallback<CommonBean>(null) {
                        @Override
                        public void success(CommonBean commonBean) {
                            if (commonBean != null && commonBean.available()) {
                                // mCoefficient from the base class picks between two icon sets. At
                                // 0.5 or above the first drawable of each pair is used.
                                if (mCoefficient >= 0.5) {
                                    ivCollect.setImageResource(R.drawable.favourite_active_dark_icon);
                                } else
                                    ivCollect.setImageResource(R.drawable.favourite_icon_fill);

                                // The local flag flips only on an available reply, so the next tap
                                // sends the opposite request.
                                productDetail.setIsCollected(1);
                                ToolToast.showShort(R.string.common_collect_sucess);
                            }
                        }

                        @Override
                        public void failure(String errorMessage) {
                            // A failure leaves both the icon and the collected flag unchanged.
                            ToolToast.showShort(R.string.network_error);
                        }
                    });
                } else {
                    CommenPresenter.getInstance().doCollectCancel("product", String.valueOf(productDetail.getId()), new RCallback<CommonBean>(null) {
                        @Override
                        public void success(CommonBean commonBean) {
                            if (commonBean != null && commonBean.available()) {
                                if (mCoefficient >= 0.5)
                                    ivCollect.setImageResource(R.drawable.favourite_icon);
                                else
                                    ivCollect.setImageResource(R.drawable.fad_favourite_icon);
                                productDetail.setIsCollected(0);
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

    @Override
    protected void handleShare() {
        if (productDetail != null) {
            // A new dialog is built whenever share data exists. Without share data, a dialog built
            // on an earlier call is shown if there is one.
            if (productDetail.getShareData() != null) {
                shareDialog = new ShareDialog(this, R.style.Dialog_FS);
                shareDialog.withTitle(productDetail.getShareData().getTitle())
                        .withFeature(productDetail.getShareData().getContentText())
                        .withPic(productDetail.getShareData().getImage())
                        .withUrl(productDetail.getShareData().getLink());
            }
            if (shareDialog != null) {
                shareDialog.show();
            }
        }
    }

    @Override
    protected void contactService() {
        if (productDetail != null) {
            CustomerUtil.showCustomerServiceDialog(this, productDetail.getCustomerServices());
        }
    }

    @OnClick(R.id.tvViewPraise)
    void viewEvaluate() {
        if (productDetail != null) {
            // The reviews list is opened with the product's id as a string and its type
            // description.
            SkipUtils.toEvaluationListActivity(this, String.valueOf(productDetail.getId()), productDetail.getTypeDesc());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is notified first. The click itself only reloads the detail,
        // whichever view was clicked.
        VdsAgent.onClick(this, v);
        getData();
    }

    private void getData() {
        // The loading state set here is cleared at the start of handleData.
        setLoading(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", productId);
        // The signature is computed over the map before sign is put into it, so it covers only the
        // id parameter.
        params.put("sign", SignUtil.getMd5Sign("product/detail", true, params));

        RetrofitApi.getInstance().create(IHome.class).getFunWayProductDetail(params)
                .enqueue(new RCallback<CommonBean<FunWayProductDetail>>(this) {
                    @Override
                    public void success(CommonBean<FunWayProductDetail> bean) {
                        // A reply that is not available is shown as a load error, the same as a
                        // network failure.
                        if (bean.available()) {
                            productDetail = bean.getData();
                            handleData();
                        } else {
                            showLoadingError(FunWayProductDetailActivity.this);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showLoadingError(FunWayProductDetailActivity.this);
                    }

                    // For error codes the base handling runs first, and then the screen is closed.
                    @Override
                    public void handleErrorCode(BaseBean errorObj) {
                        super.handleErrorCode(errorObj);
                        finish();
                    }
                });
    }

    private void handleData() {
        setLoading(false);

        // The bundle's source id overrides the fetched one only when it is positive. The default
        // of -1 leaves the server value in place.
        if (sourceId > 0)
            productDetail.setSourceId(sourceId);

        // Both flag labels are hidden on every load of this page.
        flagVerifyTView.setVisibility(View.GONE);
        flagTimeTView.setVisibility(View.GONE);

        handleCollectAndShareIcon(productDetail.getIsCollected());

        //处理价格
        if (TextUtils.isEmpty(productDetail.getPrice())) {
            tvProductOldPrice.setVisibility(View.GONE);
        } else {
            String oldPrice = String.format(Locale.CHINESE, "原价￥%s", productDetail.getPrice());
            tvProductOldPrice.setVisibility(View.VISIBLE);
            SpannableString spanStr = new SpannableString(oldPrice);
            StrikethroughSpan span2 = new StrikethroughSpan();
            // The strikethrough starts at index 2, so the two-character 原价 label stays plain. For
            // example, price 199 gives 原价￥199, six characters long, and only ￥199 (indices 2 to 6)
            // is struck through.
            spanStr.setSpan(span2, 2, oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProductOldPrice.setText(spanStr);
        }
        // Shown as a from-price: 99 becomes ￥99 起, which getSpannableStr then styles using the
        // sip_gray2 color.
        String sellingPrice = String.format(Locale.CHINESE, "￥%s 起", productDetail.getSellingPrice());
        tvBttPrice.setText(CommenUtils.getSpannableStr(FunWayProductDetailActivity.this, sellingPrice, R.color.sip_gray2));
        ImageLoader.getInstance().displayImage(productDetail.getPicUrl(), ivProductImage);

        tvSellTips.setText(productDetail.getDeadLineStr());

        if (!TextUtils.isEmpty(productDetail.getFeature())) {
            tvExtraIntroduction.setVisibility(View.VISIBLE);
            tvExtraIntroduction.setText(productDetail.getFeature());
        } else
            tvExtraIntroduction.setVisibility(View.GONE);

        sellNumTView.setText(String.format(Locale.CHINESE, "已有%s人购买", productDetail.getSaleCount()));

        //处理标签
        if (productDetail.getTagNames() == null || productDetail.getTagNames().isEmpty()) {
            tvBttTitle.setText(productDetail.getName());
        } else {
            if (productDetail.getTagNames().size() == 1) {
                Bitmap bitmap = CommenUtils.textViewToPicture(tvtestFlag, productDetail.getTagNames().get(0));
                if (bitmap != null) {
                    CommenUtils.setPictureSpannableToView(getContext(), bitmap, tvBttTitle, productDetail.getName());
                } else {
                    tvBttTitle.setText(productDetail.getName());
                }
            } else {
                Bitmap[] verifyBitmap = CommenUtils.textViewToPicture(tvtestFlag, tvtestFlag2, productDetail.getTagNames().get(0), productDetail.getTagNames().get(1));
                if (verifyBitmap != null && verifyBitmap.length == 2) {
                    CommenUtils.setPictureSpannableToView2(getContext(), verifyBitmap[0], verifyBitmap[1], tvBttTitle, productDetail.getName());
                } else {
                    tvBttTitle.setText(productDetail.getName());
                }
            }
        }

        // The confirm label appears only for products that need a second confirmation. Its tap
        // handler checks this flag again, along with the prompt text.
        if (productDetail.isNeedConfirmTwice()) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }

        // The score arrives as a string and must parse as a float, because Float.parseFloat throws
        // on null or non-numeric text. The survey count is formatted with %d, so it must be an
        // integral value: 12 shows as 12条.
        priseRatingBar.setStar(Float.parseFloat(productDetail.getScore()), false);
        tvViewPraise.setText(String.format(Locale.CHINESE, "%d条", productDetail.getSurveyCount()));

        // Both HTML sections are loaded from strings as UTF-8 text/html with an empty base URL.
        webProductIntroduction.loadDataWithBaseURL("", productDetail.getProductDescription(), "text/html", "UTF-8", null);
        webProductBookingInfo.loadDataWithBaseURL("", productDetail.getInstructions(), "text/html", "UTF-8", null);
    }

    @OnClick(R.id.tvConfirm)
    void onShowConfirmDialog() {
        // The notice appears only when the product needs a second confirmation and has a non-empty
        // prompt. Its button just dismisses the dialog.
        if (productDetail != null && productDetail.isNeedConfirmTwice() && !TextUtils.isEmpty(productDetail.getConfirmTwicePrompt())) {
            TourUtil.showPriceSecondSure(FunWayProductDetailActivity.this, productDetail.getConfirmTwicePrompt(), (dialog, which) -> dialog.dismiss());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also forwarded to UMShareAPI after the default handling, so the
        // share SDK receives them too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
