/*
 * Bottom share sheet with three tappable rows, each mapped to a SHARE_MEDIA platform. A caller
 * builds it, sets title, feature text, link and picture through the chained with* setters, then
 * shows it. A tap checks that all four values are set, passes them to an Umeng ShareAction, and
 * closes the dialog. The shared shareListener turns the platform's answer into a toast. When
 * withNeedReport(true) was set, it also posts a signed success or cancel record for the shared url
 * to the server.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.DialogUtli;
import com.quarono.client.util.ShareUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private AppCompatActivity ctx;
    /**
     * Share payload. Each of title, feature, pic and url must be non-null when a row is tapped, or
     * the share is refused.
     */
    private String title;
    private String feature;
    private String pic;
    private String url;
    /**
     * Single callback for every share started by this dialog. Success and cancel both go to
     * uploadShareResult, while an error only shows a toast and is never reported.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToolToast.showShort(ShareUtil.getShareName(share_media) + "分享成功");
            uploadShareResult("success", ShareUtil.getShareSpace(share_media));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToolToast.showShort(ShareUtil.getShareName(share_media) + "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToolToast.showShort(ShareUtil.getShareName(share_media) + "分享取消");
            uploadShareResult("cancel", ShareUtil.getShareSpace(share_media));
        }
    };
    /**
     * False unless withNeedReport(true) is called, in which case uploadShareResult sends nothing.
     */
    private boolean needReport;

    /**
     * init() runs inside the constructor, so the layout and row listeners exist before any with*
     * setter is called.
     */
    public ShareDialog(AppCompatActivity context, int theme) {
        super(context, theme);
        this.ctx = context;
        init();
    }

    public AppCompatActivity getCtx() {
        return ctx;
    }

    /**
     * Setters return this so calls can be chained, e.g. new ShareDialog(activity,
     * theme).withTitle(t).withFeature(f).withUrl(u).withPic(p).show().
     */
    public ShareDialog withFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public ShareDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog withUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareDialog withPic(String pic) {
        this.pic = pic;
        return this;
    }

    public ShareDialog withNeedReport(boolean needReport) {
        this.needReport = needReport;
        return this;
    }

    /**
     * 默认初始化
     */
    public void init() {
        getWindow();
        // This must come before setContentView below, because Android throws if a window feature
        // is requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        LayoutInflater inflater = (LayoutInflater) QuaronoApp
                .getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_share, null);
        setContentView(mView);
        LinearLayout qq = (LinearLayout)mView.findViewById(R.id.ly_ds_qq);
        LinearLayout wx = (LinearLayout)mView.findViewById(R.id.ly_ds_wx);
        LinearLayout circle = (LinearLayout)mView.findViewById(R.id.ly_ds_circle);
        // The three rows are the only views wired to onClick, and onClick tells them apart by view
        // id.
        qq.setOnClickListener(this);
        wx.setOnClickListener(this);
        circle.setOnClickListener(this);

        // 调整dialog位置
        DialogUtli.windowDeploy(0, QuaronoApp.height, this);
        // 点击空白关闭
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        // The guard runs before the switch, so a missing value blocks every platform. The early
        // return also skips dismiss(), so the dialog stays open.
        if (feature == null || title == null || url == null || pic == null) {
            ToolToast.showShort(getCtx(), "数据缺失,分享失败");
            return;
        }
        // Rows map one-to-one to platforms. Any other id falls through to the default branch, and
        // the dialog still closes.
        switch (view.getId()) {
            case R.id.ly_ds_qq:
                sharePlat(SHARE_MEDIA.QQ, title, feature, url, pic, shareListener);
                break;
            case R.id.ly_ds_wx:
                sharePlat(SHARE_MEDIA.WEIXIN, title, feature, url, pic, shareListener);
                break;
            case R.id.ly_ds_circle:
                sharePlat(SHARE_MEDIA.WEIXIN_CIRCLE, title, feature, url, pic, shareListener);
                break;
            default:
                break;
        }
        // Closes right after the share starts. The result arrives later through shareListener,
        // after the dialog is gone.
        dismiss();
    }

    /**
     * Parameters shadow the fields and carry the same values onClick passes. The picture string is
     * wrapped in a UMImage built on the activity. The share then runs on that activity with title
     * as title, feature as body text and url as the target link.
     */
    private void sharePlat(SHARE_MEDIA platForm, String title, String feature, String url, String pic, UMShareListener shareListener) {
        UMImage image = new UMImage(getCtx(), pic);
        new ShareAction(getCtx())
                .setPlatform(platForm)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(feature)
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }

    /**
     * 上报分享结果
     *
     * @param state
     * @param shareSpace
     */
    private void uploadShareResult(String state, String shareSpace) {
        // The whole report is skipped unless withNeedReport(true) was called.
        if (needReport) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("osType", "Android");
            params.put("callbackType", "FOOTMARK");
            params.put("shareSpace", shareSpace);
            params.put("shareState", state);
            params.put("shareUrl", url);
            // The sign is computed from the map as it stands with the five entries above, before
            // the sign itself is put in, so any new parameter has to be added before this line to
            // be part of that input.
            params.put("sign", SignUtil.getMd5Sign("share/callback", false, params));
            // The request is queued asynchronously. Both outcomes only write a debug log, so a
            // failed report never reaches the user.
            RetrofitApi.getInstance().create(IMain.class).uploadShareUrl(params).enqueue(new RCallback<CommonBean>(getOwnerActivity()) {
                @Override
                public void success(CommonBean commonBean) {
                    SLog.d("上报分享url成功");
                }

                @Override
                public void failure(String errorMessage) {
                    SLog.d("上报分享url失败");
                }
            });
        }
    }
}
