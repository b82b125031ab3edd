/*
 * Serializable guide entry with a name, picture address and link, shaped like LineRaiders but with
 * no description.
 */
package com.quarono.client.bean.bus;

import java.io.Serializable;

/**
 * A travel guide entry in the line detail.
 */
public class LineStategyBean implements Serializable {

    private String name;
    /**
     * Named picUrl, not imageUrl as in LineRaiders, so code reading both types cannot share field
     * names.
     */
    private String picUrl;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
