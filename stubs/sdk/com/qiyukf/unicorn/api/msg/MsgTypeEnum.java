// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry); not the real SDK.
package com.qiyukf.unicorn.api.msg;

/** Kinds of chat message. */
public enum MsgTypeEnum {
    text, image, audio, file, notification
}
