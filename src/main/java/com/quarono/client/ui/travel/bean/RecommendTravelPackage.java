/*
 * Serializable holder of a recommended package: id, title, product name and picture, with plain
 * getters and setters.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A recommended package shown to users without trips.
 */
public class RecommendTravelPackage implements Serializable {

    /**
     * A long that reads 0 when unset, so 0 does not by itself mark a real package.
     */
    private long id;
    private String title;
    private String productName;
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
