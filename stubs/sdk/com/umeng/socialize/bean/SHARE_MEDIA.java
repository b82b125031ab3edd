// Stand-in for the Umeng share SDK (not served by any registry); not the real SDK.
package com.umeng.socialize.bean;

/** Share platforms. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
