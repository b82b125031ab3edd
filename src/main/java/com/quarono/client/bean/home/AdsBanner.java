package com.quarono.client.bean.home;

import com.quarono.client.bean.bus.ShareEntity;

import java.io.Serializable;

/**
 * An advertisement banner: its picture, the link it opens and what the opened page shares.
 */
public class AdsBanner implements Serializable {

    private String image;
    private String url;
    private ShareEntity share;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }
}
