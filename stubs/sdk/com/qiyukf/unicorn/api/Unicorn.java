// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry); not the real SDK.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

/**
 * Customer-service chat. There is no chat service here: the user info and each request to open
 * the chat are kept (and logged) so they can be checked, and no message has ever arrived.
 */
public class Unicorn {

    private static final String TAG = "Unicorn";

    private static volatile YSFUserInfo userInfo;
    private static volatile String lastServiceTitle;
    private static volatile ConsultSource lastConsultSource;

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    /** Records the request to open the chat screen; the stand-in has no chat screen to open. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastServiceTitle = title;
        lastConsultSource = source;
        Log.i(TAG, "customer-service chat requested: " + title
                + (source == null ? "" : " from " + source.title)
                + (userInfo == null ? "" : " for user " + userInfo.userId));
    }

    /** The newest chat message, or null: no message ever arrives here. */
    public static UnicornMessage queryLastMessage() {
        return null;
    }

    /** The user info last set, or null. */
    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** The title of the last chat opened, or null. */
    public static String getLastServiceTitle() {
        return lastServiceTitle;
    }

    /** The source of the last chat opened, or null. */
    public static ConsultSource getLastConsultSource() {
        return lastConsultSource;
    }
}
