/*
 * Shows a purchase form for one card product, lets the user pick a quantity and hands an order to
 * the payment screen. initParms reads the product id, and doBusiness calls getData, which signs
 * the request and fetches the product on an IO thread. Back on the main thread it stores the
 * product in smtpEditBean and fills the form through handleDataChange. Quantity clicks keep
 * totalCount within 1..maxCanBuyCount and call updateTotalExtras to recompute totalCost, while the
 * price popup and pay() read the same state, so they rely on smtpEditBean having arrived. The
 * activity registers on the event bus in bindLayout, unregisters in destroy, and closes itself
 * when a payment-complete event arrives.
 */
package com.quarono.client.activity.smtp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.ui.simpletourpass.bean.SMTPEditBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 简途卡购买界面
 * 外部传递ID
 */
public class BuySmtpActivity extends BaseTitleActivity{

    @Bind(R.id.title_tview)
    TextView titleTview;
    @Bind(R.id.use_range_tview)
    TextView useRangeTview;
    @Bind(R.id.total_time_tview)
    TextView totalTimeTview;
    @Bind(R.id.bind_end_time_tview)
    TextView bindEndTimeTview;
    @Bind(R.id.usual_date_tview)
    TextView usualDateTview;

    @Bind(R.id.buy_number_tview)
    TextView buyNumberView;
    @Bind(R.id.customer_less_imgView)
    ImageView customerLessImgView;
    @Bind(R.id.customer_edtView)
    EditText customerEdtView;
    @Bind(R.id.customer_add_imgView)
    ImageView customerAddImgView;

    @Bind(R.id.protocl_flag_check)
    CheckBox protoclFlagCheck;
    @Bind(R.id.protocl_flag_tview)
    TextView protoclFlagTview;
    @Bind(R.id.total_cost_tview)
    TextView totalCostTview;
    @Bind(R.id.expand_imgBtn)
    ImageButton expandImgBtn;

    @Bind(R.id.do_pay_btn)
    Button doPayBtn;
    @Bind(R.id.custom_flag_tview)
    TextView customFlagTview;
    /**
     * Header built in bindLayout rather than bound by id, so the view binder does not touch it.
     */
    BaseIconStyleTitle mTitle;
    @Bind(R.id.bottom_layout)
    ViewGroup viewBottom;
    @Bind(R.id.group_progress)
    ProgressView progressView;

    /**
     * Created on first use in showPriceDetail and reused afterwards; tvUintPrice and tvProductNum
     * live inside it and stay null until then.
     */
    private PopupWindow priceDetailWindow;

    private TextView tvUintPrice;
    private TextView tvProductNum;
    private SMTPEditBean smtpEditBean;
    /**
     * Product id from the launching bundle, the only request parameter besides the signature.
     */
    private long id;

    /**
     * Chosen quantity; it starts at 1 and the click handlers keep it between 1 and maxCanBuyCount.
     */
    private int totalCount = 1;
    /**
     * totalCount times the unit price, recomputed by updateTotalExtras and sent, formatted, in the
     * pay request.
     */
    private float totalCost;
    private int maxBuyCount;//用户限购数
    private int maxCanBuyCount;//实际可以购买的最大数量（综合库存数和用户限购数）
    private int stock;
    /**
     * Guards the check-then-change of totalCount in the plus and minus branches of onClick.
     */
    private final Object numLock = new Object();

