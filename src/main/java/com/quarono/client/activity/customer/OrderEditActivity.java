/*
 * Drives the order-entry screen for bus tours and other bookable products, from the launch extras
 * to the hand-off to payment. initParms reads the product, the chosen day, the stock and the order
 * options, then branches by product type into the bus setup or the resource setup. Each of these
 * shows the matching sections and computes a first total. Quantity buttons, passenger-picker
 * results, coupon bus events and passenger deletions change totalCount, customers or coupon and
 * then rerun updateTotalExtras, which recomputes cost and refreshes the price popup. Paying goes
 * through checkPay, which runs local checks and a server stock check, and only then does pay build
 * the request.
 */
package com.quarono.client.activity.customer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.customer.PassengerAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonExtra;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.IDCardType;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.config.Constant;
import com.quarono.client.entity.OrderOption;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.event.OnSelectCouponEvent;
import com.quarono.client.inter.coupon.CouponInterface;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IMain;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.ListDataSaveUtil;
import com.quarono.client.util.NormalDialogUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SimpleTextWatcher;
import com.quarono.client.util.SimpleWatcher;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.coupon.CouponImpl;
import com.quarono.client.util.order.OrderUtil;
import com.quarono.client.util.price.SingularPriceBigDecimalUtil;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 填写页面
 */
