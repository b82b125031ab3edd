package com.quarono.client.bean.home;

import com.quarono.client.bean.bus.ShareEntity;

import java.io.Serializable;

/**
 * One tile of a home page template: its picture, the link it opens and what that page shares.
 */
public class HomeTemplateContent implements Serializable {

    private String image;
    private String link;
    private ShareEntity share;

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

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }
}
