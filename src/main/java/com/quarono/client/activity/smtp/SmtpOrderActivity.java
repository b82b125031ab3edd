/*
 * Shows the order form for exchanging cards for a bus tour, checks the contact details and sends
 * the exchange request. On start the serialized order option from the intent fills the trip
 * summary, the optional HTML tips, the passenger list and a default contact taken from the first
 * passenger. Tapping submit checks the contact, then the agreement checkbox, then at most once an
 * age prompt, and then signs and posts the request. A successful reply opens the result screen
 * with the returned id. The contact fields can also be filled from the phone's contact list, once
 * the contacts permission is granted, through a cursor loader.
 */
package com.quarono.client.activity.smtp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.smtp.SmtpTripAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.smtp.card.CardTourismExchangeElementType;
import com.quarono.client.bean.smtp.card.CardTourismExchangeListType;
import com.quarono.client.entity.SmtpOrderOption;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmtpOrderActivity extends BaseTitleActivity {
    /**
     * This one code serves both the permission request and the contact picker's activity result,
     * so both callbacks match on it.
     */
    public static final int REQUEST_CONTACT_CODE = 1;
    /**
     * Loader id for the contact lookup. restartLoader with this id replaces any earlier lookup.
     */
    private static final int LOAD_PHONE = 1;
    private SmtpTripAdapter mTripAdapter;
    @Bind(R.id.title_tview)              TextView            titleTview;//标题
    @Bind(R.id.ticket_type_tview)        TextView            ticketTypeTview;//类型
    @Bind(R.id.tour_number_tview)        TextView            tourNumberTview;//天数
    @Bind(R.id.tour_time_tview)          TextView            tourTimeTview;//时间
    @Bind(R.id.tour_date_tview)          TextView            tourDateTview;//日期
    @Bind(R.id.contact_choose_tview)     TextView            contactChooseTview;//添加联系人
    @Bind(R.id.cotanct_name_edtView)     EditText            cotanctNameEdtView;//姓名
    @Bind(R.id.cotanct_call_num_edtView) EditText            cotanctCallNumEdtView;//电话号码
    @Bind(R.id.tv_flag)                  TextView            tvFlag;
    @Bind(R.id.iv_icon)                  ImageView           iconImgView;
    @Bind(R.id.smtp_tour_linearlistview) LinearListView      smtpTourLinearlistview;
    @Bind(R.id.group_tips)               ViewGroup           groupWebTips;
    @Bind(R.id.web_tips)                 WebView             webTips;
    @Bind(R.id.protocl_flag_check)       CheckBox            protoclFlagCheck;
    @Bind(R.id.protocl_flag_tview)       TextView            protoclFlagTview;
    @Bind(R.id.group_scroll)             ScrollView          groupScroll;

    private SmtpOrderOption option;
    BaseIconStyleTitle      mTitle;
    private PhoneLoaderCallback phoneLoaderCallback;
    /**
     * Stays true until the age check has run once. After that, later submit taps skip the check.
     */
    private boolean             isNeedShowAge = true;

    /**
     * Sets up the header with a back icon and no other icons before returning the layout, so the
     * header exists before the content is bound.
     */
    @Override public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "填写订单", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_smtp_order_edit;
    }

    /**
     * Reads the option under the shared intent-data key. Later methods call option's getters
     * without checking for null.
     */
    @Override public void initParms(Bundle parms) {
        option = (SmtpOrderOption) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    /**
     * Fills the trip summary from the option's bus bean, chosen day and departure time. The tips
     * and passenger list are shown only when their data exists.
     */
    private void updateBusExtras() {
        tvFlag.setText("简途通出行人");
        iconImgView.setVisibility(View.VISIBLE);
        BusTicketFullBean busTicketFullBean = option.getmBean();
        PriceCalendarDay priceCalendarDay = option.getmChooseDay();
        BusTicketFullBean.TimesNodesEntity timeNodesEntity = option.getmTimes();
        // The day value is multiplied by 1000, so it is taken to be in seconds. It is shown as
        // yyyy.MM.dd, and exchangeTourism reads this same text back as the selected date.
        tourDateTview.setText(ToolDateTime.formatDateTime(priceCalendarDay.getDay() * 1000L,
                "yyyy.MM.dd"));
        titleTview.setText(busTicketFullBean.getName());
        ticketTypeTview.setText(busTicketFullBean.getRoundTypeDesc());
        tourTimeTview.setText(String.format("%s 发车", timeNodesEntity.getBusTime()));
        tourNumberTview.setText(String.format("%s 日行程", busTicketFullBean.getDayCount()));

        // The tips group is shown only for a non-null passenger holder with a non-empty tip.
        // Otherwise it is hidden with GONE, so it takes no space.
        if ((option.getmPassager() != null) && !TextUtils.isEmpty(option.getmPassager().getTip())) {
            groupWebTips.setVisibility(View.VISIBLE);
            // The tip is loaded as HTML data with no base URL, so relative links in it have
            // nothing to resolve against.
            webTips.loadDataWithBaseURL(null, option.getmPassager().getTip(), "text/html",
                    "utf-8", null);
        } else {
            groupWebTips.setVisibility(View.GONE);
        }

        if ((option.getmPassager() != null) && (option.getmPassager().getPassangerList() != null)) {
            List<CardTourismExchangeElementType> mCardList =
                    option.getmPassager().getPassangerList().getPassangers();
            if ((mCardList != null) && !mCardList.isEmpty()) {
                // The first passenger prefills the contact. Any value typed earlier is overwritten
                // whenever this method runs.
                setToContactPerson(mCardList.get(0));//主兑换人为联系人
                // The adapter is created once and then refreshed with the new list, so the list
                // view keeps a single adapter.
                if (mTripAdapter == null) {
                    mTripAdapter =
                            new SmtpTripAdapter(this, mCardList, R.layout.layout_smtp_tour_info);
                    smtpTourLinearlistview.setAdapter(mTripAdapter);
                } else {
                    mTripAdapter.refersh(mCardList);
                }
            }
        }
    }

    /**
     * A null name or mobile becomes an empty string, so the field is cleared rather than showing
     * the text "null".
     */
    private void setToContactPerson(CardTourismExchangeElementType passager) {
        cotanctNameEdtView.setText((passager.getName() == null) ? "" : passager.getName());
        cotanctCallNumEdtView.setText((passager.getMobile() == null) ? "" : passager.getMobile());
    }

    @Override public void initView(View ownerView) {
        // The agreement label comes from an HTML string resource, so its markup is rendered as
        // styled text.
        protoclFlagTview.setText(Html.fromHtml(getResources().getString(R.string.order_protocl4)));
        updateBusExtras();
    }

    @Override public void doBusiness(Context mContext) {
    }

    @Override public void resume() {
    }

    @Override public void destroy() {
    }

    @Override public void handleMessage(Message msg) {
    }

    /**
     * Builds the request from the current field text. The date is taken from the displayed day
     * text rather than from the option.
     */
    private void exchangeTourism() {
        String contactName = cotanctNameEdtView.getText().toString();
        String contactPhone = cotanctCallNumEdtView.getText().toString();
        Customer customer = new Customer();
        customer.setName(contactName);
        customer.setMobile(contactPhone);
        // Card ids come from the passenger list, and the core id and start time come from the
        // chosen departure.
        PayRequest payRequest = new PayRequest.Builder().create(option.getmBean())
                .setContactor(customer)
                .setCardIds(option.getmPassager().getPassangerList().getCards())
                .setCoreId(option.getmTimes().getId())
                .setStartTime(option.getmTimes().getBusTime())
                .setSelectDate(tourDateTview.getText().toString().replace(".", "-"))
                .build();
        requestExchange(payRequest);
    }

    /**
     * Puts four parameters into a map and then adds a signature computed over those four under the
     * exchange path. Because the sign is added last, it is not part of its own input.
     */
    private void requestExchange(PayRequest payRequest) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Gson gson = new Gson();
        // The contact is sent as a JSON string inside the map, not as nested fields.
        map.put("contactor", gson.toJson(payRequest.getContactor()));
        map.put("selectDate", payRequest.getSelectDate());
        map.put("cards", payRequest.getCardIds());
        map.put("coreId", payRequest.getCoreId());
        map.put("sign", SignUtil.getMd5Sign("card/exchange/exchange", true, map));
        RetrofitApi.getInstance()
                .create(ISMTPass.class)
                .requestExchangeTourism(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean<Long>>(this) {
                    @Override public void success(CommonBean<Long> bean) {
                        // Only an available reply carries an id. It is passed to the result screen
                        // as a long under the shared intent-data key.
                        if (bean.available()) {
                            Intent intent = new Intent(SmtpOrderActivity.this,
                                    ExchangeSMTPResultActivity.class);
                            intent.putExtra("com.quarono.client.KEY_INTENT_DATA",
                                    bean.getData().longValue());
                            startActivity(intent);
                        } else {
                            // A null server message leaves the failure text with no suffix.
                            ToolToast.showShort("兑换行程失败,".concat(bean.getErrorMessage() == null ? "" : bean.getErrorMessage()));
                        }
                    }

                    @Override public void failure(String errorMessage) {
                        ToolToast.showShort("兑换行程失败");
                    }
                });
    }

    /**
     * @return the first contact validation error, or an empty string if the contact is valid
     */
    private String judgeContact() {
        // The checks stop at the first failure, in this order: empty name, name over 15
        // characters, name pattern, empty phone, phone pattern. For example, a blank name returns
        // the first message even if the phone is blank too.
        String message = "";
        String contactName = cotanctNameEdtView.getText().toString();
        // Only the name is trimmed. The phone is checked exactly as typed, so a trailing space
        // goes to the pattern checks.
        contactName = contactName.trim();
        String contactPhone = cotanctCallNumEdtView.getText().toString();
        if (TextUtils.isEmpty(contactName)) {
            message = "请填写联系人姓名";
        } else if (contactName.length() > 15) {
            message = "请输入正确的姓名,姓名不能超过15字符";
        } else if (!ToolRegex.regexk(contactName, ToolRegex.StringType.NAME)) {
            message = "请输入正确的姓名，姓名不能超过15字符";
        } else if (TextUtils.isEmpty(contactPhone)) {
            message = "请输入手机号码";
        } else if (!ToolRegex.regexk(contactPhone, ToolRegex.StringType.MOBILEL) ||
                !ToolRegex.regexk(contactPhone, ToolRegex.StringType.PHONE)) {
            message = "请输入正确的手机号码,手机号为11位数字";
        }
        return message;
    }

    /**
     * Runs the submit checks in order: contact fields, agreement checkbox, then the one-time age
     * prompt when the option asks for it. Each failure shows a toast and stops this tap.
     */
    private void showImportantTips() {
        String checkContactInfo = judgeContact();
        if (!TextUtils.isEmpty(checkContactInfo)) {
            ToolToast.showShort(checkContactInfo);
        } else if (!checkOrderPact()) {
            ToolToast.showShort("请阅读并同意《简途通兑换协议》");
            // Scrolls to the bottom, where the agreement checkbox is placed, so the user can find
            // the unchecked box.
            groupScroll.fullScroll(View.FOCUS_DOWN);
        } else if (isNeedShowAge && (option != null) && option.ismNeedShowOldManPromote() &&
                   (option.getmPassager() != null)) {
            CardTourismExchangeListType exchangeListType = option.getmPassager().getPassangerList();
            if ((exchangeListType != null) && (exchangeListType.getPassangers() != null)) {
                PriceCalendarDay mChooseDay = option.getmChooseDay();
                Dialog dialog = CustomerUtil.isShowPromote(getContext(),
                        exchangeListType.getPassangers(), mChooseDay.getDay() * 1000L,
                        option.getmPassager().getAgeRules());
                // The flag is cleared before looking at the result. When a dialog is returned,
                // this tap starts no exchange, and the next submit tap skips this branch and
                // submits.
                isNeedShowAge = false;
                if (dialog == null) {
                    exchangeTourism();
                }
            } else {
                exchangeTourism();
            }
        } else {
            exchangeTourism();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // PermissionGen reads the request code and calls the method annotated for it, either
        // requestContactSuccess or requestContactFail.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactSuccess() {
        // Opens the contact picker with the same code, so the chosen contact comes back through
        // onActivityResult.
        ToolPhone.toChooseContactsList(this, REQUEST_CONTACT_CODE);
    }

    @PermissionFail(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactFail() {
        ToolToast.showShort(getString(R.string.permission_rejected_contact));
    }

    private boolean checkOrderPact() {
        return protoclFlagCheck.isChecked();
    }

    /**
     * Shared handler for the four clickable views, which are told apart by id.
     */
    @OnClick({ R.id.btn_go_charge, R.id.protocl_flag_tview, R.id.iv_icon, R.id.contact_choose_tview })
    @Instrumented
    public void onClick(View v) {
        // This instrumentation hook is called first so every click is recorded, whatever branch
        // follows.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_go_charge:
                showImportantTips();
                break;
            case R.id.protocl_flag_tview:
                // The agreement page path includes the company id of the bus bean shown on this
                // screen.
                SkipUtils.goWebActivity(this, false, true, "简途通兑换协议", 0,
                        "cardExchangeProtocol?companyId=" +
                                option.getmBean().getCompanyId());
                break;
            case R.id.iv_icon:
                CustomerUtil.showSmtpTravelPersonPromote(getContext(),
                        getString(R.string.smtp_travel_person_title),
                        getString(R.string.smtp_travel_person),
                        R.drawable.icon_view_customer_bg);
                break;
            case R.id.contact_choose_tview:
                // Contacts are read only after READ_CONTACTS is granted. The picker opens from the
                // permission success callback, not from here.
                PermissionGen.needPermission(this, REQUEST_CONTACT_CODE,
                        "android.permission.READ_CONTACTS");
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CONTACT_CODE:
                    // The callback is created once and reused for every later contact pick.
                    if (phoneLoaderCallback == null) {
                        phoneLoaderCallback = new PhoneLoaderCallback();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("uri", data.getData());
                    // restartLoader drops an earlier load under the same id, so each new pick
                    // queries its own uri.
                    getSupportLoaderManager().restartLoader(LOAD_PHONE, bundle,
                            phoneLoaderCallback);
                    break;
            }
        }

    }

    /**
     * @category 加载联系人电话
     */
    private class PhoneLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * Queries the picked contact uri with a null projection, selection and sort order, so all
         * columns and rows of that uri are returned.
         */
        @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri = args.getParcelable("uri");
            CursorLoader cursorLoader = null;
            try {
                cursorLoader =
                        new CursorLoader(getContext(), uri, null, null, null, null);
            } catch (SecurityException exception) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
            return cursorLoader;
        }

        @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            try {
                String[] phone = ToolPhone.getPhone(getContext(), data);
                // The result is used only when it has exactly two entries: the name first and the
                // number second. Any other shape leaves both fields as they were.
                if ((phone != null) && (phone.length == 2)) {
                    cotanctNameEdtView.setText((phone[0] == null) ? "" : phone[0]);
                    if (!TextUtils.isEmpty(phone[1])) {
                        // Spaces are removed from the number, so "123 4567" becomes "1234567"
                        // before the phone pattern checks run on submit.
                        cotanctCallNumEdtView.setText(phone[1].replaceAll(" ", ""));
                    } else {
                        cotanctCallNumEdtView.setText("");
                    }
                }
            } catch (SecurityException exception) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
        }

        /**
         * Nothing is released here, because the cursor is only read inside onLoadFinished.
         */
        @Override public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

}
