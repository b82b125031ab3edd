/*
 * Lets the user change the account password through three masked fields and a complete button that
 * runs resetPassword. resetPassword checks the input locally, MD5-hashes the old, new and
 * confirmation values, and signs the parameter map. It then sends the map through
 * IMain.changePassword. The request runs on an IO thread and its result comes back on the main
 * thread. There, success shows a toast, posts OnPasswordUpdateEvent on the default bus and closes
 * the screen.
 */
package com.quarono.client.ui.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.security.MD5;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.OnPasswordUpdateEvent;
import com.quarono.client.point.IMain;
import com.quarono.client.util.SignUtil;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：修改密码
 */

public class UpdatePasswordActivity extends BaseTitleActivity {

    @Bind(R.id.et_reset_password)
    EditText etResetPassword;
    @Bind(R.id.et_reset_confirm_password)
    EditText etResetConfirmPassword;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;

    @Override
    public int bindLayout() {
        // UpdatePropertyActivity passes a save text and a listener in the fifth and sixth places;
        // this title gets 0 and null there, so it has no right-hand action, and back navigation
        // goes through setNavigationBackListener.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.change_password), 0, 0,
                0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_update_password;
    }

    @Override
    public void initView(View view) {
        // Setting the input type in code masks all three fields as password text whatever the
        // layout declares.
        etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etResetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etResetConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void initParms(Bundle parms) {
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Checks stop at the first failure, in this order: empty old password, empty new or
     * confirmation, length, then equality. For example new "abc" with confirm "abcdef" fails on
     * length before the mismatch is checked.
     */
    @OnClick(R.id.btn_complete)
        //重新设置密码
    void resetPassword() {
        String oldPwd = etOldPassword.getText().toString();
        String newPwd = etResetPassword.getText().toString();
        String confirmPwd = etResetConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToolToast.showShort(getResources()
                    .getString(R.string.old_invalid_password));
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            ToolToast.showShort(getResources()
                    .getString(R.string.login_invalid_password));
        } else {
            // Both new values need at least six characters; a five-character value such as "abcde"
            // reaches the minimum-length toast.
            if (newPwd.length() >= 6 && confirmPwd.length() >= 6) {
                if (!TextUtils.equals(confirmPwd, newPwd)) {
                    ToolToast.showShort(getResources().getString(R.string.signup_invalid_password));
                } else {
                    try {
                        // The confirmation is hashed as well, so okPasswd, oldPasswd and newPasswd
                        // all go out as hashes.
                        oldPwd = MD5.encrypt32byte(oldPwd);
                        confirmPwd = MD5.encrypt32byte(confirmPwd);
                        newPwd = MD5.encrypt32byte(newPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("okPasswd", confirmPwd);
                    params.put("oldPasswd", oldPwd);
                    params.put("newPasswd", newPwd);
                    // The signature is computed over the three password entries before sign is put
                    // in the map, so sign is not part of its own input.
                    String sign = SignUtil.getMd5Sign("user/changePwd", true, params);
                    params.put("sign", sign);
                    // subscribeOn moves the network call to an IO thread, while observeOn delivers
                    // success or failure on the main thread, where the toasts and onBackPressed
                    // must run.
                    RetrofitApi.getInstance().create(IMain.class)
                            .changePassword(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(new CommonSubscriber<CommonBean>(this) {
                        @Override
                        public void success(CommonBean commonBen) {
                            if (commonBen != null) {
                                if (commonBen.available()) {
                                    ToolToast.showShort(UpdatePasswordActivity.this.getString(R.string.change_password_success));
                                    // The event is posted before the screen closes so bus
                                    // subscribers can react to the changed password.
                                    Bus.getDefault().post(new OnPasswordUpdateEvent());
                                    UpdatePasswordActivity.this.onBackPressed();
                                } else {
                                    // Joins the change-password title, the failure word, a comma
                                    // and the server's error text; a null error message becomes an
                                    // empty string, leaving a trailing comma.
                                    ToolToast.showShort(UpdatePasswordActivity.this.getResources()
                                            .getString(R.string.change_password)
                                            .concat(UpdatePasswordActivity.this.getResources().getString(R.string.failure))
                                            .concat(",").concat(commonBen.getErrorMessage() == null ? "" : commonBen.getErrorMessage()));
                                }
                            } else {
                                ToolToast.showShort(UpdatePasswordActivity.this.getResources().getString(R.string.common_unknown_error));
                            }
                        }

                        @Override
                        public void failure(String errorMessage) {
                            // errorMessage is not shown; the user sees only the change-password
                            // title followed by the failure word.
                            ToolToast.showShort(UpdatePasswordActivity.this.getResources()
                                    .getString(R.string.change_password)
                                    .concat(UpdatePasswordActivity.this.getResources().getString(R.string.failure)));
                        }
                    });

                }
            } else {
                ToolToast.showShort("密码最小长度为6");
            }

        }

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
}
