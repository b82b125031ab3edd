/*
 * Screen where the user picks travellers and a contact for a presale order, then submits the
 * exchange to the server. initParms reads a PreSaleOption from the launch bundle and takes the
 * required traveller count from its PayRequest. initView prefills the contact fields and shows the
 * optional reminder as HTML. Travellers come back from ManageCustomerActivity through
 * onActivityResult into the shared customers list, which the adapter can also shrink; currentCount
 * is kept equal to that list's size. Submission is blocked until the contact passes validation and
 * currentCount reaches maxCount. It may ask a rooming question before doSubmit sends the signed
 * request.
 */
package com.quarono.client.activity.presale;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolAlert;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolPhone;
import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonExtra;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.Customer;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IPreSale;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.TourUtil;
import com.quarono.client.view.title.BaseIconStyleTitle;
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

public class PreSaleExchangeEditActivity extends BaseTitleActivity {

    @Bind(R.id.title_tview)
    TextView titleTview;

    @Bind(R.id.ticket_type_tview)
    TextView ticketTypeTview;

    @Bind(R.id.tour_number_tview)
    TextView tourNumberTview;

    @Bind(R.id.tour_time_tview)
    TextView tourTimeTview;

    @Bind(R.id.ticket_info_layout)
    LinearLayout ticketInfoLayout;

    @Bind(R.id.tour_date_flag_tview)
    TextView tourDateFlagTview;

    @Bind(R.id.tour_date_tview)
    TextView tourDateTview;

    @Bind(R.id.passenger_flag_tview)
    TextView passengerFlagTview;

    @Bind(R.id.choose_passenger_tview)
    TextView choosePassengerTview;

    @Bind(R.id.passenger_flag_layout)
    LinearLayout passengerFlagLayout;

    @Bind(R.id.passenger_list_linearlistview)
    LinearListView passengerListLinearlistview;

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

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Must be present in the launch bundle, because initParms dereferences it right away.
     */
    private PreSaleOption preSaleOption;
    /**
     * Supplies the ids, default contact, travel date and required count used across the screen and
     * in the request.
     */
    private PayRequest payRequest;
    /**
     * Mutated in place with clear and addAll rather than reassigned. It is passed to
     * PassengerAdapter and serialized as JSON in doSubmit.
     */
    private ArrayList<Customer> customers = new ArrayList<>();
    /**
     * maxCount is the traveller count the order requires. currentCount is how many travellers are
     * chosen; it starts at 0 and is reset from customers.size() after each pick or delete.
     */
    private int maxCount, currentCount;
    private PassengerAdapter passengerAdapter;
    /**
     * Created lazily on the first contact pick and reused whenever loader 1 is restarted.
     */
    private PhoneLoaderCallback phoneLoaderCallback;
    /**
     * REQUEST_CONTACT_CODE serves both as the PermissionGen code for the contacts permission and
     * as the contact picker's result code.
     */
    public static final int REQUEST_CONTACT_CODE = 1;
    public static final int REQUEST_PASSENGER_CODE = 2;

