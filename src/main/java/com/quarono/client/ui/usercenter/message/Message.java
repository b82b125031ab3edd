/*
 * Holds one message-list entry as plain data with no logic of its own. MessageAdapter fills a row
 * from the title, text, date, type and read flag, sends readId to the server to mark or delete the
 * entry, and passes link, title, text and share on when the row is tapped.
 */
package com.quarono.client.ui.usercenter.message;

import com.quarono.client.bean.bus.ShareEntity;

import java.io.Serializable;

/**
 * Java serialization of an instance also needs ShareEntity to be serializable, because share is a
 * non-transient field.
 */
public class Message implements Serializable {
    private String title;
    private String messageTxt;
    private String link;
    private String dateTime;
    private String readId; // 已读Id
    private boolean read; // 已读
    private ShareEntity share;
    /**
     * The adapter compares this with "SYSTEM" exactly; any other value, null included, gets the
     * ordinary message icons.
     */
    private String messageType;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadId(String readId) {
        this.readId = readId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessageTxt(String messageTxt) {
        this.messageTxt = messageTxt;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getReadId() {
        return readId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageTxt() {
        return messageTxt;
    }

    public String getLink() {
        return link;
    }

    public String getDateTime() {
        return dateTime;
    }
}
