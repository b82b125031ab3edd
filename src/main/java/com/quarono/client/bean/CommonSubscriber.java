/*
 * Base subscriber for service calls whose results extend BaseBean. It can show a progress dialog
 * tied to the calling screen. Each non-null result goes through token and error-code checks before
 * success. Each error becomes a user-facing message passed to failure(String). The lifecycle
 * methods are final, so subclasses supply only success and failure(String). The dialog is shown in
 * onStart and dismissed in onCompleted or onError. Results and messages reach the subclass only
 * while checkCanceled reports false.
 */
package com.quarono.client.bean;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.support.annotation.NonNull;
import android.view.View;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.util.ErrorUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.lib.apicontrol.SSubscriber;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T extends BaseBean> extends SSubscriber<T> {
    /**
     * 是否显示进度条
     */
    private boolean showLoading;
    /**
     * Created only when showLoading is true; otherwise it stays null and every dialog call is
     * guarded by showLoading.
     */
    private CustomProgressDialog dialog;

    public CommonSubscriber(@NonNull Object o) {
        this(o, true);
    }

    /**
     * The caller's type picks the Activity that owns the dialog. A View's or Dialog's context is
     * cast to Activity, so a non-Activity context throws ClassCastException. With showLoading
     * false, this constructor accepts any object.
     */
    public CommonSubscriber(Object o, boolean showLoading) {
        super(o);
        this.showLoading = showLoading;
        if (showLoading) {
            if (o instanceof Activity) {
                dialog = new CustomProgressDialog((Activity) o);
            } else if (o instanceof Fragment) {
                dialog = new CustomProgressDialog(((Fragment) o).getActivity());
            } else if (o instanceof android.support.v4.app.Fragment) {
                dialog = new CustomProgressDialog(((android.support.v4.app.Fragment) o).getActivity());
            } else if (o instanceof View) {
                dialog = new CustomProgressDialog((Activity) ((View) o).getContext());
            } else if (o instanceof Dialog) {
                dialog = new CustomProgressDialog((Activity) ((Dialog) o).getContext());
            } else {
                throw new IllegalArgumentException("not support type");
            }
        }
    }

    /**
     * Final, so the dialog is always shown before any result arrives.
     */
    @Override public final void onStart() {
        super.onStart();
        if (showLoading) {
            dialog.show();
        }
    }

    @SuppressWarnings(value = "all")
    @Override public final void onNext(T t) {
        // A null result does not reach success; it is routed to onError as an
        // IllegalStateException. That type is not IllegalArgumentException, so the user sees the
        // default unknown-error message.
        if (null != t) {
            boolean error = ErrorUtil.isTokenError(t.getErrorCode());
            // A token error shows the server message and goes back to login. It does not return,
            // so the checks below still run.
            if (error) {
                ToolToast.showShort(t.getErrorMessage());
                QuaronoApp.getInstance().backToLogin();
            }
            if (!checkCanceled()) {
                // Both listed error codes open the error screen through handleErrorCode, and
                // success is still called afterwards with the same result.
                if (ErrorUtil.checkIsOffTheShelf(t.getErrorCode()) ||
                        ErrorUtil.checkIsSellOnAppClient(t.getErrorCode())) {
                    handleErrorCode(t);
                }
                success(t);
            }
        } else {
            onError(new IllegalStateException("service return data is null"));
        }
    }

    @Override public final void onCompleted() {
        if (showLoading) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed before the message is built, so it closes even when the subscriber
     * was cancelled.
     */
    @Override public final void onError(Throwable e) {
        if (showLoading) {
            dialog.dismiss();
        }
        Utils.handleException(e);
        if (!checkCanceled()) {
            String msg = "未知错误";
            // Connectivity is checked first, so when offline the network message wins over every
            // exception type. UnknownHostException and SocketTimeoutException are both
            // IOExceptions, so they must be tested before the IOException branch. For example, a
            // timeout gets the timeout message rather than the generic connection one.
            if (!NetworkUtils.isConnectInternet(QuaronoApp.gainContext())) {
                msg = "网络未连接，请检查！";
            } else if (e instanceof UnknownHostException) {
                msg = "服务器连接失败！";
            } else if (e instanceof HttpException) {
                msg = "服务器错误！";
            } else if (e instanceof SocketTimeoutException) {
                msg = "服务器连接超时！";
            } else if (e instanceof IOException) {
                msg = "服务器连接失败！";
            } else if (e instanceof IllegalArgumentException) {
                msg = e.getMessage();
            }
            failure(msg);
        }
    }

    /**
     * 失败回调
     *
     * @param throwable
     */
    @Override
    public void failure(Throwable throwable) {
    }

    public abstract void failure(String errorMessage);

    /**
     * Overridable hook; by default it opens the error activity chosen by the result's error code.
     */
    public void handleErrorCode(BaseBean bean) {
        SkipUtils.toErrorActivity(bean.getErrorCode());
    }
}
