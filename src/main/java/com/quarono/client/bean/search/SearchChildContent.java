/*
 * Holds one search hit: its id, name, image and lowest price, set and read through plain accessors
 * with no logic.
 */
package com.quarono.client.bean.search;

import java.io.Serializable;

/**
 * A ticket or resource found by a search.
 */
public class SearchChildContent implements Serializable {

    /**
     * The id is a long and 0 until set; the kind of item it refers to follows from which
     * SearchChildBean list holds this entry.
     */
    private long id;
    private String name;
    private String image;
    private String lowestPrice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