public class OrderEditActivity extends BaseTitleActivity implements PassengerAdapter.DeleteNotifyInter {
    /**
     * REQUEST_CONTACT_CODE serves both as the PermissionGen request code and as the contact
     * picker's result code. The other codes select branches in onActivityResult or are passed to
     * the customer picker.
     */
    public static final int REQUEST_CONTACT_CODE = 1;
    public static final int REQUEST_PASSENGER_CODE = 2;
    public static final int REQUEST_RESETVATIONS_CODE = 3;
    public static final int REQUEST_HOTEL_ROOM_CODE = 4;
    /**
     * Equals the cap initParms puts on stock, so reaching stock on the plus button shows the
     * order-limit message only when stock was capped at 99.
     */
    private static final int MAX_SIZE = 99;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.protocl_flag_tview)
    TextView protoclTview;
    @Bind(R.id.title_tview)
    TextView titleTview;
    @Bind(R.id.ticket_type_tview)
    TextView ticketTypeTview;
    @Bind(R.id.tour_number_tview)
    TextView tourNumberTview;
    @Bind(R.id.tour_time_tview)
    TextView tourTimeTview;
    @Bind(R.id.tour_date_flag_tview)
    TextView tourDateFlagTview;
    @Bind(R.id.tour_date_tview)
    TextView tourDateTview;
    @Bind(R.id.passenger_flag_tview)
    TextView passengerFlagTview;
    @Bind(R.id.customer_line)
    View customerLine;
    @Bind(R.id.choose_passenger_tview)
    TextView choosePassengerTview;
    @Bind(R.id.passenger_list_linearlistview)
    LinearListView passengerListView;
    @Bind(R.id.order_flag_tview)
    TextView orderFlagTview;
    @Bind(R.id.order_do_choose_tview)
    TextView orderDoChooseTview;
    @Bind(R.id.tour_bus_assistant_tview)
    TextView assistantTview;
    @Bind(R.id.contact_order_layout1)
    LinearLayout contactOrederRootLayout1;
    @Bind(R.id.customer_edit_name_edtView)
    EditText customerEditNameEdtView;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.customer_edit_phone_edtView)
    EditText customerEditPhoneEdtView;
    @Bind(R.id.phone_layout)
    LinearLayout phoneLayout;
    @Bind(R.id.customer_card_type_icon_imgView)
    ImageView customerCardTypeIconImgView;
    @Bind(R.id.customer_card_type_edtView)
    TextView customerCardTypeEdtView;
    @Bind(R.id.card_arrow_imgView)
    ImageView cardTypeArrow;
    @Bind(R.id.card_type_layout)
    RelativeLayout cardTypeLayout;
    @Bind(R.id.customer_card_edtView)
    EditText customerCardEdtView;
    @Bind(R.id.card_num_layout)
    LinearLayout cardNumLayout;
    @Bind(R.id.english_name_layout)
    ViewGroup englishLayout;
    @Bind(R.id.customer_xing_edtView)
    EditText lastNameEdt;
    @Bind(R.id.customer_ming_edtView)
    EditText firstNameEdt;
    @Bind(R.id.custom_flag_tview)
    TextView customFlagTview;
    @Bind(R.id.customer_edtView)
    EditText customerEdtView;
    @Bind(R.id.customer_less_imgView)
    ImageView customerLessImgView;
    @Bind(R.id.customer_add_imgView)
    ImageView customerAddImgView;
    @Bind(R.id.cotanct_name_edtView)
    EditText cotanctNameEdtView;
    @Bind(R.id.clean_user_imgView)
    ImageView cotanctDelImg;
    @Bind(R.id.clean_call_imgView)
    ImageView cotanctCallDelImg;
    @Bind(R.id.cotanct_call_num_edtView)
    EditText cotanctCallNumEdtView;
    @Bind(R.id.coupon_tview)
    TextView couponTview;
    @Bind(R.id.total_cost_tview)
    TextView totalCostTview;
    @Bind(R.id.expand_imgBtn)
    ImageButton expandImgBtn;
    @Bind(R.id.ticket_layout)
    RelativeLayout selectNumLayout;
    @Bind(R.id.ticket_info_layout)
    LinearLayout ticketInfoLayout;
    @Bind(R.id.custom_layout)
    ViewGroup customerLayout;
    @Bind(R.id.people_layout)
    ViewGroup reservationsLayout;
    @Bind(R.id.contact_layout)
    ViewGroup contactLayout;
    @Bind(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.remark_viewStub)
    ViewStub remarkStub;
    @Bind(R.id.promote_webView)
    ProgressWebView promoteWebView;
    @Bind(R.id.protocl_flag_check)
    CheckBox protocolCbox;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.tv_promote_top_extra)
    TextView topPromoteInfoTView;
    @Bind(R.id.tv_promote_top_extra_layout)
    RelativeLayout promoteCardLayout;
    /**
     * Built in bindLayout before the views exist, and given its back listener in initView.
     */
    BaseIconStyleTitle mtitle;
    /**
     * Selected travellers. The list is cleared and refilled in place, and the same list object is
     * passed to the passenger adapter and to the pay request.
     */
    private ArrayList<Customer> customers = new ArrayList<>();
    /**
     * Read from the launch bundle. OrderUtil.isMutiCards on it decides whether travellers are
     * listed separately with their own contact, and it may carry an assistant manager.
     */
    private OrderOption mOptions;
    /**
     * ProductType value. Bus tours and tour packages take their own path in almost every method
     * below.
     */
    private int mType;
    /**
     * Units available for the chosen day, capped at 99. It bounds the plus button and the size of
     * the passenger selection.
     */
    private int stock;
    /**
     * Payable total after the single-room surcharge and the discount. updateTotalExtras writes it
     * and pay reads it.
     */
    private float cost;
    private BusTicketFullBean busTicketFullBean;
    private BusTicketFullBean.TimesNodesEntity timesNodesEntity;
    private PriceCalendarDay priceCalendarDay;
    /**
     * Ordered quantity. For bus tours, and after any passenger selection, it equals the number of
     * travellers.
     */
    private int totalCount;
    private PopupWindow priceDetailWindow;
    /**
     * 底部费用相关
     **/
    private TextView tvPrice, tvCount, tvSingleHousePrice, tvDiscount;
    private Coupon coupon;
    /**
     * Currency amount taken off by the current coupon. It is reset to 0 on each recalculation and
     * shown in the price popup.
     */
    private float disCount;
    private PassengerAdapter passengerAdapter;
    private BaseProductBean productBean;
    /**
     * Set in initParms from the day's single-room flag and price elements; when true, the
     * surcharge is added to cost and shown in the popup.
     */
    private boolean isCountSingleHourse = false;


    // -----付款需要参数-----

    private int priceType;
    /**
     * Taken from the product bean. When true, the ID type is fixed to passport and tapping the
     * card-type row does nothing.
     */
    private boolean isAboard = false;

    // 填写页面的动态字段
    private String orderPersonCardType = "";

    /**
     * Stays null unless the remark stub was inflated, which is why pay checks needRemark before
     * reading it.
     */
    private EditText remarkEditText;
    private TextView remarkFlagTview;

    /**
     * Accepted ID types and the text describing them. They come from whichever product bean was
     * loaded and are used to check travellers before paying.
     */
    private String allCardTypesPromote;
    private ArrayList<String> allowCardTypes;
    //------------------获取联系人----------------------------
    private int LOAD_PHONE = 1;
    private PhoneLoaderCallback phoneLoaderCallback;
    /**
     * Found inside the price popup when it is first built, and null until then.
     */
    private ViewGroup singleHouseLayout;


    /**
     * Runs before the layout is inflated, so it builds the title header and subscribes to the
     * event bus here; destroy unregisters.
     */
    @Override
    public int bindLayout() {
        mtitle = new BaseIconStyleTitle(this,
                "", getString(R.string.edit_order), R.drawable.back_icon_red,
                0, 0);
        mtitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mtitle);
        Bus.getDefault().register(this);
        return R.layout.activity_order_fill;
    }

    private void initContactWatcher() {
        // Each contact input is paired with its clear icon through a SimpleWatcher.
        cotanctNameEdtView.addTextChangedListener(new SimpleWatcher(cotanctNameEdtView, cotanctDelImg));
        cotanctCallNumEdtView.addTextChangedListener(new SimpleWatcher(cotanctCallNumEdtView, cotanctCallDelImg));
    }

    /**
     * Receives the launch extras. With a null bundle, only the contact watchers are set up and no
     * product is loaded.
     */
    @Override
    public void initParms(Bundle parms) {
        // Watchers are attached before any text is set, so later prefills from the contact picker
        // or from a passenger selection also reach them.
        initContactWatcher();
        if (parms != null) {
            mType = parms.getInt("calendar_type", 0);
            priceType = parms.getInt("price_type");
            priceCalendarDay = (PriceCalendarDay) parms.getSerializable("stock");
            mOptions = (OrderOption) parms.getSerializable("option");
            if (priceCalendarDay != null) {
                // Quantity arrives as a string; a non-numeric value makes parseInt throw here.
                stock = Integer.parseInt(priceCalendarDay.getQuantity());
                // Example: a day with 150 left gives stock 99. With exactly 1 left, both buttons
                // show disabled icons; with more, only minus does, since the quantity starts at 1.
                stock = stock > 99 ? 99 : stock;
                // The day is held in seconds and multiplied by 1000 to get milliseconds; the long
                // literal makes the product a long, so it cannot overflow an int.
                tourDateTview.setText(ToolDateTime.formatDateTime(priceCalendarDay.getDay() * 1000L, "yyyy.MM.dd"));
                couponTview.setText(priceCalendarDay.isAvaliableCoupon() ? "去选择" : "无可用");
                couponTview.setTextColor(priceCalendarDay.isAvaliableCoupon() ? getResources().getColor(R.color.sip_yellow) : getResources().getColor(R.color.sip_light_gray));

                isCountSingleHourse = OrderUtil.isNeedCountSingleHourse(priceCalendarDay.isNeedSingleHourse(), priceCalendarDay.getElements());
                if (stock == 1) {
                    customerAddImgView.setImageResource(R.drawable.numb_add_disable);
                    customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
                } else if (stock > 1) {
                    customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
                }
            }

            String promote = parms.getString("prompt");
            if (!TextUtils.isEmpty(promote)) {
                promoteWebView.setVisibility(View.VISIBLE);
                // The prompt is HTML text, loaded with no base URL and shown only when non-empty.
                promoteWebView.loadDataWithBaseURL(null, promote, "text/html", "UTF-8", null);
            }

            // Bus tours and packages read a BusTicketFullBean and the departure time node. Every
            // other listed type reads a BaseProductBean through initResourse. A type matching no
            // branch sets up neither.
            if (mType == ProductType.TYPE_TOUR.getmValue()
                    || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                UmengUtils.event(this, mType == ProductType.TYPE_TOUR.getmValue() ? UmengUtils.CLICK_EVENT.EVENT_FILLIN_BUS
                        : UmengUtils.CLICK_EVENT.EVENT_FILLIN_PACKAGE);
                busTicketFullBean = (BusTicketFullBean) parms.getSerializable("product");
                isAboard = busTicketFullBean.getAbroad();
                timesNodesEntity = (BusTicketFullBean.TimesNodesEntity) parms.getSerializable("time");
                updateBusExtras();

            } else if (mType == ProductType.TYPE_SOUVENIR.getmValue()) {
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FILLIN_GIFT);
                initResourse(parms, mType);
                updateOtherExtras();

            } else if (mType == ProductType.TYPE_SHUTTLE.getmValue()) {
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FILLIN_CAR);
                initResourse(parms, mType);
                updateOtherExtras();

            } else if (mType == ProductType.TYPE_HOTEL.getmValue()) {
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FILLIN_HOTEL);
                initResourse(parms, mType);
                updateHotelExtras();

            } else if (mType == ProductType.TYPE_SPORT.getmValue()) {
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FILLIN_TICKET);
                initResourse(parms, mType);
                updateScenicSpotsExtras();

            } else if (mType == ProductType.TYPE_ACTIVITY.getmValue()) {
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FILLIN_ACTIVITY);
                initResourse(parms, mType);
                updateOtherExtras();

            } else if (mType == ProductType.TYPE_FOOD.getmValue()) {
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FILLIN_FOOD);
                initResourse(parms, mType);
                updateOtherExtras();
            }
            // Runs after the branches, because isAboard is only known once a product bean has been
            // read.
            doJudgeIsInChina();
        }
    }

    /**
     * Reads the generic product bean and its accepted ID types, then sets up the optional remark
     * input and the contact rows. The unchecked cast relies on getIdTypes returning an ArrayList.
     */
    private void initResourse(Bundle parms, int type) {
        productBean = (BaseProductBean) parms.getSerializable("product");
        isAboard = productBean.getAbroad();

        allowCardTypes = ((ArrayList<String>) productBean.getIdTypes());
        allCardTypesPromote = productBean.getIdTypesDesc();
        topPromoteInfoTView.setText(allCardTypesPromote);
        promoteCardLayout.setVisibility(TextUtils.isEmpty(allCardTypesPromote) ? View.GONE : View.VISIBLE);

        initAndShowStub();
        setResourceText(type);
    }

    /**
     * Souvenirs hide the date row entirely, and hotels label it as a stay range; every type gets
     * the order-quantity label.
     */
    private void setResourceText(int type) {
        customFlagTview.setText("订购数量");
        if (type == ProductType.TYPE_HOTEL.getmValue()) {
            tourDateFlagTview.setText("入离日期");
        } else if (type == ProductType.TYPE_SOUVENIR.getmValue()) {
            tourDateFlagTview.setText("使用日期");
            tourDateFlagTview.setVisibility(View.GONE);
            tourDateTview.setVisibility(View.GONE);
        } else {
            tourDateFlagTview.setText("使用日期");
        }
    }

    private void doJudgeIsInChina() {
        // Abroad products preset the card type to passport and hide the arrow; the card-type
        // branch in onClick also ignores taps in this case.
        if (isAboard) {
            customerCardTypeEdtView.setText(R.string.passport);
            customerCardEdtView.setHint(R.string.passport_number);
            cardTypeArrow.setVisibility(View.GONE);
        }
    }

    private void initAndShowStub() {
        // The remark stub is inflated only when needRemark is 1. Otherwise the remark fields stay
        // null, so pay checks the flag again before reading them.
        if (productBean.getNeedRemark() == 1) {
            View view = remarkStub.inflate();
            remarkFlagTview = (TextView) view.findViewById(R.id.remark_flag_tview);
            remarkFlagTview.setText(productBean.getRemarkName() == null ? "" : productBean.getRemarkName());
            remarkEditText = (EditText) view.findViewById(R.id.remark_info_edtView);
            remarkEditText.setHint(productBean.getRemarkContent() == null ? "" : productBean.getRemarkContent());
            remarkEditText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // 去除备注输入框中的换行
                    for (int i = s.length(); i > 0; i--) {
                        if (s.subSequence(i - 1, i).toString().equals("\n"))
                            s.replace(i - 1, i, "");
                    }
                }
            });
        }
        // Runs whether or not a remark was needed, so the contact rows are always set up for
        // non-bus products.
        initContactPersonInfo();
    }

    /**
     * 预设联系人需要的相关字段
     */
    private void initContactPersonInfo() {
        // Positions 0, 1 and 2 of ORDER_NEED_INFO control the name, phone and ID rows; each row is
        // shown only when the product's list contains that entry. A null or empty list leaves the
        // layout's own visibility, and positions past 2 change nothing.
        List<String> datas = productBean.getNeedInfo();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < Constant.VALUE.ORDER_NEED_INFO.length; i++) {
                String temp = Constant.VALUE.ORDER_NEED_INFO[i];
                if (datas.contains(temp)) {
                    if (i == 0) {
                        nameLayout.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        phoneLayout.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        cardNumLayout.setVisibility(View.VISIBLE);
                        cardTypeLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (i == 0) {
                        nameLayout.setVisibility(View.GONE);
                    } else if (i == 1) {
                        phoneLayout.setVisibility(View.GONE);
                    } else if (i == 2) {
                        cardNumLayout.setVisibility(View.GONE);
                        cardTypeLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 更新巴士车票信息
     */
    private void updateBusExtras() {
        // Bus orders count travellers rather than a quantity, so the text fields are filled from
        // the bus bean and time node.
        if (busTicketFullBean != null) {
            titleTview.setText(busTicketFullBean.getName());
            ticketTypeTview.setText(busTicketFullBean.getRoundTypeDesc());
            tourTimeTview.setText(String.format("%s 发车", timesNodesEntity.getBusTime()));
            tourNumberTview.setText(String.format("%s 日行程", busTicketFullBean.getDayCount()));
            allowCardTypes = ((ArrayList<String>) busTicketFullBean.getIdTypes());
            allCardTypesPromote = busTicketFullBean.getIdTypesDesc();
            topPromoteInfoTView.setText(allCardTypesPromote);
            promoteCardLayout.setVisibility(TextUtils.isEmpty(allCardTypesPromote) ? View.GONE : View.VISIBLE);
        }
        // The booker and quantity rows are hidden because the travellers picked below define the
        // order.
        reservationsLayout.setVisibility(View.GONE);
        selectNumLayout.setVisibility(View.GONE);
        // Uses the passenger adapter that updateResourceSth only creates for multi-traveller
        // products.
        setAdapterToList();
        updateTotalExtras();
        // Stays disabled until onActivityResult receives at least one passenger.
        couponLayout.setEnabled(false);
    }

    private void setAdapterToList() {
        // Builds a fresh adapter over the customers list; registering the activity as delete
        // listener makes removals call notifyView.
        passengerAdapter = new PassengerAdapter(this, customers,
                R.layout.item_contact_1);
        passengerAdapter.setmType(mType);
        passengerAdapter.setNotifyInter(this);
        passengerListView.setAdapter(passengerAdapter);
    }

    /**
     * 更新所有资源的必填动态字段
     */
    private void updateResourceSth() {
        // Multi-traveller products show a traveller list plus a separate contact section;
        // otherwise a single booker section is shown.
        if (OrderUtil.isMutiCards(mOptions)) {
            setAdapterToList();
            passengerAdapter.setNeedShowDel(false);
            passengerFlagTview.setText("出行人");
            customerLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.VISIBLE); // 多份是需要单独添加联系人信息, 预定人专门展示部分字段
            reservationsLayout.setVisibility(View.GONE);
        } else {
            reservationsLayout.setVisibility(View.VISIBLE);
            customerLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
        }
        // The assistant row is shown only when the options carry an assistant manager; pay then
        // sends its id and name.
        if (mOptions.getAssistantManager() != null) {
            assistantTview.setText("行车助理：" + mOptions.getAssistantManager().getName());
            assistantTview.setVisibility(View.VISIBLE);
        }
        titleTview.setText(productBean.getName());
        // The 0 here is overwritten by updateTotalExtras with totalCount, which is set to 1 below.
        customerEdtView.setText("0");
        ticketInfoLayout.setVisibility(View.GONE);
        totalCount = 1;
        // The coupon is matched before the totals so that the first displayed cost already
        // includes its discount.
        doGetBestCoupon();
        updateTotalExtras();
    }

    /**
     * 更新酒店票数量及时间
     */
    private void updateHotelExtras() {
        if (priceCalendarDay != null) {
            // Shows the range plus a night count, which Utils.daysBetween computes from the two
            // millisecond values.
            String date = ToolDateTime.formatDateTime(priceCalendarDay.getDay() * 1000L, "yyyy.MM.dd")
                    + " - " + ToolDateTime.formatDateTime(priceCalendarDay.getEndDay() * 1000L, "yyyy.MM.dd");
            tourDateTview.setText(String.format(Locale.CHINESE, "%s 共%d晚",
                    date, Utils.daysBetween(priceCalendarDay.getDay() * 1000L, priceCalendarDay.getEndDay() * 1000L)));
        }
        updateResourceSth();

    }

    /**
     * 更新景点票数量及信息
     */
    private void updateScenicSpotsExtras() {
        updateResourceSth();
    }

    /**
     * 更新其他资源的信息
     */
    private void updateOtherExtras() {
        updateResourceSth();
    }

    /**
     * 获取最匹配的优惠券
     */
    private void doGetBestCoupon() {
        // Leaves the current coupon unchanged when the day has no coupons, so a coupon picked
        // earlier stays in place across quantity changes.
        if (priceCalendarDay != null && priceCalendarDay.getCoupons() != null && priceCalendarDay.getCoupons().size() > 0) {
            CouponInterface couponInterface = new CouponImpl();
            coupon = couponInterface.getMatchestCoupon(getTotalMoney(), priceCalendarDay.getCoupons());
        }
    }

    /**
     * 获取总价
     */
    private float getTotalMoney() {
        // Unit price times quantity; for example, price "120.5" with totalCount 3 gives 361.5. A
        // price that fails to parse is logged and gives 0.
        float totalMoney = 0;
        try {
            totalMoney = Float.parseFloat(priceCalendarDay.getPrice()) * totalCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMoney;
    }

    /**
     * 更新底部的费用信息
     */
    private void updateTotalExtras() {
        // Strips thousands separators in place on the shared day object, so later parses and the
        // popup text see a plain number.
        priceCalendarDay.setPrice(priceCalendarDay.getPrice().replaceAll(",", ""));
        cost = getTotalMoney();

        // The single-room surcharge depends on the number of travellers, so it is added only once
        // some have been chosen.
        if (isCountSingleHourse && customers != null && customers.size() > 0) {
            SingularPriceBigDecimalUtil util = new SingularPriceBigDecimalUtil(getResources().getColor(R.color.font_color_red));
            util.countSingleHorusePrice(customers.size(), priceCalendarDay.getPrice(), priceCalendarDay.getRetail(), priceCalendarDay.getElements());
            cost += util.getTotalSingleMoney();
        }

        disCount = 0;
        customerEdtView.setText(String.format(Locale.CHINESE, "%d", totalCount));

        // Type B is shown as a discount ratio and other types as an amount off;
        // OrderUtil.getDisCount turns either one into a currency discount on cost.
        if (coupon != null) {
            coupon.setQuota(coupon.getQuota().replaceAll(",", ""));
            disCount = OrderUtil.getDisCount(cost, coupon);
            couponTview.setText(TextUtils.equals(coupon.getType(), "B") ?
                    String.format("%s折", coupon.getQuota()) : String.format("— ￥%s", coupon.getQuota()));
        } else {
            couponTview.setText(priceCalendarDay.isAvaliableCoupon() ? "有可用" : "无可用");
        }
        cost -= disCount;

        // A discount larger than the total leaves 0.01 to pay instead of a negative price; for
        // example, cost 30 with a 50 discount becomes 0.01.
        if (cost < 0) {
            cost = (float) 0.01;
        }

        // With no travellers, a bus order shows 0, overriding the 0.01 floor just applied.
        if ((mType == ProductType.TYPE_TOUR.getmValue() || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue())
                && (customers == null || customers.isEmpty())) {
            cost = 0;
        }

        String costStr = "0";
        // Only a positive cost goes through two-decimal formatting; zero stays "0".
        if (cost > 0) {
            costStr = Utils.subZeroAndDot(Utils.generateDecimalFormat("0.00", cost));
        }

        String formatStr = "￥ %s";
        totalCostTview.setText(
                mType != ProductType.TYPE_TOUR.getmValue()
                        && mType != ProductType.TYPE_TOUR_PACKAGE.getmValue()
                        ? String.format(formatStr, costStr)
                        : String.format(formatStr, costStr, totalCount)
        );
        // Keeps the popup in step with the new totals; before the popup is first built this does
        // nothing.
        updateDetailPrice();
    }

    /**
     * 更新预订人的信息
     *
     * @param customer 选中的预订人
     */
    private void updateReservations(final Customer customer) {
        // Fills the booker fields from the picked customer. The internal ID-type code is kept
        // apart from the shown description, because pay sends the code.
        contactOrederRootLayout1.setVisibility(View.VISIBLE);
        customerEditNameEdtView.setText(customer.getName());
        customerEditPhoneEdtView.setText(customer.getMobile());
        customerCardEdtView.setText(customer.getIdNo());
        customerCardTypeEdtView.setText(customer.getIdTypeDesc());
        orderPersonCardType = customer.getIdType();// 内部编码
        // English names apply only to passports; for other types they are cleared, so values left
        // from a passport pick are not sent.
        if (getString(R.string.card_type_passport).equals(customer.getIdType())) {
            englishLayout.setVisibility(View.VISIBLE);
            lastNameEdt.setText(customer.getLastNameEn());
            firstNameEdt.setText(customer.getFirstNameEn());
        } else {
            englishLayout.setVisibility(View.GONE);
            lastNameEdt.setText("");
            firstNameEdt.setText("");
        }
    }

    /**
     * @param requestCode   请求码
     * @param count         可选数量的上限
     * @param isProduct     是否为非巴士类产品
     */
    private void selectCustomer(int requestCode, int count, boolean isProduct) {
        Bundle bundle = new Bundle();
        // Current travellers are passed only for passenger selection (request code 2), so booker
        // selection starts with none.
        if (customers != null && customers.size() > 0 && 2 == requestCode) {
            bundle.putSerializable("customer_array", customers);
        }
        bundle.putBoolean("isProduct", isProduct);
        bundle.putBoolean("isInland", isAboard);
        bundle.putBoolean("isNeedChooseCustomer", true);
        bundle.putInt("numStock", count);
        bundle.putInt("selectCustomerCode", requestCode);
        bundle.putSerializable("allowCardType", allowCardTypes);
        bundle.putSerializable("allowCardTypeText", allCardTypesPromote);
        // The chosen day, in seconds, is added only when the day was supplied.
        if (priceCalendarDay != null) {
            bundle.putLong("date", priceCalendarDay.getDay());
        }

        mOperation.startActivityForResult(
                this, ManageCustomerActivity.class,
                REQUEST_HOTEL_ROOM_CODE,
                requestCode, bundle);
    }

    @OnClick(R.id.expand_imgBtn)
    void showDetailPrice() {
        // The popup is built lazily on first use because its height depends on the bottom bar
        // having been measured.
        if (priceDetailWindow == null) {
            initPriceDetailWindow();
        }
        updateDetailPrice();
        // The button's selected state records whether the popup is open: the first tap shows it
        // below the bottom bar and the next tap dismisses it.
        expandImgBtn.setSelected(!expandImgBtn.isSelected());
        // 展开的按钮, 用于展开折叠操作
        if (expandImgBtn.isSelected()) {
            priceDetailWindow.showAsDropDown(bottomLayout);
        } else {
            priceDetailWindow.dismiss();
        }
    }

    private void initPriceDetailWindow() {
        View root = getLayoutInflater().inflate(R.layout.include_order_price_popu, (ViewGroup) mContextView, false);
        // The height is the screen height minus the bottom bar and the status bar.
        priceDetailWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight() - bottomLayout.getMeasuredHeight() - Utils.getStatusBarHeight(), false);
        // ARGB 0x55000000 is a translucent black behind the popup's content.
        priceDetailWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        priceDetailWindow.setOutsideTouchable(false);
        priceDetailWindow.setAnimationStyle(R.style.dialogWindowAnim);

        tvPrice = (TextView) root.findViewById(R.id.tv_price);
        tvCount = (TextView) root.findViewById(R.id.tv_count);
        singleHouseLayout = (LinearLayout) root.findViewById(R.id.single_house_layout);
        tvSingleHousePrice = (TextView) root.findViewById(R.id.tv_single_house_price);
        tvDiscount = (TextView) root.findViewById(R.id.tv_discount);

        // The popup is not focusable and outside touches do not close it, so tapping its root is
        // how it closes; going through showDetailPrice also flips the button state back.
        root.setOnClickListener(v -> showDetailPrice());
    }

    private void updateDetailPrice() {
        if (priceDetailWindow != null) {
            tvPrice.setText(String.format("￥%s", priceCalendarDay.getPrice()));
            tvCount.setText(String.format(Locale.CHINESE, "x%d", totalCount));
            // The discount line shows a minus amount only when a coupon actually reduced the
            // price.
            if (disCount > 0) {
                tvDiscount.setText(String.format("— ￥%s", Utils.subZeroAndDot(Utils.generateDecimalFormat("0.00", disCount))));
            } else {
                tvDiscount.setText("0");
            }

            if (isCountSingleHourse) {
                singleHouseLayout.setVisibility(View.VISIBLE);
                int textPriceColor = getResources().getColor(R.color.font_color_red);
                SingularPriceBigDecimalUtil util = new SingularPriceBigDecimalUtil(textPriceColor);
                // Recomputes the surcharge with the current traveller count; a non-zero surcharge
                // is shown in the normal font colour.
                SpannableStringBuilder stringBuilder = util.countSingleHorusePrice(customers.size(), priceCalendarDay.getPrice(), priceCalendarDay.getRetail(), priceCalendarDay.getElements());
                if (util.getTotalSingleMoney() == 0) {
                    tvSingleHousePrice.setTextColor(textPriceColor);
                } else {
                    tvSingleHousePrice.setTextColor(getResources().getColor(R.color.black_font_color));
                    tvSingleHousePrice.setText(stringBuilder);
                }
            } else {
                singleHouseLayout.setVisibility(View.GONE);
                tvSingleHousePrice.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.coupon_layout)
    void selectCoupon() {
        // Bus orders need at least one traveller before a coupon can be chosen, since their price
        // depends on the travellers; other types always pass.
        boolean isPass = true;
        if ((mType == ProductType.TYPE_TOUR.getmValue()
                || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue())
                && (customers == null || customers.isEmpty())) {
            isPass = false;
        }

        if (isPass) {
            String productId = (mType == ProductType.TYPE_TOUR.getmValue()
                    || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue())
                    ? String.valueOf(busTicketFullBean.getId()) : String.valueOf(productBean.getId());
            String date = "";
            // Only bus orders send the date to the coupon picker.
            if (mType == ProductType.TYPE_TOUR.getmValue() || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                date = ToolDateTime.formatDateTime(priceCalendarDay.getDay() * 1000L, "yyyy-MM-dd");
            }
            OrderUtil.goSelectCoupon(this, mOperation, productId, priceType, getTotalMoney(), coupon, date);

        } else {
            ToolToast.showShort("至少选择1位乘车人");
        }

    }

    @BusReceiver
    public void onMainCouponEvent(OnSelectCouponEvent event) {
        // The picker's result arrives through the bus; it replaces the current coupon and the
        // totals are recomputed.
        coupon = event.coupon;
        updateTotalExtras();
    }

    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        // Closes the form once payment completes.
        finish();
    }

    /**
     * 支付检验总调用
     */
    @SuppressWarnings("unchecked")
    final void checkPay() {
        // 收起已展开的价格明细
        if (priceDetailWindow != null && priceDetailWindow.isShowing()) {
            // Closes the price popup through showDetailPrice so that the expand button's state
            // flips back as well.
            showDetailPrice();
        }
        // 检验文本的最基本输入
        String errMess = checkOrder();
        // Checks run in this order: fields, agreement box, ID types, then the network stock check.
        // Each failure shows a toast and stops.
        if (!TextUtils.isEmpty(errMess)) {
            ToolToast.showLong(errMess);
            return;
        }

        // 检测是否选中协议
        if (!protocolCbox.isChecked()) {
            ToolToast.showShort("请阅读并同意《简途订购协议》");
            // Scrolls the form to its end, where the agreement is.
            scrollView.fullScroll(View.FOCUS_DOWN);
            return;
        }

        // 检验证件类型是否符合
        if (!OrderUtil.isMatchAllCards(allowCardTypes, customers)) {
            ToolToast.showShort(allCardTypesPromote + ",请检查您的出行人信息");
            return;
        }


        String coreId;
        long id;
        // coreId comes from the time node for bus orders and from productId otherwise; id is the
        // bean's own id.
        if (mType == ProductType.TYPE_TOUR.getmValue() || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            coreId = timesNodesEntity.getId();
            id = busTicketFullBean.getId();
        } else {
            coreId = String.valueOf(productBean.getProductId());
            id = productBean.getId();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", priceType);
        map.put("coreId", coreId);
        map.put("id", id);
        map.put("selectDate", ToolDateTime.formatDateTime(priceCalendarDay.getDay() * 1000L, "yyyy-MM-dd"));
        map.put("count", String.valueOf(totalCount));

        // Hotels also send the end date of the stay.
        if (mType == ProductType.TYPE_HOTEL.getmValue()) {
            map.put("endDate", ToolDateTime.formatDateTime(priceCalendarDay.getEndDay() * 1000L, "yyyy-MM-dd"));
        }

        // The signature is computed over the map as it stands, so any parameter must be put into
        // the map before this line.
        map.put("sign", SignUtil.getMd5Sign("price/checkStocks", true, map));

        // The request runs on the io scheduler and its result is handled on the main thread; only
        // an available answer goes on to pay, otherwise the server's message is shown.
        RetrofitApi.getInstance().create(IMain.class)
                .checkStocks(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean>(this) {
                    @Override
                    public void success(CommonBean commonBean) {
                        if (commonBean.available()) {
                            OrderEditActivity.this.checkHourse();
                        } else {
                            ToolToast.showShort(commonBean.getErrorMessage());
                        }
                    }

                    @Override
                    public void failure(String message) {
                        ToolToast.showShort("创建订单失败！请重试");
                    }
                });
    }

    /**
     * 库存检验通过后进入支付
     */
    private void checkHourse() {
        // Sole step between a passed stock check and building the payment request.
        pay();
    }

    /**
     * 支付按钮操作
     */
    @SuppressWarnings("unchecked")
    private void pay() {
        // All inputs are read up front; which of them go into the contact customer depends on the
        // product type and on whether travellers are listed separately.
        String contactName = cotanctNameEdtView.getText().toString();
        String contactPhone = cotanctCallNumEdtView.getText().toString();
        String reservationsName = customerEditNameEdtView.getText().toString();
        String reservationsPhone = customerEditPhoneEdtView.getText().toString();
        String reservationsId = customerCardEdtView.getText().toString();
        String reservationsIdType = customerCardTypeEdtView.getText().toString();
        String reservationsFirst = firstNameEdt.getText().toString();
        String reservationsIdLast = lastNameEdt.getText().toString();

        Customer customer = new Customer();
        PayRequest.Builder builder;

        if (mType == ProductType.TYPE_TOUR.getmValue()
                || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            // Bus orders use the contact name and phone, and send the displayed date text as the
            // selected date.
            customer.setName(contactName);
            customer.setMobile(contactPhone);
            builder = new PayRequest.Builder().create(busTicketFullBean).setCoreId(timesNodesEntity.getId())
                    .setStartTime(timesNodesEntity.getBusTime())
                    .setSelectDate(tourDateTview.getText().toString());

        } else {
            if (OrderUtil.isMutiCards(mOptions)) {
                customer.setName(contactName);
                customer.setMobile(contactPhone);
            } else {
                // Single-booker products send the booker's full identity, with English names only
                // when they were filled in.
                customer.setIdType(orderPersonCardType);
                customer.setIdTypeDesc(reservationsIdType);
                customer.setIdNo(reservationsId);
                customer.setName(reservationsName);
                customer.setMobile(reservationsPhone);
                if (!TextUtils.isEmpty(reservationsFirst)) {
                    customer.setFirstNameEn(reservationsFirst);
                }
                if (!TextUtils.isEmpty(reservationsIdLast)) {
                    customer.setLastNameEn(reservationsIdLast);
                }
            }
            if (mType == ProductType.TYPE_HOTEL.getmValue()) {
                builder = new PayRequest.Builder().create(productBean)
                        .setSelectDate(ToolDateTime.formatDateTime(priceCalendarDay.getDay() * 1000L, "yyyy.MM.dd"))
                        .setEndDate(ToolDateTime.formatDateTime(priceCalendarDay.getEndDay() * 1000L, "yyyy.MM.dd"));
            } else {
                builder = new PayRequest.Builder().create(productBean)
                        .setSelectDate(tourDateTview.getText().toString());
            }

        }

        if (coupon != null) {
            builder.setCouponKey(coupon.getCouponNo());
        }
        if (productBean != null && productBean.getNeedRemark() == 1) {
            // A remark is sent only when the user typed one; the stub's label text becomes the
            // note name.
            if (!TextUtils.isEmpty(remarkEditText.getText().toString())) {
                builder.setNoteName(remarkFlagTview.getText().toString()).setNoteValue(remarkEditText.getText().toString());
            }
        }

        // Sends the assistant only when the options carry one, matching the row shown in
        // updateResourceSth.
        if (mOptions.getAssistantManager() != null) {
            builder.setAssistantId(mOptions.getAssistantManager().getAssistantId())
                    .setAssistantName(mOptions.getAssistantManager().getName());
        }
        // The total is formatted to two decimals with the 0.01 floor applied again; for example, a
        // cost of 0 is sent as 0.01.
        builder.setCustomers(customers).setContactor(customer)
                .setCount(totalCount)
                .setTotalPrice(Utils.generateDecimalFormat("0.00", cost <= 0 ? 0.01 : cost))
                .setNote(null);

        SkipUtils.toPayActivity(this, builder.build());
    }

    /**
     * check order detail
     *
     * @return 错误信息, 无错误时为空
     */
    private String checkOrder() {
        // checkPay tests the result with TextUtils.isEmpty, so null or an empty string means the
        // form is valid.
        String error;
        if (mType == ProductType.TYPE_TOUR.getmValue()
                || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            // Bus orders need at least one traveller before the contact is checked.
            if (customers.isEmpty()) {
                error = "至少选择1位乘车人";
            } else {
                error = jdugeContanct();
            }
        } else {
            error = CheckOrderParams();
        }
        return error;
    }

    /**
     * 检验补充的联系人信息
     *
     * @return 错误的信息码
     */
    private String jdugeContanct() {
        String contactName = cotanctNameEdtView.getText().toString();
        // Only the name is trimmed before validation; the phone is passed as typed.
        contactName = contactName.trim();
        String contactPhone = cotanctCallNumEdtView.getText().toString();

        return OrderUtil.jdugeContanct(contactName, contactPhone);
    }

    /**
     * 其他资源预订/提交必填字段信息校验
     *
     * @return 错误异常码
     */
    private String CheckOrderParams() {
        String error;
        if (OrderUtil.isMutiCards(mOptions)) {
            String contactName = cotanctNameEdtView.getText().toString();
            String contactPhone = cotanctCallNumEdtView.getText().toString();
            // Passes both the quantity and the traveller count to OrderUtil, along with the
            // contact and the remark input, which may be null.
            error = OrderUtil.checkProductMultiCards(
                    productBean, contactName, contactPhone, remarkEditText, totalCount, customers.size());
        } else {
            // The single-booker check gets the row layouts as well as the inputs, so OrderUtil can
            // see which rows are visible.
            error = OrderUtil.CheckOrderParams(productBean, totalCount, allowCardTypes, allCardTypesPromote, getContext(), nameLayout, phoneLayout, cardTypeLayout, cardNumLayout,
                    customerEditNameEdtView, customerEditPhoneEdtView, customerCardEdtView, customerCardTypeEdtView,
                    lastNameEdt, firstNameEdt, remarkEditText);
        }
        return error;
    }

    @Override
    public void initView(View mContextView) {
        mtitle.setNavigationBackListener(this);

        // Focus goes to the agreement text, so no input field holds focus at start.
        protoclTview.requestFocus();
        String contact = getString(R.string.order_protocl2);
        protoclTview.setText(Html.fromHtml(contact));

        // Gives the coupon row and the quantity buttons touch feedback through ViewUtils.
        ViewUtils.SetTouchView(couponLayout, customerLessImgView, customerAddImgView);

        scrollView.smoothScrollTo(0, 20);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doBusiness(Context mContext) {
        // 多出行人, 状态下需要把出行信息嵌到下面布局中
        if (OrderUtil.isMutiCards(mOptions)) {
            // The view is removed first because a view cannot be added to a second parent;
            // OrderUtil then puts it back in the root layout at index 3.
            rootLayout.removeView(customerLayout);
            OrderUtil.modifyViewPositionForLinearLayout(customerLayout, rootLayout, 3);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Pairs with the register in bindLayout, so bus events stop reaching this activity.
        Bus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only confirming cancels the dialog and runs the normal back
        // handling.
        OrderUtil.showCancleOrder(this, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
                OrderEditActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
    }

    @OnClick({R.id.protocl_flag_tview, R.id.customer_add_imgView, R.id.contact_choose_tview,
            R.id.card_type_layout,
            R.id.choose_passenger_tview, R.id.order_do_choose_tview, R.id.customer_less_imgView,
            R.id.do_pay_btn, R.id.protocl_flag_check})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocl_flag_tview:
                // The agreement page URL is keyed by the company of whichever product bean was
                // loaded.
                String url = "productService?companyId=";
                if (busTicketFullBean != null) {
                    url += busTicketFullBean.getCompanyId();
                } else {
                    url += productBean.getCompanyId();
                }
                SkipUtils.goWebActivity(this, false, true, "简途订购协议", 0, url);
                break;

            case R.id.customer_less_imgView:
                // Minus example: quantity 2 becomes 1, the coupon is matched again for the lower
                // total, and the minus icon then shows disabled. At 1, a further tap disables the
                // view and shows a message.
                if (totalCount > 1) {
                    customerAddImgView.setEnabled(true);
                    customerAddImgView.setImageResource(R.drawable.common_increment_selector);
                    totalCount -= 1;
                    doGetBestCoupon();
                    updateTotalExtras();
                    if (totalCount <= 1) {
                        customerLessImgView.setImageResource(R.drawable.numb_reduce_disable);
                    }
                } else {
                    customerLessImgView.setEnabled(false);
                    ToolToast.showShort("商品数量不能小于1");
                }
                break;

            case R.id.customer_add_imgView:
                // Plus mirrors minus up to stock. At the limit, quantity 99 gives the order-limit
                // message and a smaller stock gives the stock message; for example, stock 5 at
                // quantity 5 reports insufficient stock.
                if (totalCount < stock) {
                    customerLessImgView.setEnabled(true);
                    customerLessImgView.setImageResource(R.drawable.common_reduce_selector);
                    totalCount += 1;
                    doGetBestCoupon();
                    updateTotalExtras();
                    if (totalCount >= stock) {
                        customerAddImgView.setImageResource(R.drawable.numb_add_disable);
                    }
                } else {
                    customerAddImgView.setEnabled(false);
                    if (totalCount >= MAX_SIZE) {
                        ToolToast.showShort("已达订单上限");
                    } else {
                        ToolToast.showShort("库存不足");
                    }
                }
                break;

            case R.id.contact_choose_tview:
                //自动联系人取值
                PermissionGen.needPermission(OrderEditActivity.this, REQUEST_CONTACT_CODE, Manifest.permission.READ_CONTACTS);
                break;

            case R.id.choose_passenger_tview:// 出行人的动态信息
                if (mType == ProductType.TYPE_TOUR.getmValue()
                        || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                    // Bus travellers are limited by stock alone; other products by the smaller of
                    // quantity and stock.
                    int count = stock;
                    CommenUtils.checkLogined(this,
                            () -> selectCustomer(REQUEST_PASSENGER_CODE, count, false));
                } else {
                    CommenUtils.checkLogined(this,
                            () -> selectCustomer(REQUEST_PASSENGER_CODE, totalCount < stock ? totalCount : stock, true));
                }
                break;

            case R.id.order_do_choose_tview:
                // The booker is always a single person.
                CommenUtils.checkLogined(this,
                        () -> selectCustomer(REQUEST_RESETVATIONS_CODE, 1, true));
                break;

            // 选择证件类型
            case R.id.card_type_layout:
                if (!isAboard) {
                    // Uses card types cached in shared preferences when present, otherwise the
                    // built-in arrays; index 0 holds the display names and index 1 the codes.
                    ListDataSaveUtil util = new ListDataSaveUtil(getContext(), Constant.KEY.SHARED_PREFER_CARD_FILE);
                    List<IDCardType> mListType = util.fromJsonList(Constant.KEY.SHARED_PRE_KEY_CARD, IDCardType.class);
                    List<String[]> typeDatas = CustomerUtil.getCardStringFromBean(mListType);

                    if (typeDatas != null && typeDatas.size() > 0) {
                        ListDialogInterface listener = new ListDialogInterface(typeDatas.get(0), typeDatas.get(1));
                        NormalDialogUtil.createListDialog(getContext(), R.string.choose_card_type,
                                typeDatas.get(0), listener);
                    } else {
                        String[] types = getResources().getStringArray(
                                R.array.card_type);
                        String[] typesCode = getResources().getStringArray(
                                R.array.card_type_code);
                        ListDialogInterface listener = new ListDialogInterface(
                                types, typesCode);
                        NormalDialogUtil.createListDialog(this,
                                R.string.choose_card_type, types,
                                listener);
                    }
                }
                break;

            case R.id.do_pay_btn:
                if (priceDetailWindow != null && priceDetailWindow.isShowing()) {
                    showDetailPrice();
                }
                // Login is checked before checkPay runs.
                CommenUtils.checkLogined(this, this::checkPay);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen passes the result to the annotated success or failure method for this
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = REQUEST_CONTACT_CODE)
    public void requestInternetSuccess() {
        ToolPhone.toChooseContactsList(this, REQUEST_CONTACT_CODE);
    }

    @PermissionFail(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactFail() {
        ToolToast.showShort(getString(R.string.permission_rejected_contact));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CONTACT_CODE:
                    if (phoneLoaderCallback == null) {
                        phoneLoaderCallback = new PhoneLoaderCallback();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("uri", data.getData());
                    // restartLoader is used so that a second pick queries the new contact instead
                    // of returning the first result.
                    getSupportLoaderManager().restartLoader(LOAD_PHONE, bundle, phoneLoaderCallback);
                    break;

                case REQUEST_PASSENGER_CODE:
                    if (data.hasExtra("customer_list")) {
                        // Replaces the traveller list with the picker's map values, sets the
                        // quantity to their count and prefills the contact from the first
                        // traveller.
                        customers.clear();
                        CommonExtra commonExtra = (CommonExtra) data.getSerializableExtra("customer_list");
                        customers.addAll(commonExtra.getMap().values());
                        passengerAdapter.refersh(customers);

                        totalCount = customers.size();
                        if (totalCount > 0) {// 大于零代表有选中乘车人
                            couponLayout.setEnabled(true);
                            customerLine.setVisibility(View.VISIBLE);
                            modifyText();
                            doGetBestCoupon();
                            modifyContant(customers.get(0));
                        }
                        updateTotalExtras();
                    }
                    break;

                case REQUEST_RESETVATIONS_CODE:
                    if (data.hasExtra("customer_list")) {
                        CommonExtra commonExtra = (CommonExtra) data.getSerializableExtra("customer_list");
                        ArrayList<Customer> tempCustomers = new ArrayList<>();
                        tempCustomers.addAll(commonExtra.getMap().values());
                        // Only the first returned customer becomes the booker; the picker was
                        // asked for at most one.
                        updateReservations(tempCustomers.get(0));
                    }
                    break;
            }
        }
    }

    private void modifyText() {
        if (mType != ProductType.TYPE_TOUR.getmValue()
                && mType != ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            // For non-bus products, the chooser's label changes to say the travellers can be
            // modified.
            choosePassengerTview.setText("修改出行人");
        }
    }

    private void modifyContant(Customer customer) {
        cotanctNameEdtView.setText(customer.getName());
        cotanctCallNumEdtView.setText(customer.getMobile());
    }

    @Override
    public void notifyView() {
        // Called by the adapter after a traveller is deleted. Dropping to zero clears the coupon
        // and disables its row, as in the bus start state.
        totalCount = customers.size();
        if (totalCount > 0) {
            doGetBestCoupon();
        } else {
            couponLayout.setEnabled(false);
            coupon = null;
            customerLine.setVisibility(View.GONE);
        }
        updateTotalExtras();
    }

    /**
     * Holds parallel arrays of display names and codes; the chosen index sets both the shown text
     * and orderPersonCardType.
     */
    class ListDialogInterface implements DialogInterface.OnClickListener {

        String[] types;
        String[] typeCodes;

        public ListDialogInterface(String[] types, String[] typeCodes) {
            this.types = types;
            this.typeCodes = typeCodes;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            customerCardTypeEdtView.setText(types[which]);

            orderPersonCardType = typeCodes[which];
            String code = typeCodes[which];
            // Only the passport code shows the English name row; any other code hides it and
            // clears the names.
            if (code.equals(getString(R.string.card_type_passport))) {
                englishLayout.setVisibility(View.VISIBLE);
            } else {
                englishLayout.setVisibility(View.GONE);
                lastNameEdt.setText("");
                firstNameEdt.setText("");
            }
        }
    }

    /**
     * Queries the picked contact's URI; a SecurityException shows the permission message, and
     * creation then returns null.
     */
    private class PhoneLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * 创建新的Loader对象
         *
         * @param id   id，等同于initLoader()方法中的第一个参数
         * @param args 创建Loader时传入的参数
         */
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri = args.getParcelable("uri");
            CursorLoader loader = null;
            try {
                loader = new CursorLoader(getContext(), uri, null,
                        null, null, null);
            } catch (SecurityException e) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
            return loader;
        }

        /**
         * 加载完成
         *
         * @param loader 当前的Loader
         * @param data   加载完成的数据
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            try {
                String[] phone = ToolPhone.getPhone(getContext(), data);
                // Expects a name and a number; spaces are removed from the number, and a missing
                // number clears the field.
                if (phone != null && phone.length == 2) {
                    cotanctNameEdtView.setText(phone[0] == null ? "" : phone[0]);
                    if (!TextUtils.isEmpty(phone[1])) {
                        cotanctCallNumEdtView.setText(phone[1].replaceAll(" ", ""));
                    } else {
                        cotanctCallNumEdtView.setText("");
                    }
                }
            } catch (SecurityException e) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
        }

        /**
         * 如果调用restartLoader()重新加载数据，
         * 那么在重新查询数据之前，会调用到该方法
         *
         * @param loader 当前的Loader
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
