/*
 * Shows a form for binding a card. On start it loads bind info, optionally for a card id passed in
 * the intent, and uses it to fill the captcha image, header texts, a preset bind code and an
 * optional link to an order. The user types a name, mobile and ID number, or picks them through
 * ManageCustomerActivity, enters the captcha and bind code, then presses bind. doVerify validates
 * the fields and builds a signed map. It may show an age warning, then always shows a confirmation
 * dialog, and only after that does doUploadBindData send the bind. mInfo, set by the load, is read
 * later by showView and doVerify, which is why the bind button stays disabled until the load
 * succeeds with data.
 */
package com.quarono.client.activity.smtp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonExtra;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.CustomerAge;
import com.quarono.client.bean.smtp.card.BindInfo;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.ErrorUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.VerifyUtil;
import com.quarono.client.util.ViewFindUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定简途通
 */


public class BindSmtpActivity extends BaseTitleActivity {
    @Bind(R.id.cutomer_progressView)
    ProgressView progressView;
    @Bind(R.id.smtp_flag_tView)
    TextView smtpFlagTView;
    @Bind(R.id.smtp_explain_tView)
    TextView smtpExplainTView;
    @Bind(R.id.order_flag_tview)
    TextView orderFlagTview;
    @Bind(R.id.order_do_choose_tview)
    TextView orderDoChooseTview;

