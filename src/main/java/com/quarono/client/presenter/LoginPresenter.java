/*
 * Builds and sends login and login SMS-code requests from values read off the ILoginOperator
 * supplied at construction. doLogin posts through an RxJava Observable to the operator's
 * subscriber. doGetLoginSmsCode hands its signed body to Utils.getSmsCode with the operator's
 * callback.
 */
package com.quarono.client.presenter;

import com.drivingassisstantHouse.library.tools.security.MD5;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.model.ILoginOperator;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter {
    ILoginOperator mOperate;

    public LoginPresenter(ILoginOperator operate) {
        mOperate = operate;
    }

    public void doLogin() {
        int type = mOperate.getType();
        String mobile = mOperate.getAccount();
        String passWord = mOperate.getPassword();
        CommonSubscriber subscriber = mOperate.getSubscriber();

        // 密码登录时提交密码的MD5值
        if (type == 0) {
            try {
                passWord = MD5.encrypt32byte(passWord);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("type", type);
        body.put("passwd", passWord);

        String sign = SignUtil.getMd5Sign("user/login", false, body);
        body.put("sign", sign);
        // The request runs on the io scheduler, and the subscriber is called back on the Android
        // main thread.
        RetrofitApi.getInstance().create(IMain.class)
                .doLogin(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public void doGetLoginSmsCode() {

        String mobile = mOperate.getAccount();
        RCallback<CommonBean> callback = mOperate.getSmsCallback();

        HashMap<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        // Uses type 0 here, where sign-up requests its code with type 1 and a timestamp.
        body.put("type", 0);
        String sign = SignUtil.getMd5Sign("user/smsCode", false, body);
        body.put("sign", sign);
        Utils.getSmsCode(body, callback);
    }
}
