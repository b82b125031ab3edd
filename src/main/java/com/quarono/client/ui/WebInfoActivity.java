/*
 * Hosts a web page in a ProgressWebView with an optional share icon, and routes the page's links,
 * script calls, full-screen views and file picks back into the app. initParms reads the share, uri
 * and type extras, builds the title bar, installs the link handler and a script bridge named
 * quarono, then loads either an address or raw HTML. Script calls reach the UI thread as
 * baseHandler messages and can end in showShare. Full-screen views move between the web view and
 * customViewContainer, with customView marking that state. onActivityResult returns picked files
 * to the chrome client's pending callbacks.
 */
package com.quarono.client.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.bus.ShareEntity;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.view.web.MediaUtility;
import com.quarono.client.widget.ProgressWebView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

public class WebInfoActivity extends BaseTitleActivity implements View.OnClickListener, ProgressWebView.OnTitleReceiveCallback {
    /**
     * Links with this prefix are not loaded. SkipUtils.getPushIntent turns them into in-app
     * screens.
     */
    private static final String SIMPLE_TOUR_SCHEME = "quarono://app/";
    @Bind(R.id.group_full_container)
    ViewGroup customViewContainer;
    @Bind(R.id.web_awi_web)
    ProgressWebView webAwiWeb;
    private BaseIconStyleTitle mTile;
    /**
     * Kept so onHideCustomView can tell the web view that full-screen mode has ended.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null exactly while a full-screen view is shown; inCustomView tests this.
     */
    private View customView;
    /**
     * Taken from the web view. Its pending file-chooser callbacks are completed and cleared in
     * onActivityResult.
     */
    public ProgressWebView.JTWebChromeClient mOpenFileWebChromeClient;
    /**
     * The what value used by the script bridge. handleMessage ignores any other value.
     */
    private final int HANDLE_JS_CALL_FLAG = 1024;
    /**
     * Share data from the share extra. It is null when that extra is absent.
     */
    private ShareEntity shareMap;

    @Override
    public int bindLayout() {
        return R.layout.activity_web_info;
    }