    @Bind(R.id.customer_edit_name_edtView)
    EditText customerEditNameEdtView;//真实姓名
    @Bind(R.id.customer_edit_phone_edtView)
    EditText customerEditPhoneEdtView;//真实电话
    @Bind(R.id.customer_card_type_edtView)
    TextView customerCardTypeEdtView;//真实证件类型
    @Bind(R.id.card_type_layout)
    RelativeLayout cardTypeLayout;
    @Bind(R.id.card_arrow_imgView)
    ImageView cardTypeArrowImg;
    @Bind(R.id.customer_card_edtView)
    EditText customerCardEdtView;//证件号码（固定是身份证）
    @Bind(R.id.verify_edtView)
    EditText verifyEdtView;
    @Bind(R.id.bind_code_edtView)
    EditText bindCodeEdtView;
    @Bind(R.id.code_flag_imgview)
    ImageView codeFlagImgview;
    @Bind(R.id.verfify_code_imgBtn)
    ImageView verfifyCodeImgBtn;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.remark_viewStub)
    ViewStub remarkViewStub;

    /**
     * Created in bindLayout and used again in initView to attach the back listener.
     */
    BaseIconStyleTitle mTitle;

    /**
     * Null until getBindInfo succeeds with data. doVerify reads its age rules and date.
     */
    private BindInfo mInfo;
    /**
     * Set in initParms. showView uses it to choose between the card's own name and number and the
     * server's note texts.
     */
    int mBindType = 0;//0：未传入卡号；1：传入了卡号
    private final int REQUEST_PERSON_CODE = 11111;

    /**
     * Empty string when no id was passed. It is sent as cardId only when non-empty.
     */
    private String mCardId;

    @Override
    public int bindLayout() {
        // Creates and attaches the title bar before returning the layout id.
        mTitle = new BaseIconStyleTitle(this, "", "绑定简途通",
                R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_bind_smtp;
    }

    @Override
    public void initParms(Bundle parms) {
        // The two-argument getString returns the default when the key is absent or null, so the
        // emptiness check below covers every case with no id.
        mCardId = parms.getString("com.quarono.client.KEY_INTENT_DATA", "");
        if (TextUtils.isEmpty(mCardId)) {
            mBindType = 0;
        } else {
            mBindType = 1;
        }
    }

    @Override
    public void initView(View view) {
        mTitle.setNavigationBackListener(this);
        // Kept off until bind info arrives, because doVerify dereferences mInfo.
        btnBind.setEnabled(false);
        orderFlagTview.setText("绑定出行人");
        // The card type is fixed to ID card here. The arrow is hidden and onClick has no case for
        // the row.
        customerCardTypeEdtView.setText(R.string.id_card);
        cardTypeArrowImg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void doBusiness(Context mContext) {
        //没码绑定或者有码的
        getBindInfo();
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

    /**
     * 获取绑定的一些信息
     */
    private void getBindInfo() {
        // Loading shows until the response arrives. Success switches to content, and any failure
        // switches to an error view whose retry calls this method again.
        progressView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(mCardId)) {
            map.put("cardId", mCardId);
        }
        // The sign covers the map as filled so far, so it is added after cardId. Every request in
        // this class puts sign last.
        map.put("sign", SignUtil.getMd5Sign("card/bind/index", true, map));
        Call<CommonBean<BindInfo>> call = RetrofitApi.getInstance().create(ISMTPass.class).selectSmtpInfoCall(map);
        call.enqueue(new RCallback<CommonBean<BindInfo>>(this) {
            @Override
            public void success(CommonBean<BindInfo> bean) {
                if (bean.available()) {
                    mInfo = bean.getData();
                    progressView.showContent();
                    // A successful response with no data still shows the content but leaves bind
                    // disabled, since showView would dereference mInfo.
                    if (mInfo != null && progressView != null) {
                        showView();
                        btnBind.setEnabled(true);
                    }
                } else {
                    // The server's message is shown when present; otherwise a generic failure text
                    // is shown.
                    if (TextUtils.isEmpty(bean.getErrorMessage())) {
                        ToolToast.showShort("获取信息失败");
                    } else {
                        ToolToast.showShort(bean.getErrorMessage());
                    }
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort("获取信息失败");
                showError();
            }
        });

    }

    private void showError() {
        // The retry lambda restarts the whole load through getBindInfo.
        Utils.showError(this, progressView, view -> getBindInfo());
    }

    /**
     * 展示数据
     */
    private void showView() {
        // The captcha arrives inline as base64 with the bind info. When it is empty, the image
        // stays as it is until the user taps it.
        if (!TextUtils.isEmpty(mInfo.getCaptcha())) {//先展示验证码
            Utils.base64ToPic(mInfo.getCaptcha(), verfifyCodeImgBtn);
        }
        // With a passed card id (mBindType 1) the headers show that card's name and number, or
        // empty text. Otherwise they show the note name and value, falling back to string
        // resources.
        if (mBindType == 1) {
            String nameSmtp = mInfo.getName();
            String noSmto = mInfo.getCardNo();
            smtpExplainTView.setText(TextUtils.isEmpty(noSmto) ? "" : noSmto);
            smtpFlagTView.setText(TextUtils.isEmpty(nameSmtp) ? "" : nameSmtp);
        } else {
            smtpFlagTView.setText(TextUtils.isEmpty(mInfo.getNoteName()) ? getString(R.string.bind_smtp_flag) : mInfo.getNoteName());
            smtpExplainTView.setText(TextUtils.isEmpty(mInfo.getNoteValue()) ? getString(R.string.bind_smtp_info) : mInfo.getNoteValue());
        }

        // A preset cdkey is filled in and locked. doVerify still reads the value from this field.
        String bindCode = mInfo.getCdkey();
        if (!TextUtils.isEmpty(bindCode)) {
            bindCodeEdtView.setText(bindCode);
            bindCodeEdtView.setEnabled(false);
        }
        // Only an order id above zero inflates the stub and links its text to that order's detail
        // page.
        if (mInfo.getClientOrderId() > 0) {
            TextView goBind = ViewFindUtils.find(remarkViewStub.inflate(), R.id.smtp_go_tView);
            goBind.setOnClickListener(v -> {
                SkipUtils.toOrderDetailActivity(getContext(), mInfo.getClientOrderId(), "QUARONO_PASS");
            });
        }

    }

    @OnClick({R.id.verfify_code_imgBtn, R.id.btn_bind, R.id.order_do_choose_tview, R.id.card_type_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verfify_code_imgBtn://展示验证码
                getVerifyData();
                break;
            case R.id.order_do_choose_tview://选择代订人
                goAndgetPerson();
                break;
            case R.id.btn_bind://绑定
                doVerify();
                break;
        }
    }

    /**
     * 选择代订人
     */
    private void goAndgetPerson() {
        // These extras put the customer screen into choose mode. The pick comes back in
        // onActivityResult under customer_list.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedChooseCustomer", true);
        bundle.putInt("numStock", 1);
        bundle.putInt("selectCustomerCode", 10);
        Intent intent = new Intent(this, ManageCustomerActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PERSON_CODE);
    }

    /**
     * 获取验证码
     */
    private void getVerifyData() {
        HashMap<String, Object> map = new HashMap<>();
        // The captcha request signs an otherwise empty map.
        map.put("sign", SignUtil.getMd5Sign("card/captcha", true, map));
        // The request runs on the io scheduler and delivers on the main thread, where the image
        // view is updated.
        RetrofitApi.getInstance().create(ISMTPass.class).getSmtpVerifyPic(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<String>>(this) {
                    @Override
                    public void success(CommonBean<String> bean) {
                        if (bean.available()) {
                            String data = bean.getData();
                            Utils.base64ToPic(data, verfifyCodeImgBtn);
                        } else {
                            ToolToast.showShort("获取验证码失败,请重试");
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort("获取验证码失败,请重试");
                    }
                });
    }

    /**
     * 执行提交的方法
     */
    private void doVerify() {
        String nameStr = customerEditNameEdtView.getText().toString();//用户信息里的真实姓名
        String phpneStr = customerEditPhoneEdtView.getText().toString();//用户信息里的手机号
        String certificateNumber = customerCardEdtView.getText().toString();//用户信息里的证件号码
        String smtpCode = bindCodeEdtView.getText().toString();//输入的绑定码
        String verifyCode = verifyEdtView.getText().toString();
        // The && chain stops at the first failing field, so nothing is submitted unless all five
        // pass. The second argument selects the kind of check for each field.
        if (VerifyUtil.isSuccess(nameStr, 0)
                && VerifyUtil.isSuccess(phpneStr, 1)
                && VerifyUtil.isSuccess(certificateNumber, 2)
                && VerifyUtil.isSuccess(smtpCode, 3)
                && VerifyUtil.isSuccess(verifyCode, 4)) {//都验证成功后继续执行代码，开始提交
            // Argument order must match the indices in getParams: bind code, name, mobile, ID
            // number, captcha.
            HashMap<String, Object> map = getParams( smtpCode, nameStr, phpneStr, certificateNumber, verifyCode);
            //获取到验证年龄提醒
            CustomerAge age = getAgePromote(certificateNumber, mInfo.getAgeRules(), mInfo.getDate());
            // A null age skips the warning and goes straight to confirmation. Otherwise the
            // warning's callback leads to the same confirmation.
            if (age != null) {
                CustomerUtil.showPromoteDialog(getContext(), R.drawable.warming_promote, "温馨提示", age.getPrompt(), dialog -> showBind(map));

            } else {
                showBind(map);
            }
        }

    }

    /**
     * 展示绑定的提示
     **/
    private void showBind(HashMap<String, Object> map) {
        // Upload starts only from this dialog's confirm callback, after the dialog is dismissed.
        CustomerUtil.showBindSmtpPromote(getContext(), "温馨提示", getString(R.string.bind_smtp_warm_promote), null, (dialog, which) -> {
            dialog.dismiss();
            doUploadBindData(map);
        });
    }

    /**
     * 获取绑定数据的集合
     */
    private HashMap<String, Object> getParams(String... param) {
        // Indices are positional and depend on the call in doVerify. Fewer than five arguments
        // would throw ArrayIndexOutOfBoundsException.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cdkey", param[0]);
        map.put("bindName", param[1]);
        map.put("bindMobile", param[2]);
        map.put("bindIdNo", param[3]);
        // The ID type comes from a resource, not from the screen.
        map.put("bindIdType", getString(R.string.card_type_id));
        map.put("captcha", param[4]);
        // Signed last so the signature covers all bind fields, over the card/bind path.
        map.put("sign", SignUtil.getMd5Sign("card/bind", true, map));
        return map;
    }

    /**
     * 实名认证的年龄提醒
     *
     * @param index       当前的身份证号
     * @param customerAges 获得出行人的年龄
     */
    private CustomerAge getAgePromote(String index, List<CustomerAge> customerAges, long startTime) {
        CustomerAge ageNumber = null;
        // A non-empty ID, at least one rule and a positive date are all required; otherwise null
        // is returned and no warning shows. The value from getAgeByIDNumber is computed against
        // startTime and then matched against the rules.
        if (!TextUtils.isEmpty(index) && customerAges != null && customerAges.size() > 0 && startTime > 0) {
            int birthday = CustomerUtil.getAgeByIDNumber(index, startTime);
            ageNumber = CustomerUtil.getAgeNumber(customerAges, birthday);
        }
        return ageNumber;
    }


    /**
     * 上传绑定数据
     */
    private void doUploadBindData(HashMap<String, Object> map) {
        RetrofitApi.getInstance().create(ISMTPass.class).bindOneSmtp(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean>(this) {
                    @Override
                    public void success(CommonBean bean) {
                        // On success the result screen opens and this activity finishes.
                        if (bean.available()) {
                            ToolToast.showShort("绑定简途通成功");
                            SkipUtils.goSMTPBindResultActivity(BindSmtpActivity.this.getContext(), true);
                            BindSmtpActivity.this.finish();
                        } else {
                            if (TextUtils.isEmpty(bean.getErrorMessage())) {
                                ToolToast.showShort("绑定简途通失败");
                            } else {
                                ToolToast.showShort(bean.getErrorMessage());
                            }
                            // Error codes that ErrorUtil flags disable bind on this screen. Other
                            // errors fetch a new captcha so the user can try again.
                            if (ErrorUtil.checkIsBindNeedForbidden(bean.getErrorCode())) {
                                btnBind.setEnabled(false);
                            } else {
                                getVerifyData();
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // With a connection, the failure also refreshes the captcha. Without one,
                        // only the network message is shown.
                        if (NetworkUtils.isConnectInternet(BindSmtpActivity.this.getContext())) {
                            ToolToast.showShort("绑定简途通失败");
                            getVerifyData();
                        } else {
                            ToolToast.showShort(R.string.network_break_down);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用户选择代订人
        if (resultCode == Activity.RESULT_OK && data != null) {
            CommonExtra commonExtra = (CommonExtra) data.getSerializableExtra("customer_list");
            if (commonExtra != null && commonExtra.getMap() != null && commonExtra.getMap().size() > 0) {
                // Only the first value in the map's iteration order fills the form. Null name,
                // mobile or ID values become empty text.
                ArrayList<Customer> tempCustomers = new ArrayList<>();
                tempCustomers.addAll(commonExtra.getMap().values());
                customerEditNameEdtView.setText(tempCustomers.get(0).getName() == null ? "" : tempCustomers.get(0).getName());
                customerEditPhoneEdtView.setText(tempCustomers.get(0).getMobile() == null ? "" : tempCustomers.get(0).getMobile());
                customerCardEdtView.setText(tempCustomers.get(0).getIdNo() == null ? "" : tempCustomers.get(0).getIdNo());
            }
        }
    }
}