    @Override
    public int bindLayout() {
        // Registers before the layout is returned so that onMainPayCompleteEvent can receive
        // events; destroy removes the registration.
        Bus.getDefault().register(this);
        mTitle = new BaseIconStyleTitle(this,"","填写信息", R.drawable.back_icon_red,0,0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_smtp_write_info;
    }

    @Override
    public void initParms(Bundle parms) {
        // getLong returns a primitive, so a missing key yields 0 rather than failing.
        id = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        // The agreement label is parsed as HTML so its markup renders; tapping it opens the
        // agreement page in onClick.
        protoclFlagTview.setText(Html.fromHtml(getResources().getString(R.string.order_protocl3)));
        customFlagTview.setText(R.string.buy_number);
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
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Runs only after a successful fetch, so smtpEditBean is set. For example, stock 5 with a
     * limit of 3 gives a maximum of 3, and stock 200 with a limit of 150 gives 150, which the cap
     * then cuts to 99.
     */
    private void handleDataChange() {
        progressView.showContent();

        stock = smtpEditBean.getStockNum();
        maxBuyCount = smtpEditBean.getUserLimit();
        //若库存小于限购数量，以库存数为最大可购数
        maxCanBuyCount = stock < maxBuyCount ? stock : maxBuyCount;
        //若可购数大于99，以99为最大可购数
        maxCanBuyCount = maxCanBuyCount > 99 ? 99 : maxCanBuyCount;

        titleTview.setText(smtpEditBean.getName());
        useRangeTview.setText(String.format("使用范围    %s",smtpEditBean.getUseAreas()));
        totalTimeTview.setText(String.format("累计出行时间    %s天",smtpEditBean.getDenomination()));
        bindEndTimeTview.setText(String.format("截止绑定时间    %s",smtpEditBean.getEndTime()));
        usualDateTview.setText(String.format("使用有效期    %s天",smtpEditBean.getValidity()));

        buyNumberView.setText(String.format(Locale.CHINESE, "每个用户限购%d张", smtpEditBean.getUserLimit()));

        // Only images change here, not the enabled state. With one item in stock both buttons look
        // disabled; with more, only minus does, since totalCount starts at 1; with zero or less in
        // stock neither image is touched.
        if (stock == 1) {
            customerAddImgView.setImageResource(R.drawable.numb_add_disable);
            customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
        }else if (stock > 1){
            customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
        }
        // Shows the starting quantity and its price before any click.
        updateTotalExtras();
    }


    private void getData() {
        progressView.showLoading();
        HashMap<String, Object> parmMap = new HashMap<>();
        parmMap.put("id", id);
        // The argument is evaluated while the map holds only id, and the result is then stored
        // under sign, so the signature covers the id alone.
        parmMap.put("sign", SignUtil.getMd5Sign("stpass/toBooking", true, parmMap));
        ISMTPass apiService = RetrofitApi.getInstance().create(ISMTPass.class);
        Observable<CommonBean<SMTPEditBean>> observable = apiService.orderSmtp(parmMap);
        // The request runs on an IO thread and results are delivered on the main thread, where the
        // views are touched.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<SMTPEditBean>>(this, false) {

                    @Override
                    public void success(CommonBean<SMTPEditBean> loginResponseCommon) {
                        // A response that arrives but is not available is handled like a failure:
                        // both show the error state, whose retry click calls getData again.
                        if (loginResponseCommon.available()) {
                            smtpEditBean = loginResponseCommon.getData();
                            handleDataChange();
                        } else{
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }
                });
    }

    /**
     * 显示数据加载错误，后继操作
     */
    private void showError() {
        Utils.showError(progressView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    /**
     * Each call flips expandImgBtn's selected state and shows or hides the popup to match, so the
     * button, a tap on the popup and pay() all use this as a toggle. The labels are refreshed
     * first, so the popup always shows the current count.
     */
    private void showPriceDetail() {
        if (priceDetailWindow == null) {
            initPriceDetailWindow();
        }
        tvUintPrice.setText(String.format("￥%s", smtpEditBean.getPrice()));
        tvProductNum.setText(String.format(Locale.CHINESE, "x%d", totalCount));
        expandImgBtn.setSelected(!expandImgBtn.isSelected());
        if (expandImgBtn.isSelected()) {
            priceDetailWindow.showAsDropDown(viewBottom);
        } else {
            priceDetailWindow.dismiss();
        }
    }

    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        finish();
    }

    private void initPriceDetailWindow() {
        // The popup height leaves room for the status bar and for the bottom bar it drops below,
        // for example 1920 - 150 - 60 = 1710 pixels. The bottom bar must already be measured for
        // the height to come out right.
        View view = getLayoutInflater().inflate(R.layout.layout_smtp_price_detail, (ViewGroup) mContextView, false);
        priceDetailWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , Utils.getScreenHeight() - viewBottom.getMeasuredHeight() - Utils.getStatusBarHeight()
                , false);
        priceDetailWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        priceDetailWindow.setOutsideTouchable(false);
        priceDetailWindow.setAnimationStyle(R.style.dialogWindowAnim);

        tvUintPrice = (TextView) view.findViewById(R.id.tv_price);
        tvProductNum = (TextView) view.findViewById(R.id.tv_count);

        // Tapping anywhere in the popup calls showPriceDetail again, which closes it and deselects
        // the expand button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDetail();
            }
        });
    }

    private void updateTotalExtras() {
        // For example, 3 times a price of 19.90 gives about 59.7, which the 0.00 pattern renders
        // for the label and later for the pay request.
        totalCost = totalCount * Float.parseFloat(smtpEditBean.getPrice());
        customerEdtView.setText(String.valueOf(totalCount));
        totalCostTview.setText(String.format("￥%s", Utils.generateDecimalFormat("0.00", totalCost)));

    }

    /**
     * 是否阅读并同意了<<简途通订购协议>>
     */
    private boolean checkOrderPact() {
        return protoclFlagCheck.isChecked();
    }

    private void pay() {
        // Closes an open price popup through showPriceDetail, so the expand button's selected
        // state stays in step with it.
        if (priceDetailWindow != null && priceDetailWindow.isShowing()) {
            showPriceDetail();
        }
        if (!checkOrderPact()) {
            ToolToast.showShort("请阅读并同意《简途通订购协议》");
        } else {
            PayRequest payRequest = new PayRequest.Builder().create(smtpEditBean)
                    .setCount(totalCount)
                    .setTotalPrice(Utils.generateDecimalFormat("0.00", totalCost))
                    .build();
            SkipUtils.toPayActivity(this, payRequest);
        }
    }

    @OnClick({R.id.protocl_flag_tview,
            R.id.customer_add_imgView,
            R.id.customer_less_imgView,
            R.id.expand_imgBtn,
            R.id.do_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocl_flag_tview:
                SkipUtils.goWebActivity(this, false, true, "简途通订购协议", 0, "cardProtocol");
                break;
            case R.id.customer_less_imgView:
                // On a decrease, the plus view is re-enabled and gets its active image back. When
                // the count reaches 1 the minus image greys out, and a further tap disables the
                // minus view so it takes no more clicks until a plus click enables it again.
                synchronized (numLock){
                    if (totalCount > 1){
                        customerAddImgView.setEnabled(true);
                        customerAddImgView.setImageResource(R.drawable.common_increment_selector);
                        totalCount--;
                        updateTotalExtras();
                        if (totalCount <= 1){
                            customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
                        }

                    }else {
                        customerLessImgView.setEnabled(false);
                        ToolToast.showShort("商品数量不能小于1");
                    }

                }
                break;
            case R.id.customer_add_imgView:
                synchronized (numLock){
                    // The count rises up to maxCanBuyCount. At the cap the plus view is disabled
                    // and the message names the limit that set the cap, checked as user limit,
                    // then stock, else the 99 cap. For example, stock 200 with a limit of 150 caps
                    // at 99, which matches neither, so the order-limit message shows; if stock
                    // equals the limit, the user-limit message wins.
                    if (totalCount < maxCanBuyCount){
                        customerLessImgView.setEnabled(true);
                        customerLessImgView.setImageResource(R.drawable.common_reduce_selector);
                        totalCount++;
                        updateTotalExtras();
                        if (totalCount >= maxCanBuyCount){
                            customerAddImgView.setImageResource(R.drawable.numb_add_disable);
                        }
                    }else{
                        customerAddImgView.setEnabled(false);
                        if (maxCanBuyCount == maxBuyCount) {
                            ToolToast.showShort(String.format(Locale.CHINESE,
                                    "每个用户限购%d张", maxBuyCount));
                        }else {
                            if (maxCanBuyCount == stock){
                                ToolToast.showShort("已达库存上限");
                            }else {
                                ToolToast.showShort("已达订单上限");
                            }
                        }
                    }

                }

                break;
            case R.id.expand_imgBtn:
                showPriceDetail();
                break;
            case R.id.do_pay_btn:
                // pay() runs only from the logged-in callback, so an order is built only for a
                // logged-in user.
                CommenUtils.checkLogined(this, new CommenUtils.LoginLinstener() {
                    @Override
                    public void logined() {
                        pay();
                    }
                });
                break;

        }
    }
}
