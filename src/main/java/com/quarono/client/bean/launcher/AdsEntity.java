package com.quarono.client.bean.launcher;

import java.io.Serializable;

/**
 * The advertisement shown on the launch screen: its name, picture and the link it opens.
 */
public class AdsEntity implements Serializable {

    private String name;
    private String pic;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