    @Override
    public void initParms(Bundle parms) {
        if (getIntent().hasExtra("share")) {
            shareMap = (ShareEntity) getIntent().getSerializableExtra("share");
        }
        // The share icon appears, and gets onClick as its listener, only when the extra exists and
        // isShare() is true. Otherwise 0 is passed as the icon.
        mTile = new BaseIconStyleTitle(this, "", "", shareMap != null && shareMap.isShare() ?
                R.drawable.share_icon : 0);
        mTile.setTitleColor(R.color.sip_gray_dark2);
        mTile.setNavigationBackListener(this);
        addActivityHeader(mTile);
        if (shareMap != null && shareMap.isShare()) {
            mTile.rightImgView2.setOnClickListener(this);
        }
        String uri = getIntent().getStringExtra("uri");
        // type 0, the default, treats uri as an address to load. Any other value treats it as HTML
        // markup.
        int type = getIntent().getIntExtra("type", 0);
        webAwiWeb.setActivity(this);
        mOpenFileWebChromeClient = webAwiWeb.getWebChromeClient();
        // Page script calls quarono.open(json), which InJavaScriptLocalObj handles.
        webAwiWeb.addJavascriptInterface(new InJavaScriptLocalObj(), "quarono");
        // Both overloads delegate to handleOverridingUrl, so links are handled the same whichever
        // one the system calls.
        webAwiWeb.setWebViewClient(new WebViewClient() {
            @TargetApi( Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleOverridingUrl(view, request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleOverridingUrl(view, url);
            }
        });
        if (type == 0) {
            webAwiWeb.loadUrl(uri);
        } else {
            // With a null base URL and history URL, the markup is loaded as UTF-8 HTML.
            webAwiWeb.loadDataWithBaseURL(null, uri, "text/html", "UTF-8", null);
        }

        // Page titles come back through this callback to onTitleReceived.
        webAwiWeb.setCallback(this);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {
        webAwiWeb.onResume();
        webAwiWeb.resumeTimers();
        // Landscape is kept if already set, for example by onShowCustomView. Any other orientation
        // is forced to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, which is why resume calls resumeTimers
        // again.
        webAwiWeb.onPause();
        webAwiWeb.pauseTimers();
    }

    @Override
    public void destroy() {
        // The full-screen view is removed and loading stopped before the clients are detached and
        // the web view destroyed. The field is then cleared so the destroyed view is not reused.
        customViewContainer.removeAllViews();
        webAwiWeb.stopLoading();
        VdsAgent.setWebChromeClient(webAwiWeb, null);
        webAwiWeb.setWebViewClient(null);
        webAwiWeb.destroy();
        webAwiWeb = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Script-bridge messages arrive here on the handler's thread, not the bridge thread.
        if (msg.what == HANDLE_JS_CALL_FLAG) {
            handleJsCall((String) msg.obj);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // showShare does nothing when shareMap is null or isShare() is false.
        showShare(shareMap);
    }

    @Override
    public void onTitleReceived(String title) {
        // An empty title, or one containing about:blank, falls back to the title extra and then to
        // a fixed default text. For example, raw HTML without a title shows the title extra.
        if (TextUtils.isEmpty(title) || title.contains("about:blank")) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                mTile.setTitleText(getIntent().getStringExtra("title"));
            } else {
                mTile.setTitleText("活动页");
            }
        } else {
            mTile.setTitleText(title);
        }

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Landscape and the hidden web view are set before the check below, so they also apply
        // when a full-screen view is already shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webAwiWeb.setVisibility(View.INVISIBLE);
        // Only one full-screen view is held. While one is shown, a new one is declined by
        // reporting it hidden at once.
        if (inCustomView()) {
            callback.onCustomViewHidden();
            return;
        }
        customViewContainer.addView(view);
        customView = view;
        customViewCallback = callback;
        customViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // When no full-screen view is held, there is nothing to undo and the call returns here.
        if (!inCustomView()) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);
        customViewContainer.removeView(customView);
        customView = null;
        customViewContainer.setVisibility(View.GONE);
        // Tells the web view full-screen mode has ended. The stored callback stays until the next
        // onShowCustomView replaces it.
        customViewCallback.onCustomViewHidden();
        webAwiWeb.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true for every URL, even an empty one, so the WebView never follows a link by
     * itself. App-scheme links open an in-app screen, or nothing when getPushIntent returns null.
     * A link such as tel:123 opens the dialer with that number. Every other URL is loaded into
     * this same view.
     */
    private boolean handleOverridingUrl(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(SIMPLE_TOUR_SCHEME)) {
                // Stops the web view from continuing with the app-scheme address before the in-app
                // screen opens.
                view.stopLoading();
                Intent intent = SkipUtils.getPushIntent(this, url);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                getContext().startActivity(intent);
            } else {
                view.loadUrl(url);
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen mode, then steps back in web history. Only when neither
        // applies does the base activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else if (webAwiWeb.canGoBack()) {
                webAwiWeb.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JavascriptInterface methods run on a WebView background thread. open therefore only posts
     * the JSON to baseHandler, and the UI work happens in handleMessage.
     */
    private final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void open(String json) {
            // Null or empty payloads are dropped without a message.
            if (!TextUtils.isEmpty(json)) {
                baseHandler.obtainMessage(HANDLE_JS_CALL_FLAG, json).sendToTarget();
            }
        }
    }

    /**
     * Used by the back key. It runs the chrome client's hide path and then sets portrait again.
     */
    public void hideCustomView() {
        mOpenFileWebChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Reads the action string and passes param, taken as text, to Utils.jsonToMap. Only the share
     * action does anything; other actions are ignored. Any exception is printed and swallowed, so
     * malformed JSON from the page has no visible effect.
     */
    private void handleJsCall(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String action = jsonObject.optString("action");
            HashMap<String, String> param = Utils.jsonToMap(jsonObject.optString("param"));
            switch (action) {
                case "share":
                    showShare(param);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShare(Map<String, String> param) {
        // The dialog opens only when the map's isShare value is exactly "true". A null map or any
        // other value does nothing.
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
     * Both create overloads build the same dialog from a title, content text, picture and link.
     * Those come from the entity's getters or from the map keys title, content, pic and link.
     */
    private ShareDialog create(ShareEntity param) {
        return new ShareDialog(this, R.style.Dialog_FS)
                .withTitle(param.getTitle())
                .withFeature(param.getContentText())
                .withPic(param.getImage())
                .withUrl(param.getLink());
    }

    private ShareDialog create(Map<String, String> param) {
        return new ShareDialog(this, R.style.Dialog_FS)
                .withTitle(param.get("title"))
                .withFeature(param.get("content"))
                .withPic(param.get("pic"))
                .withUrl(param.get("link"));
    }

    /**
     * Results for permission request code 202 are forwarded to the web view, which owns that
     * request.
     */
    @PermissionFail(requestCode = 202)
    public void requestSdCarderaFail() {
        webAwiWeb.requestSdCarderaFail();
    }

    @PermissionSuccess(requestCode = 202)
    public void requestSdCardSuccess() {
        webAwiWeb.requestSdCardSuccess();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every result goes to the share SDK first. Only request code 1 is then treated as a file
        // pick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        // Request code 1 completes whichever chooser callback is pending, the single-Uri one or
        // the array one. It passes the picked file resolved to a local path by MediaUtility, or
        // null when the result was not OK or had no data.
        if (requestCode == 1) {
            if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    ToolToast.showShort("未选取到图片");
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    ToolToast.showShort("未选取到图片");
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared so a finished chooser is not answered again by a later
            // result.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }
}
