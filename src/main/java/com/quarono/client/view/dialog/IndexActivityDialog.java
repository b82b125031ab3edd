/*
 * Shows a full-screen dialog holding a web view for an activity page and links that page to the
 * app. show() loads the configured url. The WebViewClient sends every navigation through
 * handleOverridingUrl and records the current page in pageUrl. Page scripts call
 * ActivityInterface, whose login, logout and share methods act only while pageUrl has the
 * configured url's host. Work that touches views is posted to the main-thread handler. withUrl and
 * withSwitch must be called before show(), because show() and dismiss() read both fields.
 */
package com.quarono.client.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.security.DES;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.LoginResult;
import com.quarono.client.bean.bus.ShareEntity;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexActivityDialog extends Dialog {

    private ProgressWebView webView;

    private ImageView ivClose, ivBack;

    private ImageView ivSwitch;

    private ViewGroup groupTitle;

    private View loadingView;

    /**
     * When false, handleLoading never changes the loading view, so it stays hidden. It is set
     * through setEnableloading.
     */
    private boolean enableLoading;

    /**
     * The activity address that show() loads. Its host is the reference for isSameHost, which
     * gates both the token header and the script bridge.
     */
    private String url;

    /**
     * volatile because the bridge methods read it on the WebView's script thread, while
     * onPageStarted writes it on the main thread.
     */
    private volatile String pageUrl;//当前页面地址，只有与活动地址同一主机的页面可以登录、退出和分享

    /**
     * Main-looper handler for work that must run on the UI thread. destroy() drops its pending
     * callbacks, including the delayed history clear queued by dismiss().
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageUrl = url;
            // The overlay is shown only when the configured url itself starts loading. Pages
            // reached from it load without covering the view.
            handleLoading(TextUtils.equals(url, IndexActivityDialog.this.url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handleLoading(false);
            // The back arrow is offered only while there is web history to return to. show() hides
            // it again for each fresh load.
            if (view.canGoBack()) {
                ivBack.setVisibility(View.VISIBLE);
            } else {
                ivBack.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 21 and later this variant receives the request, and both variants share one
            // routing method.
            return handleOverridingUrl(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On API 23 and later this callback also reports failed sub-resource requests, so the
            // toast can appear while the main page still loads.
            ToolToast.showShort("加载失败，请退出本页面，再重新进入。");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverridingUrl(view, url);
        }
    };

    public IndexActivityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The cast throws for a context that is not an AppCompatActivity. The exception is only
        // logged, and the dialog then has no owner activity, which the share and login paths read.
        try {
            setOwnerActivity((AppCompatActivity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called from the constructor so that all views exist before any builder call or show().
        init(context);
    }

    public IndexActivityDialog(@NonNull Context context) {
        this(context, R.style.Dialog_ActivityPrompt);
    }

    private void init(Context context) {
        // The decor view is passed only to supply layout params (attach is false). The view is set
        // as content further down.
        ViewGroup mView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_float_activity, (ViewGroup)
                getWindow().getDecorView(), false);
        groupTitle = (ViewGroup) mView.findViewById(R.id.group_title);
        ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        ivBack = (ImageView) mView.findViewById(R.id.ivBack);
        webView = (ProgressWebView) mView.findViewById(R.id.webActivity);
        // Transparent background so the dialog theme shows behind the page.
        webView.setBackgroundColor(0);
        webView.setBackgroundResource(R.color.transparent);
        loadingView = mView.findViewById(R.id.loadingStateRelativeLayout);
        loadingView.setVisibility(View.GONE);
        // Exposes ActivityInterface to page scripts under the name "activityInterface". Its
        // methods are called on a background thread, not the main thread.
        webView.addJavascriptInterface(new ActivityInterface(), "activityInterface");
        webView.setWebViewClient(mWebViewClient);
        setContentView(mView);
        Window window = getWindow();
        // Stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reuses onBackPressed, so a tap steps back through web history first and closes
                // the dialog only when none is left.
                onBackPressed();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // By default, touches outside do not close the dialog. enableCanceledOnTouchOutside can
        // change this.
        setCanceledOnTouchOutside(false);
    }

    public IndexActivityDialog enableCanceledOnTouchOutside(boolean enable) {
        setCanceledOnTouchOutside(enable);
        return this;
    }

    public IndexActivityDialog withUrl(String url) {
        this.url = url;
        return this;
    }

    public IndexActivityDialog withSwitch(ImageView imageView) {
        this.ivSwitch = imageView;
        return this;
    }

    public IndexActivityDialog setEnableloading(boolean enable) {
        this.enableLoading = enable;
        return this;
    }

    /**
     * Tears the web view down for good. It cancels the dialog if it is showing, which queues a
     * history clear through dismiss(). It then detaches the view, stops and clears it, and removes
     * that queued work before calling WebView.destroy(). After this the web view cannot be loaded
     * again.
     */
    public void destroy() {
        if (isShowing()) {
            cancel();
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            handler.removeCallbacksAndMessages(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Hides with INVISIBLE, so the layout keeps its space. dismiss() uses GONE instead.
     */
    private void handleLoading(boolean show) {
        if (loadingView != null && enableLoading) {
            loadingView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Clears history 50 ms later on the main handler rather than at once. destroy() removes this
     * runnable if it has not yet run.
     */
    private void clearHistory() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        }, 50);
    }

    /**
     * Stops and clears the page and queues a history clear, so the next show() starts with no back
     * stack. The switch image that show() hid is made visible again after the dialog closes.
     */
    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            clearHistory();
        }
        super.dismiss();
        ivSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        ivSwitch.setVisibility(View.GONE);
        if (webView != null) {
            loadUrl(webView, url);
            ivBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links inside the page, two back presses step back to
        // the first page and a third closes the dialog.
        if (!checkCanGoBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when it used the press to go back one page in the web view.
     */
    private boolean checkCanGoBack() {
        boolean handled = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    /**
     * Receives a DES-encrypted payload from the page. It decrypts it and splits it on the literal
     * "hotSpring" into mobile, type and password, in that order. It then sends a signed login
     * request on the io scheduler and handles the result on the main thread.
     */
    private void doLoginBackground(String loginInfo) {
        if (TextUtils.isEmpty(loginInfo))
            return;
        try {
            // If decryption throws, the exception is logged and the undecrypted input goes on to
            // the separator check.
            loginInfo = DES.decrypt("YOUR_DES_KEY", loginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(loginInfo) || !loginInfo.contains("hotSpring"))
            return;
        // For example, three parts joined by "hotSpring" give info.length 3. Fewer parts return
        // without a request, and parts after the third are ignored.
        final String[] info = loginInfo.split("hotSpring");
        if (info.length < 3)
            return;
        //mobile 登录账号， type 用户类型，passwd 用户密码，sign 接口验证
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", info[0]);
        map.put("type", info[1]);
        map.put("passwd", info[2]);
        // The signature is computed over the three fields already in the map, before "sign" itself
        // is added.
        map.put("sign", SignUtil.getMd5Sign("user/login", false, map));
        RetrofitApi.getInstance().create(IMain.class)
                .doLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<LoginResult>>(getOwnerActivity(), false) {
                    @Override
                    public void success(CommonBean<LoginResult> bean) {
                        if (bean.available()) {
                            LoginResult loginResult = bean.getData();
                            String oldToken = QuaronoApp.getInstance().getToken();
                            // The account is taken from the page payload, not from the server
                            // response.
                            loginResult.setAccount(info[0]);
                            // The login event is raised only when no token was stored or the
                            // server returned a different one. Logging in again with the same
                            // session does not fire it twice.
                            if (TextUtils.isEmpty(oldToken) || !TextUtils.equals(loginResult.getToken(), oldToken)) {
                                QuaronoApp.getInstance().onLoginSuccessEvent(new LoginEvent(loginResult));
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                    }
                });
    }

    private void doLogoutBackground() {//退出登录操作
        // Nothing is sent when no user is logged in. Local user data is cleared only after the
        // server reports success, and failures leave it as is.
        if (QuaronoApp.getInstance().hasLogged()) {
            HashMap<String, Object> map = new HashMap<>();
            // The signature covers an empty map, because "sign" is its only entry.
            map.put("sign", SignUtil.getMd5Sign("user/loginOut", true, map));
            RetrofitApi.getInstance()
                    .create(IMain.class)
                    .logOut(map)
                    .enqueue(
                            new RCallback<CommonBean>(getOwnerActivity()) {
                                @Override
                                public void success(CommonBean commonBean) {
                                    if (commonBean.available()) {
                                        QuaronoApp.getInstance().clearUserInfo();
                                    }
                                }

                                @Override
                                public void failure(String errorMessage) {

                                }
                            }
                    );
        }
    }

    /**
     * Parses the page's JSON and acts only on action "share". Its "param" value, itself a JSON
     * string, becomes a map for showShare. A parse error is caught and logged, so a malformed
     * message does nothing.
     */
    private void doShareOnUi(final String shareInfo) {
        if (TextUtils.isEmpty(shareInfo))
            return;
        try {
            JSONObject jsonObject = new JSONObject(shareInfo);
            String action = jsonObject.optString("action");
            // optString returns an empty string for a missing key, so the switch never receives
            // null and simply matches no case.
            switch (action) {
                case "share":
                    HashMap<String, String> param = Utils.jsonToMap(jsonObject.optString("param"));
                    showShare(param);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showShare(Map<String, String> param) {
        // Shows the share dialog only when "isShare" is exactly the string "true".
        if (param != null && TextUtils.equals("true", param.get("isShare"))) {
            create(param).show();
        }
    }

    private void showShare(ShareEntity param) {
        if (param != null && param.isShare()) {
            create(param).show();
        }
    }

    /**
     * Maps the page keys title, content, pic and link onto the ShareDialog fields. A missing key
     * passes null.
     */
    private ShareDialog create(Map<String, String> param) {
        return new ShareDialog((AppCompatActivity) getOwnerActivity(), R.style.Dialog_FS)
                .withTitle(param.get("title"))
                .withFeature(param.get("content"))
                .withPic(param.get("pic"))
                .withUrl(param.get("link"));
    }

    private ShareDialog create(ShareEntity param) {
        return new ShareDialog((AppCompatActivity) getOwnerActivity(), R.style.Dialog_FS)
                .withTitle(param.getTitle())
                .withFeature(param.getContentText())
                .withPic(param.getImage())
                .withUrl(param.getLink());
    }

    /**
     * html中有按钮，可点击跳转到公司指定的页面
     */
    private boolean handleOverridingUrl(WebView view, String url) {
        // Returns true in every case, so the WebView never navigates by itself. The app-scheme
        // check comes first and uses contains, so a link carrying that scheme anywhere is opened
        // as an app screen.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("quarono://app/")) {
                view.stopLoading();
                Intent intent = SkipUtils.getPushIntent(getContext(), url);
                if (intent != null) {
                    getContext().startActivity(intent);
                }
            } else if (url.startsWith("http") || url.startsWith("https")) {
                // Web links are reloaded through loadUrl so that pages on the same host get the
                // token header.
                loadUrl(view, url);
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                getContext().startActivity(intent);
            }
        }
        return true;
    }

    /**
     * 加载url，携带token
     */
    private synchronized void loadUrl(WebView webView, String url) {
        if (webView != null) {
            String token = QuaronoApp.getInstance().getToken();
            // The token is sent only to pages whose host matches the configured url, so other
            // sites load without it. The same happens when no user is logged in.
            if (TextUtils.isEmpty(token) || !isSameHost(url)) {
                webView.loadUrl(url);
            } else {
                Map<String, String> headers = new HashMap<>();
                headers.put("ACCESS-USER-TOKEN", token);
                webView.loadUrl(url, headers);
            }
        }
    }

    /**
     * Compares hosts without regard to case, so "Shop.Host" and "shop.host" match. It returns
     * false when either url is empty or the url has no host, as with a tel: url.
     */
    private boolean isSameHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(this.url).getHost());
    }

    /**
     * “js与android”的交互类<br>
     */
    private final class ActivityInterface {

        @JavascriptInterface
        public void onClose() {
            // cancel() is posted because dialog operations must run on the main thread.
            if (isShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                    }
                });
            }
        }

        /**
         * 后台登录操作
         */
        @JavascriptInterface
        public void doLogin(String loginInfo) {
            // Ignored unless the page currently showing is on the activity host, so other sites
            // cannot trigger a login.
            if (!isSameHost(pageUrl))
                return;
            doLoginBackground(loginInfo);
        }

        /**
         * 退出登录操作
         */
        @JavascriptInterface
        public void doLogout() {
            // Same host rule as doLogin, so only pages on the activity host can log the user out.
            if (!isSameHost(pageUrl))
                return;
            doLogoutBackground();
        }

        /**
         * 分享，在子线程中调用次方法的处理
         */
        @JavascriptInterface
        public void doShare(final String shareInfo) {
            if (!isSameHost(pageUrl))
                return;
            //子线程中，无法直接弹dialog
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doShareOnUi(shareInfo);
                }
            });
        }
    }

}
