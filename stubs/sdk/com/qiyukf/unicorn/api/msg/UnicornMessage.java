// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry); not the real SDK.
package com.qiyukf.unicorn.api.msg;

/** A customer-service chat message. */
public class UnicornMessage {

    private final MsgTypeEnum msgType;
    private final String content;
    private final long time;

    public UnicornMessage(MsgTypeEnum msgType, String content, long time) {
        this.msgType = msgType;
        this.content = content;
        this.time = time;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    /** The text of a text message. */
    public String getContent() {
        return content;
    }

    /** When it was sent, in milliseconds since the epoch. */
    public long getTime() {
        return time;
    }
}
