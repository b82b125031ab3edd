/*
 * Lets a user fill in an order for a pre-sale product and hand it to payment. getData loads the
 * product for the id passed in the start bundle, and handleDataChange derives the buy limit and
 * fills the views. The plus and minus images then move totalCount between 1 and that limit, while
 * updateTotalExtras keeps the shown total in step. The contact fields can be filled from the
 * address book through a permission request, the contact picker and a cursor loader. checkPay
 * checks the contact, the agreement and the odd-count prompt before pay builds the request, and a
 * pay-complete event on the bus closes the screen.
 */
package com.quarono.client.activity.presale;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.presale.PreSaleEditBean;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IPreSale;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.TourUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base-class hooks run in the order bindLayout, initParms, initView, doBusiness; the bound fields
 * can be used from initView on.
 */
public class PreSaleOrderEditActivity extends BaseTitleActivity {
    //region 通讯录参数
    public static final int REQUEST_CONTACT_CODE = 1;
    //endregion
    @Bind(R.id.title_tview)
    TextView titleTview;
    @Bind(R.id.ticket_type_tview)
    TextView ticketTypeTview;
    @Bind(R.id.tour_number_tview)
    TextView tourNumberTview;
    @Bind(R.id.tour_time_tview)
    TextView tourTimeTview;

    @Bind(R.id.tour_date_flag_tview)
    TextView tourDateFlagTview;//出行日期(可出行时间段)
    @Bind(R.id.tour_date_tview)
    TextView tourDateTview;
    @Bind(R.id.custom_flag_tview)
    TextView customFlagTview;
    @Bind(R.id.customer_less_imgView)
    ImageView customerLessImgView;
    @Bind(R.id.customer_edtView)
    EditText customerEdtView;
    @Bind(R.id.customer_add_imgView)
    ImageView customerAddImgView;
    @Bind(R.id.buy_number_tview)
    TextView buyNumberTview;
    @Bind(R.id.contact_flag_tview)
    TextView contactFlagTview;
    @Bind(R.id.contact_choose_tview)
    TextView contactChooseTview;
    @Bind(R.id.group_real_payment)
    LinearLayout groupRealPayment;
    @Bind(R.id.cotanct_user_imgView)
    ImageView cotanctUserImgView;
    @Bind(R.id.cotanct_name_edtView)
    EditText cotanctNameEdtView;
    @Bind(R.id.cotanct_name_layout)
    LinearLayout cotanctNameLayout;
    @Bind(R.id.cotanct_call_imgView)
    ImageView cotanctCallImgView;
    @Bind(R.id.cotanct_call_num_edtView)
    EditText cotanctCallNumEdtView;

    @Bind(R.id.web_tips)
    WebView webTips;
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

    @Bind(R.id.group_progress)
    ProgressView progressView;
    @Bind(R.id.ticket_info_layout)
    ViewGroup groupTicketInfo;
    @Bind(R.id.bottom_layout)
    ViewGroup viewBottom;
    @Bind(R.id.groupScroll)
    ScrollView groupScroll;
    /**
     * Guards the read-check-change of totalCount in both counter branches of onClick.
     */
    private final Object numLock = new Object();
    private long id;//商品的id
    /**
     * Ticket count, kept between 1 and maxCanBuyCount by the plus and minus handlers.
     */
    private int totalCount = 1;//下单张数
    /**
     * Always equal to totalCount times the unit price after updateTotalExtras, and read by pay for
     * the request total.
     */
    private float totalCost; //总计
    /**
     * Null until the first successful load; the price display, the popup and the payment all read
     * from it.
     */
    private PreSaleEditBean editBean;


    /**
     * Created on the first showPriceDetail and reused after that; tvUintPrice and tvProductNum
     * live inside it.
     */
    private PopupWindow priceDetailWindow;
    private TextView tvUintPrice, tvProductNum;
    /**
     * Created on the first contact pick and reused for later picks.
     */
    private PhoneLoaderCallback phoneLoaderCallback;

    private int stock;//当前库存量
    private int maxBuyCount;//最大购买次数
    /**
     * The smallest of stock, the per-user limit and 99, set in handleDataChange.
     */
    private int maxCanBuyCount;//最大可购买数