    /**
     * Registers with the Bus while building the title bar; this pairs with the unregister call in
     * destroy.
     */
    @Override
    public int bindLayout() {
        Bus.getDefault().register(this);
        BaseIconStyleTitle mTitle = new BaseIconStyleTitle(this, "", "订单填写", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_pre_sale_exchange_write_info;
    }

    @Override
    public void initParms(Bundle parms) {
        // The key must hold a serialized PreSaleOption; if it is missing, the next line throws a
        // NullPointerException.
        preSaleOption = (PreSaleOption) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        payRequest = preSaleOption.getPayRequest();
        // Throws NumberFormatException unless count is a plain integer string; for example, "3"
        // gives a maxCount of 3.
        maxCount = Integer.parseInt(payRequest.getCount());

    }

    @Override
    public void initView(View view) {
        ticketInfoLayout.setVisibility(View.GONE);
        cotanctNameEdtView.setText(payRequest.getContactor().getName());
        cotanctCallNumEdtView.setText(payRequest.getContactor().getMobile());
        tourDateTview.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
        titleTview.setText(preSaleOption.getProductName());
        tourDateFlagTview.setText("出行日期：");
        tourDateTview.setText(payRequest.getSelectDate());
        // The reminder is HTML and is only loaded when non-empty. Otherwise webTips keeps the
        // visibility it has in the layout.
        if (!TextUtils.isEmpty(preSaleOption.getReminder())) {
            webTips.setVisibility(View.VISIBLE);
            webTips.loadDataWithBaseURL(null, preSaleOption.getReminder(), "text/html", "utf-8", null);
        }
        // Runs before any pick, so the header starts at 0 of maxCount, for example 0/3.
        updatePassengers();
        passengerAdapter = new PassengerAdapter(this, customers,
                R.layout.item_contact_1);
        passengerListLinearlistview.setAdapter(passengerAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {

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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets PermissionGen route the grant result to requestContactSuccess or
        // requestContactFail, which are annotated with REQUEST_CONTACT_CODE.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void updatePassengers() {
        // Shows current over required, for example 2/3. This is called after every change to
        // currentCount.
        passengerFlagTview.setText(String.format(Locale.CHINESE, "选择出行人%d/%d", currentCount, maxCount));
    }

    /**
     * Returns an empty string when the contact is valid, otherwise the message for the first rule
     * that fails. Rules run in this order: name present, at most 15 characters after trimming,
     * name matches NAME, phone present, phone matches both phone patterns.
     */
    private String checkContact() {
        String message = "";
        String contactName = cotanctNameEdtView.getText().toString();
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
        } else if (!ToolRegex.regexk(contactPhone, ToolRegex.StringType.MOBILEL)
                || !ToolRegex.regexk(contactPhone, ToolRegex.StringType.PHONE)) {
            message = "请输入正确的手机号码,手机号为11位数字";

        }
        return message;
    }

    /**
     * Opens ManageCustomerActivity to pick up to count travellers, passing the current selection
     * only when it is non-empty. The chosen list comes back in onActivityResult under
     * REQUEST_PASSENGER_CODE.
     */
    private void selectCustomer(int count) {
        Bundle bundle = new Bundle();
        if (customers != null && customers.size() > 0) {
            bundle.putSerializable("customer_array", customers);
        }

        bundle.putBoolean("isInland", preSaleOption.isAbroad());
        bundle.putBoolean("isNeedChooseCustomer", true);
        bundle.putInt("numStock", count);
        bundle.putInt("selectCustomerCode", 12);
        bundle.putLong("date",
                ToolDateTime.parseDate(payRequest.getSelectDate(), "yyyy.MM.dd").getTime() / 1000);
        mOperation.startActivityForResult(this,
                ManageCustomerActivity.class, 4, REQUEST_PASSENGER_CODE, bundle);
    }

    /**
     * Builds the exchange form map. The contact and travellers are sent as JSON strings, and
     * hourseNote carries the rooming choice (empty when none is asked).
     */
    private void doSubmit(String hourseNote) {
        Gson gson = new Gson();
        Customer contact = new Customer();
        contact.setName(cotanctNameEdtView.getText().toString().trim());
        contact.setMobile(cotanctCallNumEdtView.getText().toString().trim());
        HashMap<String, Object> map = new HashMap<>();
        map.put("payType", 4);
        map.put("sourceType", "PRESELL");
        map.put("count", currentCount);
        map.put("id", payRequest.getId());
        map.put("sourceId", payRequest.getOrderId());
        map.put("coreId", payRequest.getCoreId());
        // Turns the dotted date into a dashed one, so yyyy.MM.dd becomes yyyy-MM-dd.
        map.put("selectDate", payRequest.getSelectDate().replace(".", "-"));
        map.put("contactor", gson.toJson(contact));
        map.put("customers", gson.toJson(customers));
        map.put("note", hourseNote);
        // The sign is computed over the map as filled so far, so any new request field must be put
        // before this line to be covered.
        map.put("sign", SignUtil.getMd5Sign("presell/exchange", true, map));
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // handlers can show toasts and start activities.
        RetrofitApi.getInstance().create(IPreSale.class)
                .exchangePreSale(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean>(this) {
                    @Override
                    public void success(CommonBean bean) {
                        // A reply can arrive and still be unavailable. In that case the server's
                        // error message is appended to the toast instead of opening the result
                        // screen.
                        if (bean.available()) {
                            SkipUtils.toPreSaleExchangeResultActivity(getContext(),
                                    Long.parseLong(payRequest.getOrderId()));
                        } else {
                            ToolToast.showShort("提交出行信息失败，" + bean.getErrorMessage());
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort("提交出行信息失败，请重试");
                    }

                    @Override
                    public void handleErrorCode(BaseBean bean) {

                    }
                });

    }

    /**
     * Validates in order: contact errors first, then the traveller count. If the singular prompt
     * is on and maxCount is odd, a dialog picks the rooming note; for example, a maxCount of 3
     * shows the dialog, while 2 submits with an empty note.
     */
    final void checkSubmit() {
        String message = checkContact();
        if (!TextUtils.isEmpty(message)) {
            ToolToast.showShort(message);
        } else if (currentCount < maxCount) {
            ToolToast.showShort("预售商品必须一次全部兑换出行，请选择全部出行人");
        } else {
            if (preSaleOption.isShowSingularPrompt() && maxCount % 2 != 0) {
                TourUtil.showSingleHourse(PreSaleExchangeEditActivity.this,
                        preSaleOption.getSingularPrompt(),
                        (dialog, which) -> {
                            //我是单独
                            dialog.dismiss();
                            doSubmit("单独住");

                        },
                        (dialog, which) -> {
                            //我服从
                            dialog.dismiss();
                            doSubmit("愿意拼房");

                        });
            } else {
                doSubmit("");
            }
        }
    }

    @OnClick(R.id.btn_submit)
    void submitExchangeInfo() {
        // checkSubmit runs only through CommenUtils.checkLogined, which decides what happens for a
        // user who is not logged in.
        CommenUtils.checkLogined(this, () -> checkSubmit());
    }

    @OnClick(R.id.choose_passenger_tview)
    void chosePassengers() {
        // maxCount is passed as the number of travellers the picker may return.
        CommenUtils.checkLogined(this, () -> selectCustomer(maxCount));
    }

    /**
     * Requests READ_CONTACTS first; PermissionGen then calls requestContactSuccess or
     * requestContactFail.
     */
    @OnClick(R.id.contact_choose_tview)
    void choseContact() {
        // Check permissions
        PermissionGen.needPermission(this, REQUEST_CONTACT_CODE, Manifest.permission.READ_CONTACTS);
    }

    @OnClick(R.id.tv_protocol)
    void viewProtocol() {
        // Appends the option's company id as a query parameter to the agreement page path.
        SkipUtils.goWebActivity(this, false, true, "简途订购协议", 0, "productService?companyId=" + preSaleOption.getCompanyId());
    }

    @PermissionSuccess(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactSuccess() {
        // Opens the contact picker, whose result returns to onActivityResult with
        // REQUEST_CONTACT_CODE.
        ToolPhone.toChooseContactsList(this, REQUEST_CONTACT_CODE);
    }

    @PermissionFail(requestCode = REQUEST_CONTACT_CODE)
    public void requestContactFail() {
        ToolToast.showShort(getString(R.string.permission_rejected_contact));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data leaves the screen unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CONTACT_CODE:
                    if (phoneLoaderCallback == null) {
                        phoneLoaderCallback = new PhoneLoaderCallback();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("uri", data.getData());
                    // restartLoader is used instead of initLoader, so every new pick queries the
                    // new uri rather than reusing loader 1's earlier cursor.
                    getSupportLoaderManager().restartLoader(1, bundle, phoneLoaderCallback);
                    break;
                case REQUEST_PASSENGER_CODE:
                    // The picker returns a CommonExtra whose map values are the chosen travellers.
                    // The list is replaced rather than merged, and currentCount follows its new
                    // size.
                    if (data.hasExtra("customer_list")) {
                        customers.clear();
                        CommonExtra commonExtra = (CommonExtra) data.getSerializableExtra("customer_list");
                        customers.addAll(commonExtra.getMap().values());
                        passengerAdapter.refersh(customers);
                        currentCount = customers.size();
                        updatePassengers();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows each chosen traveller with a name and a delete icon. Deleting edits the adapter's data
     * and keeps currentCount and the header in step.
     */
    class PassengerAdapter extends BSimpleEAdapter<Customer> {

        public PassengerAdapter(Context context, List<Customer> datas, int id) {
            super(context, datas, id);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<Customer> datas, Object objdata) {
            TextView customerNameTView = (TextView) holder.getView(R.id.customer_name_tView);
            ImageView customer_isSet_imgView = (ImageView) holder.getView(R.id.delete_icon_imgView);
            ImageView customerIconImgView = (ImageView) holder.getView(R.id.customer_icon_imgView);
            customerIconImgView.setImageResource(R.drawable.customer_icon);
            customer_isSet_imgView.setImageResource(R.drawable.close_icon2);
            Customer customer = (Customer) objdata;
            // A traveller with a null name is shown with empty text.
            customerNameTView.setText(customer.getName() == null ? "" : customer.getName());
            // Tapping the icon removes the traveller at once through doDeleteFormDataSource.
            customer_isSet_imgView.setOnClickListener(v -> doDeleteFormDataSource(customer));

        }

        /**
         * 显示删除对话框
         */
        private void showDeleteDialog(Customer customer) {
            ToolAlert.dialog(mContext,
                    mContext.getString(R.string.promot),
                    mContext.getString(R.string.remove_customer_sure),
                    (dialog, which) -> {
                        dialog.dismiss();
                        doDeleteFormDataSource(customer);
                    },
                    (dialog, which) -> {
                        dialog.dismiss();
                    }
            );
        }

        /**
         * 从数据源删除该项
         */
        public void doDeleteFormDataSource(Customer customer) {
            if (getmDatas() == null || getmDatas().size() <= 0) {
                return;
            }
            for (int i = 0; i < getmDatas().size(); i++) {
                Customer cu = getmDatas().get(i);
                if (TextUtils.equals(cu.getId(), customer.getId())) {
                    getmDatas().remove(cu);
                    notifyDataSetChanged();
                    currentCount = customers.size();
                    updatePassengers();
                    // Stopping right after the removal means the index loop never continues over a
                    // list that has just shrunk.
                    break;
                }
            }
        }

    }


    /**
     * Queries the picked contact's uri and copies its name and number into the contact fields.
     */
    private class PhoneLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri = args.getParcelable("uri");
            CursorLoader loader = null;
            try {
                // If creating the loader throws SecurityException, a toast is shown and null is
                // returned as the loader.
                loader = new CursorLoader(getContext(), uri, null, null, null, null);
            } catch (SecurityException e) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            try {
                String[] phone = ToolPhone.getPhone(getContext(), data);
                // Only a two-element result of name then number is used; any other result leaves
                // the fields as they were.
                if (phone != null && phone.length == 2) {
                    cotanctNameEdtView.setText(phone[0] == null ? "" : phone[0]);
                    if (!TextUtils.isEmpty(phone[1])) {
                        // Spaces are stripped so a number stored with grouping spaces becomes a
                        // run of digits for checkContact.
                        cotanctCallNumEdtView.setText(phone[1].replaceAll(" ", ""));
                    } else {
                        cotanctCallNumEdtView.setText("");
                    }
                }
            } catch (SecurityException e) {
                ToolToast.showShort(getString(R.string.permission_rejected_contact));
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

}
