/*
 * Runs the second password-recovery step, where the user types a new password twice and it is sent
 * along with the mobile number passed from step one. initParms reads that number from the intent.
 * resetPassword, which both the layout button and the title bar action reach, validates, hashes
 * and submits the passwords. On success it posts OnPasswordUpdateEvent, which step one listens
 * for, and then closes itself.
 */
package com.quarono.client.ui.usercenter.ui;

import android.content.Context;
import android.content.Intent;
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
import com.drivingassisstantHouse.library.tools.ViewUtils;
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
 * 找回密码第二步
 */
public class FindPasswordStepTwoActivity extends BaseTitleActivity {

    @Bind(R.id.et_reset_password)EditText etResetPassword;
    @Bind(R.id.et_reset_confirm_password)EditText etResetConfirmPassword;
    @Bind(R.id.btn_complete)Button btnComplete;

    /**
     * Set only from the intent extra in initParms, and stays null if that extra is absent.
     */
    private String mobile;

    @Override
    public int bindLayout() {
        // The title bar's right-hand action runs the same resetPassword as the complete button.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.reset_password), 0,0,R.string.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        mTitle.barRight2.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_reset_password;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        // This key must match the one step one puts in its intent.
        if (intent != null && intent.hasExtra("com.quarono.client.KEY_INTENT_DATA")){
            mobile = intent.getStringExtra("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    @OnClick(R.id.btn_complete) void resetPassword(){
        String pswd = etResetPassword.getText().toString();
        String pswdConfirm = etResetConfirmPassword.getText().toString();
        // Checks run in order: both fields filled, both at least six characters, then equal. For
        // example, "abc12" fails the length check before any match test.
        if (TextUtils.isEmpty(pswd) || TextUtils.isEmpty(pswdConfirm)){
            ToolToast.showShort(getResources().getString(R.string.login_invalid_password));
            return;
        }
        if (pswd.length()<6||pswdConfirm.length()<6){
            ToolToast.showShort(getString(R.string.invalid_password_length));
            return;
        }
        if (!TextUtils.equals(pswdConfirm,pswd)){
            ToolToast.showShort(getResources().getString(R.string.signup_invalid_password));
            return;
        }
        try {
            // Both values are hashed with MD5.encrypt32byte before sending, so the request carries
            // hashes instead of the typed text.
            pswd = MD5.encrypt32byte(pswd);
            pswdConfirm = MD5.encrypt32byte(pswdConfirm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("mobile",mobile);
        map.put("okPasswd",pswdConfirm);
        map.put("passwd",pswd);
        // The sign is built from mobile, okPasswd and passwd, which are already in the map, so it
        // is added last.
        map.put("sign",SignUtil.getMd5Sign("user/resetPwd",false,map));
        // The request runs on an IO thread and the callbacks run on the main thread, because
        // success shows toasts and closes the screen.
        RetrofitApi.getInstance().create(IMain.class)
                .resetPassword(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean>(this) {
            @Override
            public void success(CommonBean commonBen) {
                if (commonBen != null){
                    if (commonBen.available()){
                        ToolToast.showShort(getResources().getString(R.string.reset_password_success));
                        // Posting before onBackPressed lets the registered step-one screen back
                        // out too, so the user leaves both steps.
                        Bus.getDefault().post(new OnPasswordUpdateEvent());
                        onBackPressed();
                    } else if (!TextUtils.isEmpty(commonBen.getErrorMessage())){
                        ToolToast.showShort(getResources().getString(R.string.reset_password).
                                concat(getResources().getString(R.string.failure)).concat(",").concat(commonBen.getErrorMessage() == null ? "" : commonBen.getErrorMessage()));
                    } else {
                        ToolToast.showShort(getResources().getString(R.string.reset_password).concat(getResources().getString(R.string.failure)));
                    }
                } else {
                    ToolToast.showShort(getResources().getString(R.string.common_unknown_error));
                }

            }

            @Override
            public void failure(String errorMessage) {
                // Failures that CommonSubscriber reports show only the reset-failure text, with no
                // detail.
                ToolToast.showShort(getResources().getString(R.string.reset_password).concat(getResources().getString(R.string.failure)));
            }
        });
    }



    @Override
    public void initView(View view) {
        ViewUtils.SetTouchView(btnComplete);
        //输入框输入密码时密码不可见
        etResetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The confirm field masks input the same way as the first field, so neither shows the
        // typed characters.
        etResetConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void doBusiness(Context mContext) {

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
