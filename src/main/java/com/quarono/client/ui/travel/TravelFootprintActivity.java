/*
 * Shows a travel footprint page in a WebView and lets that page ask the app to share it. initParms
 * picks the record id and page address, and doBusiness loads the address plus "/" plus the id,
 * adding an AccessToken header only when the host matches the service base. Page scripts call
 * quarono.open with JSON. open passes it through baseHandler, handleMessage routes it to
 * handleJsCall, and a "share" action opens a ShareDialog. Back presses step through web history
 * first.
 */
package com.quarono.client.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.Bind;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.config.Constant;
import com.quarono.client.util.Utils;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.ProgressWebView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 行程足迹
 */
public class TravelFootprintActivity extends BaseTitleActivity {
    @Bind(R.id.layout_travel_nodes_root) ProgressView layoutTravelNodesRoot;
    @Bind(R.id.webTravelDetail) ProgressWebView webView;

    private long recordId;
    private String url;

    /**
     * Message code for messages that carry a JSON string from page script; open and handleMessage
     * must use the same value.
     */
    private final int HANDLE_JS_CALL_FLAG = 1024;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle title = new BaseTextStyleActivityTitle(this, "我的行程足迹", 0, 0, 0, null);
        title.setNavigationBackListener(this);
        addActivityHeader(title);
        return R.layout.fragment_travel_nodes_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing id falls back to -1, which doBusiness still appends, giving an address ending
        // in "/info/-1".
        recordId = parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1);
        url = parms.getString("com.quarono.client.KEY_INTENT_EXTRA");
        // isEmpty covers both a missing extra (null) and "", so either case uses the footmark info
        // page on the base service address.
        if (TextUtils.isEmpty(url)) {
            url = Constant.URL.URL_BASE_AVAILABLE + "/app/" + Constant.URL.SERVICE_VISION + "/user/footmark/info";
        }
    }

    @Override
    public void initView(View view) {
        // Page scripts reach InJavaScriptLocalObj as "quarono", e.g. quarono.open(json).
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "quarono");
    }

    @Override
    public void doBusiness(Context mContext) {
        // For recordId 42 and the default url this loads an address ending in
        // "/user/footmark/info/42".
        dataChange(url + "/" + recordId);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates inside the WebView while it has history; only when it can't go back does
        // the activity handle the key itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_JS_CALL_FLAG:
                // obj is the non-empty JSON string posted by InJavaScriptLocalObj.open.
                handleJsCall((String) msg.obj);
                break;
            default:
                break;
        }
    }

    private void handleJsCall(String jsInfo) {
        try {
            // The expected shape is {"action":"share","param":"..."}, where param is itself a JSON
            // string turned into a map. optString yields "" for a missing key, so an absent action
            // matches no case and does nothing; malformed JSON lands in the catch and is only
            // printed.
            JSONObject jsonObject = new JSONObject(jsInfo);
            String action = jsonObject.optString("action");
            String params = jsonObject.optString("param");
            HashMap<String, String> paramsMap = Utils.jsonToMap(params);
            switch (action) {
                case "share":
                    showShare(paramsMap);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShare(final Map<String, String> params) {
        // The dialog opens only when param held isShare equal to the string "true";
        // TextUtils.equals also copes with a missing key.
        if (params != null && TextUtils.equals("true", params.get("isShare"))) {
            ShareDialog dialog = create(params);
            dialog.show();
        }
    }

    private ShareDialog create(final Map<String, String> params) {
        // The map keys title, content, pic and link feed the dialog's title, feature text, picture
        // and link; a missing key passes null.
        return new ShareDialog(this, R.style.Dialog_FS)
                .withTitle(params.get("title"))
                .withFeature(params.get("content"))
                .withPic(params.get("pic"))
                .withNeedReport(true)
                .withUrl(params.get("link"));
    }

    private void dataChange(String url) {
        HashMap<String, String> headers = new HashMap<>();
        // The token goes only to pages on the service host, so a url on any other host is loaded
        // without it.
        if (isServiceHost(url)) {
            headers.put("AccessToken", QuaronoApp.getInstance().getToken());
        }
        webView.loadUrl(url, headers);
        // Content is shown as soon as loading starts, not when the page finishes.
        layoutTravelNodesRoot.showContent();
    }

    private boolean isServiceHost(String target) {
        // Hosts are compared without regard to case; a url with no host gives null and counts as
        // no match.
        String baseHost = Uri.parse(String.valueOf(Constant.URL.URL_BASE_AVAILABLE)).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && targetHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    private void showError() {
        Utils.showError(layoutTravelNodesRoot, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI also receives each activity result after the base class, which it uses to
        // complete shares that return from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void open(String info) {
            // Null or empty input is dropped. JavaScript interface calls run on a WebView
            // background thread, so the string is sent through baseHandler instead of being
            // handled here.
            if (!TextUtils.isEmpty(info)) {
                baseHandler.obtainMessage(HANDLE_JS_CALL_FLAG, info).sendToTarget();
            }
        }
    }
}
