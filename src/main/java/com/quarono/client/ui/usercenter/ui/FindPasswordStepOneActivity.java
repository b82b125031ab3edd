/*
 * Runs the first password-recovery step, where the user enters a mobile number, requests an SMS
 * code, and submits that code for checking before moving on. getSmsCode validates the number and,
 * once the server accepts, starts a 60-second countdown that disables the get-code button. The
 * countdown passes through mTimer, baseHandler and handleMessage. doNext validates both fields,
 * checks the code with the server and opens FindPasswordStepTwoActivity with the number. The
 * screen closes when step two returns RESULT_OK or when an OnPasswordUpdateEvent arrives on the
 * bus, which it joins in bindLayout and leaves in destroy.
 */
package com.quarono.client.ui.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.OnPasswordUpdateEvent;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找回密码第一步
 */
public class FindPasswordStepOneActivity extends BaseTitleActivity {

    /**
     * Request code for the step-two screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_RESET_PASSWORD = 100;
    /**
     * Message code that mTimer uses to hand the new countdown value to handleMessage.
     */
    private static final int REFRESH_TIMER = 101;

    @Bind(R.id.et_account)EditText etAccount;
    @Bind(R.id.btn_get_code)TextView btnGetCode;
    @Bind(R.id.et_password)EditText etPassword;
    @Bind(R.id.btn_next)Button btnNext;

    /**
     * Seconds left on the countdown. It is set to 60 on each accepted send and lowered by mTimer
     * before each update, so the shown values run from 59 down to 0.
     */
    private int second = 60;
    /**
     * Gate for mTimer: while it is true the runnable reschedules itself every second, and
     * resetTimer clears it to end the loop.
     */
    private boolean mTimerDog;

    @Override
    public int bindLayout() {
        // The title bar's right-hand next-step action runs the same doNext as the layout's next
        // button.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.find_password), 0, 0, R.string.next_step, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext();
            }
        });
        mTitle.barRight2.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Bus registration here pairs with unregister in destroy; without it
        // onMainPasswordUpdateEvent is never called.
        Bus.getDefault().register(this);
        return R.layout.activity_find_password;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @OnClick(R.id.btn_get_code) void getSmsCode(){
        final String mobile = etAccount.getText().toString().trim();
        // Empty numbers and numbers that fail the MOBILEL format check get separate toasts, and no
        // request is sent.
        if (TextUtils.isEmpty(mobile)){
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
            return;
        }
        if (!ToolRegex.regexk(mobile,ToolRegex.StringType.MOBILEL)){
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
            return;
        }
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("mobile",mobile);
        map.put("type",2);
        // The sign is computed from the entries already in the map, so it goes in after mobile and
        // type.
        map.put("sign", SignUtil.getMd5Sign("user/smsCode",false,map));
        // The request runs on an IO thread and the callbacks run on the main thread, because
        // success changes views.
        RetrofitApi.getInstance().create(IMain.class)
                .asyncGetSmsCode(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean>(this) {
            @Override
            public void success(CommonBean commonBean) {
                if (commonBean != null){
                    if (commonBean.available()){
                        // Only an accepted send disables the button and restarts the countdown.
                        // Resetting second to 60 here makes a later send start again from a full
                        // minute.
                        btnGetCode.setEnabled(false);
                        second = 60;
                        mTimerDog = true;
                        // post runs mTimer at once, so 59 appears without a one-second wait.
                        baseHandler.post(mTimer);
                        ToolToast.showShort(getResources().getString(R.string.login_send_code_success));
                    } else {
                        ToolToast.showShort(getResources().getString(R.string.login_send_code_failed));
                    }
                } else {
                    ToolToast.showShort(getResources().getString(R.string.common_unknown_error));
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(getResources().getString(R.string.login_send_code_failed));
            }
        });
    }

    @OnClick(R.id.btn_next) void doNext(){
        final String mobile = etAccount.getText().toString().trim();
        // The SMS code is read from etPassword and, unlike the number, is not trimmed.
        String code = etPassword.getText().toString();
        if (TextUtils.isEmpty(mobile)){
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
            return;
        }
        if (!ToolRegex.regexk(mobile,ToolRegex.StringType.MOBILEL)){
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
            return;
        }
        // This adds a non-empty code check to the same number checks that getSmsCode uses.
        if (TextUtils.isEmpty(code)){
            ToolToast.showShort(getResources().getString(R.string.login_invalid_code));
            return;
        }
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("mobile",mobile);
        map.put("code",code);
        map.put("sign",SignUtil.getMd5Sign("user/checkPwdCode",false,map));
        // This check is a Retrofit call queued with RCallback rather than an Rx subscription.
        RetrofitApi.getInstance().create(IMain.class)
                .checkSmsCode(map)
                .enqueue(new RCallback<CommonBean>(this) {
            @Override
            public void success(CommonBean commonBean) {
                if (commonBean != null){
                    if (commonBean.available()){
                        Intent intent = new Intent(FindPasswordStepOneActivity.this,FindPasswordStepTwoActivity.class);
                        // The number is passed to step two under this extra key, which
                        // FindPasswordStepTwoActivity reads in initParms.
                        intent.putExtra("com.quarono.client.KEY_INTENT_DATA",mobile);
                        startActivityForResult(intent,REQUEST_RESET_PASSWORD);
                    } else if (!TextUtils.isEmpty(commonBean.getErrorMessage())){
                        ToolToast.showShort(getResources().getString(R.string.reset_password).concat(getResources().getString(R.string.failure)).concat(",").concat(commonBean.getErrorMessage() == null ? "" : commonBean.getErrorMessage()));
                    } else {
                        ToolToast.showShort(getResources().getString(R.string.reset_password).concat(getResources().getString(R.string.failure)));
                    }
                } else {
                    ToolToast.showShort(getResources().getString(R.string.common_unknown_error));
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(getResources().getString(R.string.check_code_failed));
            }
        });
    }

    @Override
    public void initView(View view) {
        ViewUtils.SetTouchView(btnGetCode, btnNext);
        etPassword.setInputType(2);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Leaving the bus and stopping the countdown here keeps events and mTimer ticks from
        // reaching a destroyed screen.
        Bus.getDefault().unregister(this);
        resetTimer();
    }

    @BusReceiver
    public void onMainPasswordUpdateEvent(OnPasswordUpdateEvent event) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful step two also stops the countdown and closes this screen.
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == RESULT_OK){
            resetTimer();
            finish();
        }
    }

    /**
     * Each tick lowers second, sends the value to handleMessage through baseHandler, and
     * reschedules itself one second later while mTimerDog is true. Starting from 60, the ticks
     * send 59, 58, …, 0 and then -1, which ends the loop.
     */
    private Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mTimerDog){
                second--;
                baseHandler.obtainMessage(REFRESH_TIMER,second,0).sendToTarget();
                baseHandler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Stops the countdown and re-enables the get-code button with retry text. It is called when
     * the countdown ends, when step two succeeds, and from destroy.
     */
    private void resetTimer(){
        mTimerDog = false;
        baseHandler.removeCallbacks(mTimer);
        btnGetCode.setEnabled(true);
        btnGetCode.setText(getResources().getString(R.string.login_retry_get_code));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REFRESH_TIMER){
            // The local second shadows the field and holds the value from arg1. Once it drops
            // below zero, on the tick after 0 about 60 s after the send, the button is reset;
            // otherwise the button shows the remaining seconds through the format string.
            int second = msg.arg1;
            if (second < 0){
                resetTimer();
            } else {
                btnGetCode.setText(String.format(getResources().getString(R.string.login_get_code_wait_time_format),second));
            }
        }
    }
}
