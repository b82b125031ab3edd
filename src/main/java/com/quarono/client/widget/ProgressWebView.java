/*
 * Wraps WebView with four attribute-driven features: a thin top progress bar, JavaScript, title
 * forwarding and tap-to-preview on images. A single JTWebChromeClient drives the bar and forwards
 * title and fullscreen events to OnTitleReceiveCallback. The same client routes page file inputs
 * through a storage-permission request before launching a picker. The host activity must call
 * setActivity first. It must pass permission results to requestSdCardSuccess or
 * requestSdCarderaFail, and deliver the picker result through the callbacks stored on the client.
 * After every page load, injected script binds each image to a Java bridge that opens an image
 * preview activity.
 */
package com.quarono.client.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.quarono.client.R;
import com.quarono.client.util.SkipUtils;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 自定义进度条的WebView.
 */
public class ProgressWebView extends WebView {

    /**
     * Request code for the picker launched in doGetFile; the host's onActivityResult must match on
     * it.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    /**
     * Request code given to PermissionGen for the storage permission request.
     */
    public static final int REQUEST_PERMISSION_SDCARD = 202;
    // 进度条
    private ProgressBar progressbar;

    /**
     * Kept as a field so requestSdCarderaFail can complete and clear the file callbacks it holds.
     */
    private JTWebChromeClient webChromeClient;
    /**
     * Inflated on first use by getVideoLoadingProgressView and reused afterwards.
     */
    private View videoProgressView;
    /**
     * Whenever this is true, progressbar must be non-null, because onProgressChanged and
     * onScrollChanged use it without a null check.
     */
    private boolean enableProgress;
    private boolean javaScriptEnabled;
    private boolean enableCatchTitle;
    private boolean enableImageClick;
    private OnTitleReceiveCallback callback;

    /**
     * Null until setActivity; both the permission request and the picker launch use it.
     */
    private Activity mActivity;
    /**
     * Set to true once the storage permission is granted.
     */
    boolean hasPermission = false;

