/*
 * Shows the details of one card, chosen by an id read from the start bundle, together with a list
 * of its exchange records. bindLayout sets up the title bar and layout, initParms reads cardId,
 * initView wires the instructions link and the record list taps, and doBusiness starts getData.
 * getData sends a signed request that runs on an io thread, with its result handled on the main
 * thread. handleDataChange fills each row or hides it when the value is zero or empty, and it
 * creates or refreshes the record adapter. Instruction content is fetched on first tap and cached
 * in instructionStr.
 */
package com.quarono.client.activity.smtp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.smtp.SmtpRecordAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.smtp.SmtpCardDetailBean;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.util.RequestUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmtpCardDetailActivity extends BaseTitleActivity {

    @Bind(R.id.lv_smtp_list)
    LinearListView lvSmtpList;

    @Bind(R.id.progress_layout)
    ProgressView progressLayout;
    @Bind(R.id.left_number_tView)
    TextView leftNumberTView;
    @Bind(R.id.area_tView)
    TextView areaTView;
    @Bind(R.id.privce_tView)
    TextView privceTView;
    @Bind(R.id.name_tView)
    TextView nameTView;
    @Bind(R.id.id_number_tView)
    TextView idNumberTView;
    @Bind(R.id.phone_number_tView)
    TextView phoneNumberTView;
    @Bind(R.id.bind_date_tView)
    TextView bindDateTView;
    @Bind(R.id.end_date_tView)
    TextView endDateTView;
    @Bind(R.id.number_tView)
    TextView numberTView;
    @Bind(R.id.smtp_icon_imgView)
    ImageView smtpIconImgView;
    @Bind(R.id.group_exchange_record_title)
    ViewGroup groupExchangeRecordTitle;
    @Bind(R.id.use_explain_tView)
    TextView useExplainTView;
    @Bind(R.id.charge_flag_tview)
    TextView noChargeTView;

    /**
     * Stays null until the first successful load, is created there and is refreshed on later
     * loads.
     */
    SmtpRecordAdapter mAdapter;

    /**
     * Set to -1 when the bundle lacks the key, and sent unchanged in both the detail request and
     * the instruction request.
     */
    private long cardId;
    @Bind(R.id.denomination_layout)
    LinearLayout denominationLayout;

    @Bind(R.id.left_layout)
    LinearLayout leftLayout;

    @Bind(R.id.arrange_layout)
    LinearLayout arrangeLayout;

    @Bind(R.id.price_layout)
    LinearLayout priceLayout;

    @Bind(R.id.name_layout)
    LinearLayout nameLayout;

    @Bind(R.id.card_layout)
    LinearLayout cardLayout;

    @Bind(R.id.phone_layout)
    LinearLayout phoneLayout;

    @Bind(R.id.bind_date_layout)
    LinearLayout bindDateLayout;

    @Bind(R.id.end_date_layout)
    LinearLayout endDateLayout;
    BaseIconStyleTitle mTitle;

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "简途通详情", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        // Passes this activity as the back listener, so the title's back control calls into it.
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_my_smtp_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        // Expects a non-null bundle, since calling getLong on null would throw.
        cardId = parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1);
    }

    @Override
    public void initView(View view) {
        doSetValue();
        lvSmtpList.setOnItemClickListener((parent, view1, position, id) -> {

            // Rows exist only once an adapter is set, so mAdapter is non-null when a tap arrives.
            // The position indexes the adapter's items, and the tapped record's client order id
            // opens its order detail.
            SkipUtils.toOrderDetailActivity(getContext(), mAdapter.getItem(position).getClientOrderId(), "");
        });
    }

    /**
     * Null or empty means the instructions are not loaded yet, so each tap in that state sends a
     * new request.
     */
    private String instructionStr;

    private void doSetValue() {

        useExplainTView.setOnClickListener(v -> {
            // Uses the cached value so that only the first successful tap hits the network.
            if (!TextUtils.isEmpty(instructionStr)) {
                handleInstruction();
            } else {
                RequestUtil.requestSmtpCardInstruction(getContext(), cardId, new RequestUtil.OnSmtpCardInstructionReceiveCallback() {
                    @Override
                    public void onReceiveInstruction(CommonBean<String> response) {
                        if (response.available()) {
                            // Caching happens before opening the page, so handleInstruction always
                            // reads the value just received.
                            instructionStr = response.getData();
                            handleInstruction();
                        } else {
                            // A null error message is replaced by an empty string, so the toast
                            // then shows only the fixed prefix.
                            ToolToast.showShort("请求数据失败，"
                                    .concat(response.getErrorMessage() == null ? "" : response.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // instructionStr stays unset on failure, so the next tap retries the
                        // request.
                        ToolToast.showShort("请求数据失败，请稍后再试");
                    }
                });

            }

        });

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

    private void handleInstruction() {
        // Called only after instructionStr is non-empty, and passes it through as the page content
        // under the given title.
        SkipUtils.goWebActivity(this, false, false, "使用说明", 1, instructionStr);
    }

    /**
     * Rows are only ever set to GONE here and never made visible again, so a row hidden by one
     * response stays hidden after a later refresh.
     */
    private void handleDataChange(SmtpCardDetailBean bean) {
        if (bean.getDenomination() > 0) {
            // The value is formatted as an integer followed by a suffix; for example, 30 gives
            // "30天". Zero or negative values hide the whole row instead.
            numberTView.setText(String.format(Locale.CHINESE, "%d天", bean.getDenomination()));
        } else
            denominationLayout.setVisibility(View.GONE);

        if (bean.getBalance() > 0)
            leftNumberTView.setText(String.format(Locale.CHINESE, "%d天", bean.getBalance()));
        else
            leftLayout.setVisibility(View.GONE);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the row.
        if (TextUtils.isEmpty(bean.getAreas()))
            arrangeLayout.setVisibility(View.GONE);
        else
            areaTView.setText(bean.getAreas());

        if (TextUtils.isEmpty(bean.getPrice()))
            priceLayout.setVisibility(View.GONE);
        else
            privceTView.setText(bean.getPrice());

        if (TextUtils.isEmpty(bean.getBindingName()))
            nameLayout.setVisibility(View.GONE);
        else
            nameTView.setText(bean.getBindingName());

        if (TextUtils.isEmpty(bean.getBindingIdNo()))
            cardLayout.setVisibility(View.GONE);
        else
            idNumberTView.setText(bean.getBindingIdNo());

        if (TextUtils.isEmpty(bean.getBindingMobile()))
            phoneLayout.setVisibility(View.GONE);
        else
            phoneNumberTView.setText(bean.getBindingMobile());

        if (TextUtils.isEmpty(bean.getBindingDate()))
            bindDateLayout.setVisibility(View.GONE);
        else
            bindDateTView.setText(bean.getBindingDate());

        if (TextUtils.isEmpty(bean.getDeadline()))
            endDateLayout.setVisibility(View.GONE);
        else
            endDateTView.setText(bean.getDeadline());

        // Creating the adapter only once keeps the list bound to a single adapter, and later loads
        // swap in the new records through refersh.
        if (mAdapter == null) {
            mAdapter = new SmtpRecordAdapter(this, bean.getExchangeDatas(), R.layout.item_smtp_record_layout);
            lvSmtpList.setAdapter(mAdapter);
        } else
            mAdapter.refersh(bean.getExchangeDatas());

        // A null or empty record list shows the no-record label, and a non-empty list hides it
        // again.
        if (bean.getExchangeDatas() == null || bean.getExchangeDatas().isEmpty())
            noChargeTView.setVisibility(View.VISIBLE);
        else
            noChargeTView.setVisibility(View.GONE);

        // Switches the progress view from the loading state set in getData to the content.
        progressLayout.showContent();
    }

    private void showError() {
        // The retry action calls getData again, which shows the loading state and repeats the
        // request.
        Utils.showError(this, progressLayout, v -> getData());
    }

    private void getData() {
        // Shown first so that both the first load and every retry start from the loading state.
        progressLayout.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        // cardId is put in before the sign is computed, so the signature is built from a map that
        // already holds it. The map sent afterwards carries both keys.
        params.put("sign", SignUtil.getMd5Sign("card/detail", true, params));

        // subscribeOn runs the request on an io thread, and observeOn delivers success and failure
        // on the main thread, where the view updates in handleDataChange and showError must run.
        RetrofitApi.getInstance().create(ISMTPass.class).getSmtpCardDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<SmtpCardDetailBean>>(this, false) {
                    @Override
                    public void success(CommonBean<SmtpCardDetailBean> response) {
                        // A response that is not available goes to the same error view as a
                        // transport failure.
                        if (response.available()) {
                            handleDataChange(response.getData());
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String resultMsg) {
                        showError();

                    }
                });

    }
}
