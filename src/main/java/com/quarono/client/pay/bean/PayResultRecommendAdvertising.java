/*
 * Serializable ad description with a validity flag, a jump URL and an image string, each with a
 * getter and a setter; valid defaults to false and the strings to null.
 */
package com.quarono.client.pay.bean;

import java.io.Serializable;

public class PayResultRecommendAdvertising implements Serializable {

    private boolean valid;
    private String jumpUrl;
    private String image;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
