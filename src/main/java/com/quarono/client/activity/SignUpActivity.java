/*
 * Registration screen: the user enters a mobile number, an SMS code and a password twice.
 * getSmsCode checks the number and asks SignUpPresenter for a code. A success starts a roughly
 * sixty-second countdown: mTimer posts a tick each second through baseHandler, and handleMessage
 * shows it on the code button. doSignUp validates the fields and then asks the presenter to
 * register, and the presenter reads the inputs back through the ISignUpModel getters. A successful
 * registration logs in straight away, posts SignUpEvent and LoginEvent on the Bus, and closes the
 * screen.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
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
import com.drivingassisstantHouse.library.tools.security.MD5;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.LoginResult;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.event.SignUpEvent;
import com.quarono.client.model.ISignUpModel;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.SignUpPresenter;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpActivity extends BaseTitleActivity implements ISignUpModel {
    /**
     * The what value of countdown messages; handleMessage acts only on this value.
     */
    private static final int REFRESH_TIMER = 100;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.et_password)
    EditText etPassword;

    @Bind(R.id.et_register_password)
    EditText etRegisterPassword;
    @Bind(R.id.et_register_confirm_password)
    EditText etRegisterConfirmPassword;

    @Bind(R.id.tv_pact_link)
    AppCompatTextView tvPactLink;
    @Bind(R.id.btn_signUp)
    Button btn_signUp;

    private SignUpPresenter signUpPresenter;
    //用户输入倒计时
    private boolean mTimerDog;

    /**
     * Seconds left in the code countdown. It is reset to 60 each time an SMS request succeeds.
     */
    private int second = 60;

    /**
     * Each run decrements second, sends it as arg1 and reschedules itself one second later while
     * mTimerDog is set. Starting at 60, the first run shows 59, the tick at about 59 s shows 0,
     * and the next one sends -1, which makes handleMessage call resetTimer.
     */
    private Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mTimerDog) {
                second--;
                baseHandler.obtainMessage(REFRESH_TIMER, second, 0).sendToTarget();
                baseHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public String getMobile() {
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getCode() {
        // The SMS verification code is read from etPassword; initView makes that field numeric.
        return etPassword.getText().toString();
    }

    @Override
    public String getPassword() {
        // Not trimmed, unlike the mobile number and the confirm field.
        return etRegisterPassword.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return etRegisterConfirmPassword.getText().toString().trim();
    }

    @Override
    public CommonSubscriber getSubscriber() {
        // A response marked available counts as registered and goes straight on to doLogin.
        // Otherwise the failure text gets ',' plus the server message, or just ',' when that
        // message is null.
        return new CommonSubscriber<CommonBean>(SignUpActivity.this) {
            @Override
            public void success(CommonBean commonBen) {
                if (commonBen.available()) {
                    ToolToast.showShort(getResources().getString(R.string.signup_success));
                    doLogin();
                } else {
                    ToolToast.showShort
                            (getResources().getString(R.string.signup_failed)
                                    .concat(",")
                                    .concat(commonBen.getErrorMessage() == null ? "" : commonBen.getErrorMessage()));
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(getResources().getString(R.string.signup_failed));
            }
        };
    }

    /**
     * Logs in with whatever is still in the fields: the mobile number plus the typed password,
     * hashed with MD5.encrypt32byte, with type 0.
     */
    private void doLogin() {
        String account = getMobile();
        String password = getPassword();
        //加密
        try {
            password = MD5.encrypt32byte(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", account);
        map.put("type", 0);
        map.put("passwd", password);
        // The sign is computed while the map holds only mobile, type and passwd, so it never
        // covers itself.
        map.put("sign", SignUtil.getMd5Sign("user/login", false, map));

        // The request runs on an IO thread, and results come back on the main thread so the
        // callbacks can show toasts and close the activity.
        RetrofitApi.getInstance()
                .create(IMain.class)
                .doLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<LoginResult>>(SignUpActivity.this) {
                    @Override
                    public void success(CommonBean<LoginResult> bean) {
                        LoginResult loginResult = bean.getData();
                        // An unavailable result or missing data only closes the screen.
                        // Registration has already succeeded at this point, but no login state is
                        // sent.
                        if (!bean.available() || loginResult == null) {
                            onBackPressed();
                            return;
                        }
                        // The account is set before the events are posted, so LoginEvent
                        // subscribers see the mobile number. Every outcome of this request ends in
                        // onBackPressed.
                        loginResult.setAccount(account);
                        //通知界面进入登录状态
                        Bus.getDefault().post(new SignUpEvent());
                        Bus.getDefault().post(new LoginEvent(loginResult));
                        onBackPressed();
                    }

                    @Override
                    public void failure(String errorMessage) {
                        onBackPressed();
                    }
                });
    }

    @Override
    public RCallback<CommonBean> getSmsCallback() {
        // Only an available response starts the countdown. A null or unavailable response, or a
        // failure, re-enables the button that getSmsCode disabled, so the user can retry at once.
        return new RCallback<CommonBean>(SignUpActivity.this) {
            @Override
            public void success(CommonBean commonBen) {
                if (commonBen != null) {
                    if (commonBen.available()) {
                        // The counter is reset before the runnable is posted, so a retry after a
                        // finished countdown starts again from 60.
                        second = 60;
                        mTimerDog = true;
                        baseHandler.post(mTimer);
                        ToolToast.showShort(getResources().getString(R.string.login_send_code_success));
                    } else {
                        btnGetCode.setEnabled(true);
                        ToolToast.showShort(getResources().getString(R.string.login_send_code_failed)
                                .concat(",")
                                .concat(commonBen.getErrorMessage() == null ? "" : commonBen.getErrorMessage()));
                    }
                } else {
                    btnGetCode.setEnabled(true);
                    ToolToast.showShort(getResources().getString(R.string.login_send_code_failed));
                }
            }

            @Override
            public void failure(String errorMessage) {
                btnGetCode.setEnabled(true);
                ToolToast.showShort(getResources().getString(R.string.login_send_code_failed));
            }
        };
    }

    @OnClick({R.id.btn_signUp})
    void doSignUp() {
        // The checks run in order and stop at the first failure: empty mobile, mobile format,
        // empty code, empty password, length under 6, then mismatch. For example, "12345" in both
        // password fields gets the length toast and never reaches the mismatch check.
        if (TextUtils.isEmpty(getMobile())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
        } else if (!ToolRegex.regexk(getMobile(), ToolRegex.StringType.MOBILEL)) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
        } else if (TextUtils.isEmpty(getCode())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_code));
        } else if (TextUtils.isEmpty(getPassword()) || TextUtils.isEmpty(getConfirmPassword())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_password));
        } else if (getPassword().length() < 6 || getConfirmPassword().length() < 6) {
            ToolToast.showShort(getResources().getString(R.string.invalid_password_length));
        } else if (!TextUtils.equals(getConfirmPassword(), getPassword())) {
            ToolToast.showShort(getResources().getString(R.string.signup_invalid_password));
        } else {
            signUpPresenter.doSignUp();
        }
    }

    @OnClick({R.id.tv_pact_link})
    void previewPact() {
        // Opens the web screen for the "userService" page, titled with the given string.
        SkipUtils.goWebActivity(this, false, true, "易行用户协议", 0, "userService");
    }

    @OnClick({R.id.btn_get_code})
    void getSmsCode() {
        String mobile = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
        } else if (!ToolRegex.regexk(mobile, ToolRegex.StringType.MOBILEL)) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
        } else {
            // Disabled before the request so more taps can't send again; the SMS callback or
            // resetTimer enables it again.
            btnGetCode.setEnabled(false);
            signUpPresenter.getSmsCode();
        }
    }

    @Override
    public void onBackPressed() {
        // The countdown is stopped before leaving, so no tick is still queued on baseHandler after
        // the screen closes.
        mTimerDog = false;
        baseHandler.removeCallbacks(mTimer);
        super.onBackPressed();
    }

    @Override
    public int bindLayout() {
        // Created here, before any click handler can run, because the click handlers and the
        // callbacks call through signUpPresenter.
        signUpPresenter = new SignUpPresenter(this);
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.signup), 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_register;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Applies ViewUtils.SetTouchView to the agreement link and the code button.
        ViewUtils.SetTouchView(tvPactLink, btnGetCode);
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Stops the countdown on teardown and puts the code button back to its retry text.
        resetTimer();
    }

    /**
     * Ends the countdown: it clears the flag the runnable checks, drops any queued tick, and
     * re-enables the button with its retry label.
     */
    private void resetTimer() {
        mTimerDog = false;
        baseHandler.removeCallbacks(mTimer);
        btnGetCode.setEnabled(true);
        btnGetCode.setText(getResources().getString(R.string.login_retry_get_code));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_TIMER:
                // This local copy hides the field and takes the value carried in arg1. For
                // example, 5 gives the wait-time text with 5, and -1 ends the countdown.
                int second = msg.arg1;
                if (second < 0) {
                    resetTimer();
                } else {
                    btnGetCode.setText(String.format(getResources().getString(R.string.login_get_code_wait_time_format), second));
                }
                break;
        }
    }

}