    /**
     * Covariant return type, so callers get the client with its public file callbacks.
     */
    @Override
    public JTWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @SuppressLint("AddJavascriptInterface")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index, so 0 to 3 must follow the order of the ProgressWebView
        // styleable; each defaults to true when absent. recycle releases the array after reading.
        TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.ProgressWebView);
        enableProgress = typedArray.getBoolean(0, true);
        javaScriptEnabled = typedArray.getBoolean(1, true);
        enableCatchTitle = typedArray.getBoolean(2, true);
        enableImageClick = typedArray.getBoolean(3, true);
        typedArray.recycle();

        if (enableProgress) {
            initProgressView(context);
        }

        // The same instance is stored and installed, so the field always refers to the client the
        // WebView calls.
        webChromeClient = new JTWebChromeClient();
        setWebChromeClient(webChromeClient);
        // 页面加载完成后给图片添加点击事件
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, because injected handlers are lost when a new
                // page replaces the document.
                addImageClickListener();
            }
        });

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Keeps child views such as the progress bar from taking focus away from the web content.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        WebSettings webSetting = getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setLoadsImagesAutomatically(true);
        // 允许 https 页面加载 http 图片等资源，不加载 http 脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content handling setting; it exists only from API 21 on, hence the version
            // check.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // File access stays on above, but pages loaded from file URLs cannot reach other
            // origins or other file URLs.
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
        }
        // 支持弹窗开启新页面
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // The initial value comes from the attribute; setJavaScriptEnabled can change it later.
        webSetting.setJavaScriptEnabled(javaScriptEnabled);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //开启H5（APPCache）缓存功能
        webSetting.setAppCacheEnabled(true);
        //开启定位功能
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(context.getFilesDir().getPath());
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        // Pages and resources are always fetched from the network, never from the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // TEXT_AUTOSIZING exists from API 19; older versions fall back to SINGLE_COLUMN.
        if (Build.VERSION.SDK_INT >= 19) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // 添加 user-agent
        webSetting.setUserAgentString(webSetting.getUserAgentString().concat("quarono-app-android version:v2.8.1"));
        // 添加图片点击切换
        if (enableImageClick) {
            // The bridge name must match window.onImageClickInterface in the script from
            // addImageClickListener. Both are gated by the same flag.
            addJavascriptInterface(new OnImageClickInterface(), "onImageClickInterface");
        }

    }

    /**
     * 初始化proess
     */
    private void initProgressView(Context context) {
        // Construct the ProgressBar
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A WebView is an AbsoluteLayout, so the bar is placed at (0,0), full width, with a height
        // of 2dp converted to pixels.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUnit.dipTopx(2), 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
    }

    public void setCallback(OnTitleReceiveCallback callback) {
        this.callback = callback;
    }

    /**
     * Enabling later creates the bar if it is missing. Disabling leaves the existing bar in place
     * but stops its updates and its scroll pinning.
     */
    public void setEnableProgress(boolean enableProgress) {
        this.enableProgress = enableProgress;
        if (enableProgress && progressbar == null) {
            initProgressView(getContext());
        }
    }

    /**
     * Updates both the stored flag and the live settings, so the change applies to the next script
     * run.
     */
    public void setJavaScriptEnabled(boolean javaScriptEnabled) {
        this.javaScriptEnabled = javaScriptEnabled;
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
    }

    /**
     * Asks for write storage with code 202 through mActivity. The outcome comes back via the host,
     * which should call requestSdCardSuccess or requestSdCarderaFail.
     */
    public void requestReadSdCard() {
        PermissionGen.with(mActivity)
                .addRequestCode(REQUEST_PERMISSION_SDCARD)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * Denied path: shows a toast, completes whichever file callback is pending with null, and
     * clears it. Only one of the two callbacks is set, depending on which chooser entry point the
     * page used.
     */
    public void requestSdCarderaFail() {
        ToolToast.showShort("读取SD卡失败，请先授予权限");
        if (webChromeClient.mFilePathCallback != null) {
            webChromeClient.mFilePathCallback.onReceiveValue(null);
            webChromeClient.mFilePathCallback = null;
        }
        if (webChromeClient.mFilePathCallbacks != null) {
            webChromeClient.mFilePathCallbacks.onReceiveValue(null);
            webChromeClient.mFilePathCallbacks = null;
        }
    }

    public void requestSdCardSuccess() {
        // Records the grant, then opens the picker for the pending file request.
        hasPermission = true;
        doGetFile();
    }

    /**
     * Builds a chooser for any openable content of any MIME type. Without an activity nothing
     * launches and the pending callback stays stored.
     */
    private void doGetFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (mActivity != null) {
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Inner, non-static class, so it reads the outer view's flags, progress bar and callback
     * directly.
     */
    public class JTWebChromeClient extends WebChromeClient {

        /**
         * Set by the openFileChooser overloads; public so the host can deliver the picked Uri.
         */
        public ValueCallback<Uri> mFilePathCallback;
        /**
         * Set by onShowFileChooser; public so the host can deliver the picked Uri array.
         */
        public ValueCallback<Uri[]> mFilePathCallbacks;

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            mFilePathCallback = filePathCallback;
            requestReadSdCard();
        }

        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
            mFilePathCallback = filePathCallback;
            requestReadSdCard();
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            mFilePathCallback = filePathCallback;
            requestReadSdCard();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mFilePathCallbacks = filePathCallback;
            requestReadSdCard();
            // Returning true tells WebView that the app owns this chooser and will invoke
            // filePathCallback itself.
            return true;
        }

        // 退出全屏
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Forwards exiting fullscreen to the host callback, if one is set.
            if (callback != null) {
                callback.onHideCustomView();
            }
        }

        // 配置全屏
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // Forwards the fullscreen video view to the host callback, if one is set, so it can
            // show it.
            if (callback != null) {
                callback.onShowCustomView(view, customViewCallback);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (videoProgressView == null) {
                videoProgressView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_progress, null, false);
            }
            return videoProgressView;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("来自网页的权限请求");
            sweetAlertDialog.setContentText(origin.concat("需要了解您的位置信息"));
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.setCancelText("拒绝");
            sweetAlertDialog.setConfirmText("允许");
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                    callback.invoke(origin, true, true);
                }
            });
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                    callback.invoke(origin, false, false);
                }
            });
            sweetAlertDialog.show();
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; any lower value shows it again and sets its progress. Example:
            // 30 makes it visible at 30, and a later 100 hides it.
            if (enableProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    if (progressbar.getVisibility() == GONE) {
                        progressbar.setVisibility(VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles go to the callback only when one is set and title capture is enabled.
            if (callback != null && enableCatchTitle) {
                callback.onTitleReceived(title);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves the bar down by the vertical scroll offset so it stays at the visible top.
        // Example: after scrolling to t=500, the bar is shifted 500 pixels.
        if (enableProgress) {
            // 进度条跟随滚动保持在顶部
            progressbar.setTranslationY(t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 网页回调接口
     */
    public interface OnTitleReceiveCallback {
        void onTitleReceived(String title);

        /**
         * 配置全屏, 用于视频播放
         */
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        /**
         * 退出全屏
         */
        void onHideCustomView();
    }

    /**
     * 给图片添加点击事件
     */
    public void addImageClickListener() {
        // loadUrl with a javascript: URL runs the script in the current page. It binds only the
        // images present at that moment, so images added later get no handler.
        if (enableImageClick) {
            // This call inject JavaScript into the page which just finished loading.
            String imageUrl = "javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.onImageClickInterface.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()";
            loadUrl(imageUrl);
        }
    }

    /**
     * 图片点击回掉
     */
    private final class OnImageClickInterface {
        /**
         * The annotation is required for the method to be callable from page script. The URL is
         * wrapped in a one-element list, and the view's context must be an Activity for the cast
         * below.
         */
        @JavascriptInterface
        public void openImage(String url) {
            ArrayList<String> listUrls = new ArrayList<>();
            listUrls.add(url);
            SkipUtils.toPreViewImageActivity((Activity) getContext(), listUrls, 0, 0, 0);
        }
    }
}
