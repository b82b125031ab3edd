/*
 * Implements an SMS-code login screen: the user types a mobile number, requests a code, and logs
 * in with number plus code. Clicks are validated here and then handed to LoginPresenter, which
 * reads input back through the ILoginOperator getters and reports results to the callbacks built
 * by getSmsCallback and getSubscriber. A successful code send starts a 60-second countdown on the
 * get-code button, driven by a Runnable reposted on that button. A successful login is published
 * as a LoginEvent on the default bus rather than handled here.
 */
package com.quarono.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.LoginResult;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.model.ILoginOperator;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.LoginPresenter;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;

public class MobileLoginFragment extends BaseFragmentV4 implements ILoginOperator {
    private static final int REFRESH_TIMER = 100;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.layout_forget_password)
    LinearLayout layoutForgetPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_pact_link)
    AppCompatTextView tvPactLink;

    private LoginPresenter loginPresenter;

    @Override
    public void onDestroyView() {
        // Cancels any pending countdown tick before the views go away, so the runnable does not
        // update a detached button.
        resetTimer();
        super.onDestroyView();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // The presenter keeps this fragment as its ILoginOperator, so it must exist before any
        // click reaches doGetCode or doLogin.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Two font spans, the pact title in grey followed by the link text in red, which
        // Html.fromHtml renders into one styled string.
        String template = "<font color=\"#83858c\">%s</font><font color=\"#E61E4B\">%s</font>";
        String text = String.format(template, getResources().getString(R.string.login_with_mobile_pact_title), getResources().getString(R.string.signup_pact_link));
        tvPactLink.setText(Html.fromHtml(text));
        layoutForgetPassword.setVisibility(View.GONE);
        ViewUtils.SetTouchView(btnGetCode, tvRegister);

        etAccount.setHint(getString(R.string.login_mobileHint));
        // The password field is reused for the SMS code, hence the code hint and numeric keyboard.
        etPassword.setHint(getString(R.string.login_codeHint));
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Gates the countdown: true only between a successful code send and the next resetTimer, so a
     * tick that runs after a reset does nothing.
     */
    private boolean mTimerDog;
    /**
     * Countdown value, decremented before display: starting at 60 the button shows 59, 58 and so
     * on down to 0, and the tick after 0 drops it to -1 and resets, about 60 seconds after the
     * send.
     */
    private int second = 60;
    private Runnable mTimer = new Runnable() {

        @Override
        public void run() {
            if (mTimerDog) {
                second--;
                if (second < 0) {
                    resetTimer();
                } else {
                    btnGetCode.setText(String.format(getResources().getString(R.string.login_get_code_wait_time_format), second));
                    btnGetCode.postDelayed(mTimer, 1000);
                }
            }
        }
    };

    /**
     * Stops the countdown and returns the button to an enabled retry state; also used when the
     * view is destroyed.
     */
    private void resetTimer() {
        mTimerDog = false;
        btnGetCode.removeCallbacks(mTimer);
        btnGetCode.setEnabled(true);
        btnGetCode.setText(getResources().getString(R.string.login_retry_get_code));
    }

    private void doGetCode() {
        if (TextUtils.isEmpty(getAccount())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
        } else if (!ToolRegex.regexk(getAccount(), ToolRegex.StringType.MOBILEL)) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
        } else {
            // Disabled before the request so repeated taps cannot send several codes; the SMS
            // callback re-enables it on every failure path, and on success it stays disabled until
            // the countdown ends.
            btnGetCode.setEnabled(false);
            loginPresenter.doGetLoginSmsCode();
        }
    }

    @OnClick(R.id.tv_pact_link)
    void previewPact() {
        SkipUtils.goWebActivity(mContext, false, true, "\u7b80\u9014\u7528\u6237\u534f\u8bae", 0, "userService");
    }

    @OnClick({R.id.btn_login, R.id.btn_get_code})
    void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.btn_get_code:
                doGetCode();
                break;

            default:
                break;
        }
    }

    void doLogin() {
        // The click event is recorded before validation, so taps with invalid input are counted
        // too.
        UmengUtils.event(mContext,UmengUtils.CLICK_EVENT.EVENT_LOGIN_WITH_MOBILE);
        if (TextUtils.isEmpty(getAccount())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
        } else if (!ToolRegex.regexk(getAccount(), ToolRegex.StringType.MOBILEL)) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
        } else if (TextUtils.isEmpty(getPassword())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_code));
        } else {
            loginPresenter.doLogin();
        }
    }

    @Override
    public String getAccount() {
        return etAccount.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public RCallback<CommonBean> getSmsCallback() {
        return new RCallback<CommonBean>(mContext) {

            @Override
            public void success(CommonBean commonBen) {
                // A null body is treated as an unknown error; an unavailable one shows the failure
                // text, a comma and the server message, or just the comma if that message is null.
                if (commonBen != null) {
                    if (commonBen.available()) {
                        // Restarts the countdown from 60 and posts the first tick at once; the
                        // button is still disabled from doGetCode.
                        second = 60;
                        mTimerDog = true;
                        btnGetCode.post(mTimer);
                        ToolToast.showShort(getResources().getString(R.string.login_send_code_success));
                    } else {
                        btnGetCode.setEnabled(true);
                        ToolToast.showShort(getResources().getString(R.string.login_send_code_failed).concat(",").concat(commonBen.getErrorMessage() == null ? "" : commonBen.getErrorMessage()));
                    }
                } else {
                    btnGetCode.setEnabled(true);
                    ToolToast.showShort(getResources().getString(R.string.common_unknown_error));
                }
            }

            @Override
            public void failure(String errorMessage) {
                btnGetCode.setEnabled(true);
                ToolToast.showShort(getResources().getString(R.string.login_send_code_failed));
            }
        };
    }

    @Override
    public CommonSubscriber getSubscriber() {
        return new CommonSubscriber<CommonBean>(mContext) {

            @Override
            public void success(CommonBean commonBen) {
                if (commonBen.available()) {
                    // The login data is cast to LoginResult, and the account typed here is
                    // attached before the result is broadcast so subscribers know which number
                    // logged in.
                    LoginResult result = (LoginResult) commonBen.getData();
                    result.setAccount(getAccount());
                    Bus.getDefault().post(new LoginEvent(result));
                } else {
                    ToolToast.showShort(getResources().getString(R.string.login_failed).concat(",").concat(commonBen.getErrorMessage() == null ? "" : commonBen.getErrorMessage()));
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(getResources().getString(R.string.login_failed));
            }
        };
    }
}
