/*
 * Shows the details of one pass product, identified by an id in the launching bundle, and lets the
 * user buy it or reach customer service. bindLayout builds the title bar and returns the layout,
 * initParms stores the id, and doBusiness starts getData. getData sends a signed request off the
 * main thread and delivers the response on it. There handleDataChange fills the views, or
 * showError offers a retry that calls getData again. The id and mTile fields are shared between
 * these hooks and the click handlers.
 */
package com.quarono.client.ui.simpletourpass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.ui.simpletourpass.bean.SMTPDetailBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMTPDetailActivity extends BaseTitleActivity {
    @Bind(R.id.tv_bus_tickets_name)
    TextView tvBusTicketsName;
    @Bind(R.id.tv_bus_tickets_price)
    TextView tvBusTicketsPrice;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.web_smtp_detail)
    WebView webSmtpDetail;
    @Bind(R.id.tv_contact_onLine_service)
    TextView tvContactOnLineService;
    @Bind(R.id.tv_contact_service)
    TextView tvContactService;
    @Bind(R.id.bottom_bar_buy_btn)
    TextView bottomBarBuyBtn;
    @Bind(R.id.group_progress)
    ProgressView progressView;
    @Bind(R.id.iv_smtp_detail_bg)
    ImageView ivBg;
    /**
     * Read from the bundle, with -1 when the key is absent, and sent as-is both in the detail
     * request and to the purchase screen.
     */
    private long id;
    /**
     * Kept as a field because contactOnLineService passes its title to the online service screen.
     */
    private BaseTextStyleActivityTitle mTile;

    @Override
    public int bindLayout() {
        mTile = new BaseTextStyleActivityTitle(this, "订购简途通", 0, 0, 0, null);
        addActivityHeader(mTile);
        // setSupportActionBar must come before getSupportActionBar, which otherwise can return
        // null for the up-arrow call.
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_simple_tour_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        id = parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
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

    @OnClick(R.id.bottom_bar_buy_btn)
    void buy() {
        // Purchase goes through the login check; its logined callback opens the purchase screen
        // with this screen's id.
        CommenUtils.checkLogined(this, new CommenUtils.LoginLinstener() {
            @Override
            public void logined() {
                SkipUtils.toBuySMTPCardActivity(SMTPDetailActivity.this, id);
            }
        });
    }

    @OnClick(R.id.tv_contact_service)
    void contactService() {
        CustomerUtil.showCustomerServiceDialog(this, null);

    }

    @OnClick(R.id.tv_contact_onLine_service)
    void contactOnLineService() {
        SkipUtils.toOnLineServer(this, mTile.getTitle());
    }

    private void handleDataChange(SMTPDetailBean bean) {
        // Only the first image becomes the background; with a null or empty list the view keeps
        // the image the layout gave it.
        if (bean.getImages() != null && !bean.getImages().isEmpty()) {
            ImageLoader.getInstance().displayImage(bean.getImages().get(0), ivBg, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                // On failure or cancel the view falls back to the bundled background drawable.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ((ImageView) view).setImageResource(R.drawable.icon_simple_tour_detail_bg);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((ImageView) view).setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    ((ImageView) view).setImageResource(R.drawable.icon_simple_tour_detail_bg);
                }
            });
        }


        //如果简途通不可购买  ,则重置按钮样式
        if (!bean.canBooking()) {
            // Unbookable items get a smaller 15dp grey bold label, and bookable ones get 17dp
            // white non-bold text; both branches set every property, so a retry that reloads the
            // data restyles the button fully.
            bottomBarBuyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            bottomBarBuyBtn.setTextColor(Color.parseColor("#747474"));
            bottomBarBuyBtn.getPaint().setFakeBoldText(true);
        } else {
            bottomBarBuyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
            bottomBarBuyBtn.setTextColor(Color.WHITE);
            bottomBarBuyBtn.getPaint().setFakeBoldText(false);
        }
        bottomBarBuyBtn.setText(R.string.go_subscribe);
        // A disabled view ignores taps, so buy is not reached for unbookable items.
        bottomBarBuyBtn.setEnabled(bean.canBooking());
        bottomBarBuyBtn.setText(bean.getStatusDesc());
        tvBusTicketsName.setText(bean.getName());
        // The price is shown as returned, with a yuan sign in front: a price of 99 becomes ￥99.
        tvBusTicketsPrice.setText(String.format(Locale.CHINESE, "￥%s", bean.getPrice()));
        // The description is HTML loaded with an empty base URL, so relative links inside it have
        // no host to resolve against.
        webSmtpDetail.loadDataWithBaseURL("", bean.getDescriptionStr(), "text/html", "utf-8", "");
        // Replaces the loading state that getData set.
        progressView.showContent();
    }

    private void showError() {
        // Puts progressView into its error state; tapping it reruns the whole request.
        Utils.showError(this, progressView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    private void getData() {
        progressView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The sign is computed while the map holds only id and is then added, so the signature
        // covers id alone.
        map.put("sign", SignUtil.getMd5Sign("stpass/detail", false, map));
        RetrofitApi.getInstance().create(ISMTPass.class)
                .smtpDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<SMTPDetailBean>>(this, false) {
                    @Override
                    public void success(CommonBean<SMTPDetailBean> bean) {
                        // A response that parses but is not available is shown like a network
                        // failure, with a retry.
                        if (bean.available()) {
                            handleDataChange(bean.getData());
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }

                    @Override
                    public void handleErrorCode(BaseBean bean) {
                        // After the default error-code handling the screen closes instead of
                        // offering a retry.
                        super.handleErrorCode(bean);
                        finish();
                    }
                });
    }
}
