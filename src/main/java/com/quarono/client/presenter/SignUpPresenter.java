/*
 * Sends the sign-up SMS-code and registration requests using values read from the ISignUpModel
 * given at construction. getSmsCode hands its signed body to Utils.getSmsCode. doSignUp posts
 * through an RxJava Observable, works on the io scheduler and reports to the model's subscriber on
 * the main thread.
 */
package com.quarono.client.presenter;

import com.drivingassisstantHouse.library.tools.security.MD5;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.model.ISignUpModel;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpPresenter {

    private ISignUpModel mModel;

    public SignUpPresenter(ISignUpModel model) {
        mModel = model;
    }

    public void getSmsCode() {
        String mobile = mModel.getMobile();
        RCallback<CommonBean> callback = mModel.getSmsCallback();

        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("type", 1);
        // getTimeInMillis returns epoch milliseconds, which do not depend on the CHINA locale. The
        // value is put before signing, so it is part of the signed body.
        body.put("timeStamp", Calendar.getInstance(Locale.CHINA).getTimeInMillis());
        String sign = SignUtil.getMd5Sign("user/smsCode", false, body);
        body.put("sign", sign);
        Utils.getSmsCode(body, callback);
    }

    public void doSignUp() {
        String mobile = mModel.getMobile();
        String passWord = mModel.getPassword();
        String confirmPWD = mModel.getConfirmPassword();
        String authCode = mModel.getCode();
        CommonSubscriber subscriber = mModel.getSubscriber();

        // Both the password and its confirmation are hashed, so both are sent as digests. If
        // encrypt32byte throws, the trace is printed and any value not yet hashed is sent as
        // entered.
        try {
            passWord = MD5.encrypt32byte(passWord);
            confirmPWD = MD5.encrypt32byte(confirmPWD);
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("code", authCode);
        body.put("okPasswd", confirmPWD);
        body.put("passwd", passWord);
        body.put("timeStamp", Calendar.getInstance(Locale.CHINA).getTimeInMillis());
        String sign = SignUtil.getMd5Sign("user/register", false, body);
        body.put("sign", sign);
        RetrofitApi.getInstance().create(IMain.class)
                .doRegist(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
