/*
 * Shows either a web address or a string of HTML in a ProgressWebView, chosen by Intent extras.
 * initParms reads the title, content type and content from the Intent, adds a title bar only when
 * a title was passed, and links the web view to this activity. initView then loads the content
 * using the type and uri that initParms stored, and registers this activity to receive page
 * titles. The Back key first steps back through the page history and then leaves through
 * mOperation. File picks started from the page return through onActivityResult, which hands them
 * to the chrome client's pending callbacks.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.view.web.MediaUtility;
import com.quarono.client.widget.ProgressWebView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Web显示界面
 *
 */
public class WebActivity extends BaseTitleActivity implements ProgressWebView.OnTitleReceiveCallback {

    /**
     * 当前是URI类型
     */
    public static final int TYPE_URL = 0;

    /**
     * 当前是HTML类型
     */
    public static final int TYPE_HTML = 1;

    /**
     * 要加载的URL或HTML代码的Intent标记
     */
    public static final String WEB_URL = WebActivity.class.getName().concat("web_url");

    /**
     * 真实展示内容的是网络URI还是HTML代码
     */
    public static final String WEB_TYPE = WebActivity.class.getName().concat("web_type");

    /**
     * 标题的Intent标记
     */
    public static final String WEB_TITLE = WebActivity.class.getName().concat("we_title");

    /**
     * 关闭方式的Intent标记
     */
    public static final String WEB_CLOSE_TYPE = WebActivity.class.getName().concat("we_close_type");

    /**
     * Set by the binder; loadUrl, loadDataWithBaseURL, the back history and the permission results
     * all go through this view.
     */
    @Bind(R.id.advert_detail_webview)
    ProgressWebView webView;

    @Bind(R.id.tv_close)
    TextView tvClose;

    private String title;
    /**
     * Defaults to 0, which equals TYPE_URL, so content loads as an address when the Intent carries
     * no WEB_TYPE extra.
     */
    private int type;
    /**
     * Holds either the address to load or the HTML markup itself, depending on type; stays null
     * when WEB_URL is not supplied.
     */
    private String uri;

    /**
     * Passed as the second argument to mOperation.finishActivity whenever onBackPressed runs.
     */
    private static final int closeType = 3;

    /**
     * Taken from webView in initParms; onActivityResult reads and clears its pending file
     * callbacks, so it must be set before a file pick returns.
     */
    public ProgressWebView.JTWebChromeClient mOpenFileWebChromeClient;

    @Override
    public int bindLayout() {
        return R.layout.activity_advert_detail;
    }

    /**
     * Routes a view click to onBackPressed, so closing from a view behaves the same as pressing
     * Back.
     */
    public void close(View view){
        onBackPressed();
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one keeps the field's default: null
        // for the strings, 0 for type.
        if (intent != null){
            if (intent.hasExtra(WEB_TITLE)){
                title = intent.getStringExtra(WEB_TITLE);
            }
            if (intent.hasExtra(WEB_TYPE)){
                type = intent.getIntExtra(WEB_TYPE,TYPE_URL);
            }
            if (intent.hasExtra(WEB_URL)){
                uri = intent.getStringExtra(WEB_URL);
            }

        }

        // The header is added only for a non-empty title; with no title, no toolbar becomes the
        // action bar and no up arrow is shown.
        if (!TextUtils.isEmpty(title)){
            BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, title,0,0,0, null);
            addActivityHeader(mTitle);
            setSupportActionBar(mTitle.getToolbar());
            if(getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webView.setActivity(this);
        // Keeps the web view's chrome client so that onActivityResult can deliver the picked file
        // to it.
        mOpenFileWebChromeClient = webView.getWebChromeClient();
    }

    @Override
    public void initView(View view) {
        // Any type other than TYPE_URL is treated as HTML; for example, WEB_TYPE values 1 and 5
        // both reach loadDataWithBaseURL.
        if (type == TYPE_URL){
            webView.loadUrl(uri);
        }else {
            // With a null base URL, the HTML is rendered directly from the string as UTF-8
            // text/html.
            webView.loadDataWithBaseURL(null, uri, "text/html", "utf-8", null);
        }
        webView.setCallback(this);
    }

    @Override
    public void doBusiness(Context mContext) { }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        if(webView != null)
            webView.destroy();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        // Back does not call the default behaviour; the screen is closed only through
        // mOperation.finishActivity.
        mOperation.finishActivity(this,closeType,0,null);
    }


    @Override
    public void onTitleReceived(String title) {
        // Replaces the activity title with the title the loaded page reports.
        setTitle(title);
    }

    /**
     * PermissionGen calls one of these two methods for request code 202, depending on the outcome;
     * each one only forwards the outcome to the web view.
     */
    @PermissionFail(requestCode = 202)
    public void requestSdCarderaFail(){
        webView.requestSdCarderaFail();
    }

    @PermissionSuccess(requestCode = 202)
    public void requestSdCardSuccess(){
        webView.requestSdCardSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is first passed to UMShareAPI, so results of the share SDK's own requests
        // are handled whatever their code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode,intent);
        // Only request code 1 is handled as a file pick; other codes go only to the share API.
        if (requestCode == 1) {
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                // -1 is Activity.RESULT_OK; a cancelled pick or an empty Intent gives null. For
                // example, resultCode 0 leads to the toast and onReceiveValue(null).
                Uri result = intent == null || resultCode != -1 ? null : intent.getData();
                if (result != null) {
                    // Turns the content Uri into a file path and then into a file Uri, so the page
                    // receives a file: address.
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    ToolToast.showShort("未选取到图片");
                    // Answering with null still completes the pending request, so the page's file
                    // input is not left waiting.
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            // The single-Uri callback and the Uri-array callback are checked separately; whichever
            // one is set gets the result in its own form.
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                Uri result = intent == null || resultCode != -1 ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    ToolToast.showShort("未选取到图片");
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared after every code-1 result, so a single pick answers a
            // pending request at most once.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, Back moves back one page and consumes the key; only with
        // no history left does it fall through to normal key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
