/*
 * Builds a password-login form on top of the shared login layout and hands the request to a
 * presenter. The fragment acts as that presenter's operator, so the presenter reads the typed
 * account and password, the login type and a fresh subscriber back through the getters. A login
 * button tap runs the local checks first, and only input that passes them reaches the presenter.
 * The subscriber turns the answer into either a posted event or a toast. The layout's links open
 * the register page, the password-recovery flow or a web page.
 */
package com.quarono.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.SignUpActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.LoginResult;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.model.ILoginOperator;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.LoginPresenter;
import com.quarono.client.ui.usercenter.ui.FindPasswordStepOneActivity;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;

/**
 * Account-and-password login, the second tab of LoginActivity. It shares the layout of
 * MobileLoginFragment (fragment_login): the account field takes the mobile number, the password
 * field the password, the SMS code button is hidden and the forgot-password row is shown. Login
 * goes through {@link LoginPresenter} with type 0 (the presenter sends the password's MD5); a
 * success is posted as a {@link LoginEvent}, which closes LoginActivity.
 */
public class AccountLoginFragment extends BaseFragmentV4 implements ILoginOperator {

    private EditText etAccount;
    private EditText etPassword;
    /**
     * Created in initParms with this fragment as its ILoginOperator, so it is ready before
     * initView wires the login button that uses it.
     */
    private LoginPresenter loginPresenter;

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
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void initView(View view) {
        etAccount = (EditText) view.findViewById(R.id.et_account);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        View btnGetCode = view.findViewById(R.id.btn_get_code);
        View layoutForgetPassword = view.findViewById(R.id.layout_forget_password);
        TextView tvPactLink = (TextView) view.findViewById(R.id.tv_pact_link);

        btnGetCode.setVisibility(View.GONE);
        layoutForgetPassword.setVisibility(View.VISIBLE);
        etAccount.setHint(getString(R.string.login_mobileHint));
        // The phone input type matches the mobile-number pattern that doLogin checks.
        etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        etPassword.setHint("请输入密码");
        // The text class combined with the password variation masks the typed characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Two spans in order, grey for the title resource and red for the link resource.
        String template = "<font color=\"#83858c\">%s</font><font color=\"#E61E4B\">%s</font>";
        tvPactLink.setText(Html.fromHtml(String.format(template,
                getResources().getString(R.string.login_with_mobile_pact_title),
                getResources().getString(R.string.signup_pact_link))));
        // Opens the web page keyed "userService" through SkipUtils; the whole text view takes the
        // tap, not only the red span.
        tvPactLink.setOnClickListener(v -> SkipUtils.goWebActivity(mContext, false, true,
                "\u7b80\u9014\u7528\u6237\u534f\u8bae", 0, "userService"));

        view.findViewById(R.id.btn_login).setOnClickListener(v -> doLogin());
        view.findViewById(R.id.tv_register).setOnClickListener(v ->
                startActivity(new Intent(mContext, SignUpActivity.class)));
        layoutForgetPassword.setOnClickListener(v ->
                startActivity(new Intent(mContext, FindPasswordStepOneActivity.class)));
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Checks the number and the password before asking the presenter.
     */
    void doLogin() {
        // The click is logged before validation, so rejected attempts are counted too.
        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_LOGIN_WITH_ACCOUNT);
        // The checks stop at the first failure and show one toast: an empty number, then a number
        // failing the MOBILEL pattern, then an empty password. Only input that passes all three
        // reaches the presenter.
        if (TextUtils.isEmpty(getAccount())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_mobile));
        } else if (!ToolRegex.regexk(getAccount(), ToolRegex.StringType.MOBILEL)) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_account_format));
        } else if (TextUtils.isEmpty(getPassword())) {
            ToolToast.showShort(getResources().getString(R.string.login_invalid_password));
        } else {
            loginPresenter.doLogin();
        }
    }

    @Override
    public String getAccount() {
        // The value is trimmed, so spaces around the number neither fail the pattern nor reach the
        // request or the posted result.
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // The password is not trimmed, so surrounding spaces count as part of it, and a password
        // of only spaces passes the empty check.
        return etPassword.getText().toString();
    }

    /**
     * 0: password login.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Password login sends no SMS code.
     */
    @Override
    public RCallback<CommonBean> getSmsCallback() {
        return null;
    }

    @Override
    public CommonSubscriber getSubscriber() {
        // Each call returns a new subscriber. In success, available() decides between a login and
        // a refusal from the server.
        return new CommonSubscriber<CommonBean>(mContext) {

            @Override
            public void success(CommonBean commonBen) {
                if (commonBen.available()) {
                    LoginResult result = (LoginResult) commonBen.getData();
                    // The trimmed account is set on the result before posting, so LoginEvent
                    // receivers get the number used to log in.
                    result.setAccount(getAccount());
                    Bus.getDefault().post(new LoginEvent(result));
                } else {
                    // The refusal toast is the failure text, a comma, then the server's message;
                    // String.valueOf prints a null message as "null" instead of throwing.
                    ToolToast.showShort(getResources().getString(R.string.login_failed).concat(",")
                            .concat(String.valueOf(commonBen.getErrorMessage())));
                }
            }

            @Override
            public void failure(String errorMessage) {
                // On this failure path the toast shows only the generic failure text, and
                // errorMessage is not shown.
                ToolToast.showShort(getResources().getString(R.string.login_failed));
            }
        };
    }
}