    @Override
    public int bindLayout() {
        // Registered here and unregistered in destroy, so onMainPayCompleteEvent can close this
        // screen while it exists.
        Bus.getDefault().register(this);
        BaseIconStyleTitle mTitle = new BaseIconStyleTitle(this, "", "订单填写", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_pre_sale_write_info;
    }

    @Override
    public void initParms(Bundle parms) {
        // Product id from the start bundle; Bundle.getLong gives 0 when the key is absent.
        id = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        tourDateTview.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
        protoclFlagTview.setText(Html.fromHtml(getResources().getString(R.string.order_protocl2)));
        // The ticket info block stays hidden on this screen; only the date range and the count are
        // shown.
        groupTicketInfo.setVisibility(View.GONE);
        tourDateFlagTview.setText("可出行时间段");
        customFlagTview.setText(R.string.buy_number);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Loading starts once the views are ready, since the callbacks write straight into them.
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

    private void getData() {
        // The loading state lasts until handleDataChange shows the content or showError swaps in
        // the error view.
        progressView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The sign is computed over the map while it holds only the id, and is added after, so it
        // does not cover itself.
        map.put("sign", SignUtil.getMd5Sign("presell/toBooking", true, map));
        RetrofitApi.getInstance().create(IPreSale.class)
                .getPreSaleEditInfo(map)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PreSaleEditBean>>(this, false) {
                    @Override
                    public void success(CommonBean<PreSaleEditBean> bean) {
                        // A reply that is not available is handled like a network failure: the
                        // error view is shown with a retry that calls getData again.
                        if (bean.available()) {
                            editBean = bean.getData();
                            handleDataChange();
                        } else showError();
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }
                });
    }

    private void handleDataChange() {
        progressView.showContent();
        stock = editBean.getCurrentStockAmount();

        maxBuyCount = editBean.getTotalLimit();
        // For stock 5 and limit 3 the cap is 3; for stock 150 and limit 200 it is first 150 and
        // then capped to 99.
        maxCanBuyCount = stock < maxBuyCount ? stock : maxBuyCount;
        maxCanBuyCount = maxCanBuyCount > 99 ? 99 : maxCanBuyCount;

        // The prompt is HTML, shown in the web view only when it is not empty.
        if (!TextUtils.isEmpty(editBean.getPrompt())) {
            webTips.setVisibility(View.VISIBLE);
            webTips.loadDataWithBaseURL(null, editBean.getPrompt(), "text/html", "utf-8", null);
        } else webTips.setVisibility(View.GONE);

        titleTview.setText(editBean.getName());
        tourDateTview.setText(String.format("%s-%s", editBean.getExchangableStartTravelTime(),
                editBean.getExchangableEndTravelTime()));
        buyNumberTview.setText(String.format(Locale.CHINESE, "每个用户限购%d张", editBean.getTotalLimit()));
        // The count starts at 1, so minus is shown disabled for any stock; with a stock of 1, plus
        // is also shown disabled because no step up is possible. These calls change only the
        // images, and the handlers enforce the limits.
        if (stock == 1) {
            customerAddImgView.setImageResource(R.drawable.numb_add_disable);
            customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
        } else if (stock > 1) {
            customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
        }
        // Shows the starting count of 1 and its cost.
        updateTotalExtras();
    }

    private void updateTotalExtras() {
        // The price string is parsed again on each update; a count of 3 at price "12.5" gives
        // 37.5, shown as "￥37.50".
        totalCost = totalCount * Float.parseFloat(editBean.getPrice());
        customerEdtView.setText(String.valueOf(totalCount));
        totalCostTview.setText(String.format("￥%s", Utils.generateDecimalFormat("0.00", totalCost)));
    }

    private boolean checkOrderPact() {
        return protoclFlagCheck.isChecked();
    }

    @OnClick(R.id.contact_choose_tview)
    void choseContact() {
        // The result reaches requestContactSuccess or requestContactFail through
        // onRequestPermissionsResult, matched by REQUEST_CONTACT_CODE.
        PermissionGen.needPermission(this, REQUEST_CONTACT_CODE, Manifest.permission.READ_CONTACTS);
    }

    @OnClick({R.id.protocl_flag_tview, R.id.customer_less_imgView, R.id.customer_add_imgView, R.id.expand_imgBtn, R.id.do_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocl_flag_tview:
                SkipUtils.goWebActivity(this, false, true,
                        "简途订购协议", 0, "productService");
                break;
            case R.id.customer_less_imgView:
                // A tap at count 1 changes nothing but disables the minus view and shows a toast;
                // the plus branch enables it again.
                synchronized (numLock) {
                    if (totalCount > 1) {
                        customerAddImgView.setEnabled(true);
                        customerAddImgView.setImageResource(R.drawable.common_increment_selector);
                        // Decrement comes before updateTotalExtras so the field and the total show
                        // the new count; reaching 1 greys the minus image.
                        totalCount--;
                        updateTotalExtras();
                        if (totalCount <= 1) {
                            customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
                        }
                    } else {
                        customerLessImgView.setEnabled(false);
                        ToolToast.showShort("商品数量不能小于1");
                    }
                }
                break;
            case R.id.customer_add_imgView:
                synchronized (numLock) {
                    // At the cap the plus view is disabled, and the toast names the limit that
                    // matched first.
                    if (totalCount < maxCanBuyCount) {
                        customerLessImgView.setEnabled(true);
                        customerLessImgView.setImageResource(R.drawable.common_reduce_selector);
                        totalCount++;
                        updateTotalExtras();
                        if (totalCount >= maxCanBuyCount) {
                            customerAddImgView.setImageResource(R.drawable.numb_add_disable);
                        }
                    } else {
                        customerAddImgView.setEnabled(false);
                        // The per-user limit is checked before stock, so with stock 5 and limit 3
                        // the limit message shows. With stock 2 and limit 3 the stock message
                        // shows, and with the 99 cap from stock 150 and limit 200 neither matches
                        // and the order-limit message shows.
                        if (maxCanBuyCount == maxBuyCount) {
                            ToolToast.showShort(String.format(Locale.CHINESE, "每个用户限购%d张", maxBuyCount));
                        } else if (maxCanBuyCount == stock) {
                            ToolToast.showShort("已达库存上限");
                        } else ToolToast.showShort("已达订单上限");
                    }
                }
                break;
            case R.id.expand_imgBtn:
                //显示/隐藏价格明细
                showPriceDetail();
                break;
            case R.id.do_pay_btn:
                //做提交操作
                CommenUtils.checkLogined(getContext(), () -> checkPay());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen uses the grant results to call the annotated success or fail method for
        // this request code.
        PermissionGen.onRequestPermissionsResult(PreSaleOrderEditActivity.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactSuccess() {
        // Opens the contact picker; its result comes back in onActivityResult under the same code.
        ToolPhone.toChooseContactsList(this, REQUEST_CONTACT_CODE);
    }

    @PermissionFail(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactFail() {
        ToolToast.showShort(getString(R.string.permission_rejected_contact));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without an intent, leaves the contact fields as they are.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CONTACT_CODE:
                    if (phoneLoaderCallback == null) {
                        phoneLoaderCallback = new PhoneLoaderCallback();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("uri", data.getData());
                    // restartLoader drops any earlier query for loader 1 so the newly picked
                    // contact is loaded; the uri travels in the bundle to onCreateLoader.
                    getSupportLoaderManager().restartLoader(1, bundle, phoneLoaderCallback);
                    break;
            }
        }

    }

    private class PhoneLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri = (Uri) args.getParcelable("uri");
            CursorLoader cl = null;
            try {
                // Queries all columns of the picked contact; if access is denied, a toast is shown
                // and null is returned.
                cl = new CursorLoader(getContext(), uri, null, null, null, null);
            } catch (SecurityException e) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
            return cl;
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            try {
                // A result is used only when it has exactly two entries, name first and number
                // second; anything else leaves the fields untouched.
                String[] phone = ToolPhone.getPhone(getContext(), data);
                if (phone == null || phone.length != 2) {
                    return;
                }
                cotanctNameEdtView.setText(phone[0] == null ? "" : phone[0]);
                // Spaces are removed from the number, so "123 456" becomes "123456" before
                // checkContact validates it.
                if (!TextUtils.isEmpty(phone[1]))
                    cotanctCallNumEdtView.setText(phone[1].replaceAll(" ", ""));
                else cotanctCallNumEdtView.setText("");
            } catch (SecurityException e) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
        }
    }

    private void pay() {
        // Name and mobile are trimmed here; only the name was trimmed when it was checked.
        Customer customer = new Customer();
        customer.setName(cotanctNameEdtView.getText().toString().trim());
        customer.setMobile(cotanctCallNumEdtView.getText().toString().trim());
        // The total is formatted to two decimals, matching what the screen shows.
        PayRequest payRequest = new PayRequest.Builder()
                .create(editBean)
                .setCount(totalCount)
                .setTotalPrice(Utils.generateDecimalFormat("0.00", totalCost))
                .setContactor(customer)
                .build();

        SkipUtils.toPayActivity(this, payRequest);
    }

    /**
     * 显示/隐藏价格明细
     */
    private void showPriceDetail() {
        // The window is built lazily, when the bottom bar has already been laid out, so its height
        // can be taken from it.
        if (priceDetailWindow == null) initPriceDetailWindow();
        //刷新价格信息
        tvUintPrice.setText(String.format("￥%s", editBean.getPrice()));
        tvProductNum.setText(String.format(Locale.CHINESE, "x%d", totalCount));
        //切换状态
        expandImgBtn.setSelected(!expandImgBtn.isSelected());
        if (expandImgBtn.isSelected()) priceDetailWindow.showAsDropDown(viewBottom);
        else priceDetailWindow.dismiss();
    }

    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        finish();
    }

    private void initPriceDetailWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_smtp_price_detail, (ViewGroup) mContextView, false);
        // The height is the screen height minus the bottom bar and status bar, so the popup covers
        // the area above the bar and leaves the pay button visible.
        priceDetailWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight()
                - viewBottom.getMeasuredHeight() - Utils.getStatusBarHeight(), false);
        // Taps outside the window do not close it; the content view's click and the expand button
        // do.
        priceDetailWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        priceDetailWindow.setOutsideTouchable(false);
        priceDetailWindow.setAnimationStyle(R.style.dialogWindowAnim);

        tvUintPrice = (TextView) contentView.findViewById(R.id.tv_price);
        tvProductNum = (TextView) contentView.findViewById(R.id.tv_count);

        // Tapping the popup calls showPriceDetail, which flips the selected state and so dismisses
        // it.
        contentView.setOnClickListener(v -> {
            showPriceDetail();
        });
    }

    private void showError() {
        // The retry on the error view reloads from scratch through getData.
        Utils.showError(progressView, (View view) -> getData());
    }

    /**
     * 验证并支付
     */
    public void checkPay() {
        // An open price popup is closed first, through the same toggle, so the button state stays
        // in step.
        if (priceDetailWindow != null && priceDetailWindow.isShowing()) showPriceDetail();

        // Checks run in order: contact fields, then the agreement box, then the odd-count prompt;
        // the first failure stops the rest.
        String msg = checkContact();
        if (!TextUtils.isEmpty(msg)) ToolToast.showShort(msg);
        else if (!checkOrderPact()) {
            ToolToast.showShort("请阅读并同意《简途订购协议》");
            // Scrolls to the bottom, where the agreement checkbox is.
            groupScroll.fullScroll(View.FOCUS_DOWN);
        } else {
            // With the prompt on, an odd count such as 3 (3 % 2 = 1) shows a dialog whose confirm
            // button closes it and pays; an even count pays at once.
            if (editBean.isShowSingularPrompt() && totalCount % 2 != 0) {
                TourUtil.showSingleHourse2(this, editBean.getSingularPrompt(), (dialog, which) -> {
                    dialog.dismiss();
                    pay();
                });
            } else pay();
        }
    }

    /**
     * Returns the first failing message, or the empty string when every check passes.
     */
    private String checkContact() {
        String msg = "";
        String cotanctName = cotanctNameEdtView.getText().toString();
        cotanctName = cotanctName.trim();
        String contactTel = cotanctCallNumEdtView.getText().toString();
        if (TextUtils.isEmpty(cotanctName)) {
            msg = "请填写联系人姓名";
        } else if (cotanctName.length() > 15) {
            msg = "请输入正确的姓名,姓名不能超过15字符";
        } else if (!ToolRegex.regexk(cotanctName, ToolRegex.StringType.NAME)) {
            msg = "请输入正确的姓名，姓名不能超过15字符";
        } else if (TextUtils.isEmpty(contactTel)) {
            msg = "请输入手机号码";
        } else if (!ToolRegex.regexk(contactTel, ToolRegex.StringType.MOBILEL) || !ToolRegex.regexk(contactTel, ToolRegex.StringType.PHONE)) {
            msg = "请输入正确的手机号码,手机号为11位数字";
        }
        return msg;
    }
}
