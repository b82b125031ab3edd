/*
 * Serializable description of one share action, a title, text, picture and link plus an on/off
 * flag; ShareOptions and AdsBanner each hold one of these.
 */
package com.quarono.client.bean.bus;

import java.io.Serializable;

/**
 * What to share: title, text, picture and link. share tells whether the page offers sharing.
 */
public class ShareEntity implements Serializable {

    private String title;
    private String contentText;
    /**
     * The picture address is kept as text and not checked.
     */
    private String image;
    private String link;
    /**
     * A primitive boolean, so it reads false whenever it was never set; sharing is on only after
     * an explicit true.
     */
    private boolean share;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
