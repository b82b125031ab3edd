/*
 * Builds share-chooser and direct-share actions for the social sharing library, and maps share
 * channels to labels. Every public share method funnels into gainShareAction, which sets title,
 * text, click target URL and callback, adds one optional media object, then either limits the
 * chooser panel to the given channels or fixes a single channel. The returned ShareAction is only
 * configured; nothing here opens or sends it. The static shareListener is a shared default
 * callback that toasts each outcome using getShareName.
 */
package com.quarono.client.util;

import android.support.v7.app.AppCompatActivity;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;

public class ShareUtil {
    /**
     * Single static listener shared by every share built through the five-argument multipleShare;
     * each callback toasts the channel label from getShareName followed by a success, failure or
     * cancel suffix.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override public void onResult(SHARE_MEDIA share_media) {
            ToolToast.showShort(getShareName(share_media) + "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToolToast.showShort(getShareName(share_media) + "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToolToast.showShort(getShareName(share_media) + "分享取消");
        }
    };

    /**
     * 获取shareaction
     */
    private static ShareAction gainShareAction(AppCompatActivity context, boolean declear, String title, String content, String clickUrl,
                                               BaseMediaObject media, UMShareListener umShareListener,SHARE_MEDIA... shareMedia) {
        // Content and callback are set before the channel branch, so both modes carry the same
        // title, text and URL.
        ShareAction shareAction = new ShareAction(context)
                .withTitle(title).withText(content).withTargetUrl(clickUrl).setCallback(umShareListener);
        // With declear false the varargs become the panel's channel list in the given order; with
        // true only shareMedia[0] is used, so an empty array throws ArrayIndexOutOfBoundsException
        // and any extra channels are ignored.
        if(!declear){
            shareAction = shareAction.setDisplayList(shareMedia);
        }
        else {
            shareAction = shareAction.setPlatform(shareMedia[0]);
        }
        // withMedia is overloaded per media type, so the object is cast to its concrete class; a
        // null media or a subtype other than these four leaves the action without media.
        if (media != null) {
            if (media instanceof UMusic) {
                shareAction = shareAction.withMedia((UMusic) media);
            } else if (media instanceof UMImage) {
                shareAction = shareAction.withMedia((UMImage) media);
            } else if (media instanceof UMVideo) {
                shareAction = shareAction.withMedia((UMVideo) media);
            } else if (media instanceof UMEmoji) {
                shareAction = shareAction.withMedia((UMEmoji) media);
            }
        }

        return shareAction;
    }

    /**
     * 三方分享
     *
     * @param context
     * @param title         分享title
     * @param content       分享内容
     * @param clickUrl      点击跳转地址
     * @param media         分享多媒体对象，如图片(UMImage)，歌曲(UMusic)，视频(UMVideo)，表情(UMEmoji)
     * @param umShareListener  分享结果回调
     */
    public static ShareAction multipleShare(AppCompatActivity context, String title, String content, String clickUrl,
                                            BaseMediaObject media, UMShareListener umShareListener) {
        // Panel lists QQ, WEIXIN and WEIXIN_CIRCLE in that order, and results go to the caller's
        // listener.
        return gainShareAction(context, false, title, content, clickUrl, media, umShareListener,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
    }
    /**
     * 三方分享
     *
     * @param context
     * @param title         分享title
     * @param content       分享内容
     * @param clickUrl      点击跳转地址
     * @param media         分享多媒体对象，如图片(UMImage)，歌曲(UMusic)，视频(UMVideo)，表情(UMEmoji)
     */
    public static ShareAction multipleShare(AppCompatActivity context, String title, String content, String clickUrl,
                                            BaseMediaObject media) {
        // Same three-channel panel as the overload above, but results go to the shared
        // shareListener toasts.
        return gainShareAction(context, false, title, content, clickUrl, media, shareListener,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * 获取分享渠道name
     * @param share_media
     * @return
     */
    public static String getShareName(SHARE_MEDIA share_media) {
        // Matches on the enum's toString text, so a null argument throws NullPointerException.
        // Example: QQ yields "QQ", WEIXIN and WEIXIN_CIRCLE get their own labels, and any other
        // constant returns its toString unchanged.
        String shareName = share_media.toString();
        if (share_media.toString().equals("WEIXIN")) {
            shareName = "微信";
        } else if (share_media.toString().equals("WEIXIN_CIRCLE")) {
            shareName = "微信朋友圈";
        } else if (share_media.toString().equals("QQ")) {
            shareName = "QQ";
        } 
        return shareName;
    }
    /**
     * 获取分享渠道space
     * @param share_media
     * @return
     */
    public static String getShareSpace(SHARE_MEDIA share_media) {
        // Same matching as getShareName but yields short tokens: WEIXIN gives "friend",
        // WEIXIN_CIRCLE "circle", QQ "qq"; other constants fall back to their toString.
        String shareSpoace = share_media.toString();
        if (share_media.toString().equals("WEIXIN")) {
            shareSpoace = "friend";
        } else if (share_media.toString().equals("WEIXIN_CIRCLE")) {
            shareSpoace = "circle";
        } else if (share_media.toString().equals("QQ")) {
            shareSpoace = "qq";
        }
        return shareSpoace;
    }

    /**
     * 三方分享
     *
     * @param context
     * @param shareMedia    第三方对象，SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE等
     * @param title         分享title
     * @param content       分享内容
     * @param clickUrl      点击跳转地址
     * @param media         分享多媒体对象，如图片(UMImage)，歌曲(UMusic)，视频(UMVideo)，表情(UMEmoji)
     * @param umShareListener  分享结果回调
     */
    public static ShareAction singleShare(AppCompatActivity context, SHARE_MEDIA shareMedia, String title, String content, String clickUrl,
                                            BaseMediaObject media,UMShareListener umShareListener) {
        // Passes declear false, so the chooser panel still opens but lists only this one channel.
        return gainShareAction(context, false, title, content, clickUrl, media, umShareListener,shareMedia);
    }
    /**
     * 三方分享,直接调用指定平台
     *
     * @param context
     * @param shareMedia    第三方对象，SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE等
     * @param title         分享title
     * @param content       分享内容
     * @param clickUrl      点击跳转地址
     * @param media         分享多媒体对象，如图片(UMImage)，歌曲(UMusic)，视频(UMVideo)，表情(UMEmoji)
     * @param umShareListener  分享结果回调
     */
    public static  ShareAction singleShare1(AppCompatActivity context, SHARE_MEDIA shareMedia, String title, String content, String clickUrl,
                                            BaseMediaObject media,UMShareListener umShareListener) {
        // Passes declear true, so setPlatform targets this channel directly with no chooser panel.
        return gainShareAction(context, true, title, content, clickUrl, media, umShareListener,shareMedia);
    }
}
