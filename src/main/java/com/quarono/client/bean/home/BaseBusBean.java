/*
 * Serializable home-page recommendation filled from the server answer, read through plain getters
 * with no checks. It repeats id, name, image, price, oldPrice, saleCount and tags from the other
 * bus beans without a shared supertype, so changes to those fields must be made in each type.
 */
package com.quarono.client.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended bus ticket or package on the home page.
 */
public class BaseBusBean implements Serializable {

    /**
     * Reads 0 when the answer leaves it out, which looks the same as a real id of 0.
     */
    private long id;
    private String name;
    private String image;
    /**
     * Both prices are text; parse them before comparing, and expect oldPrice to be absent for some
     * items.
     */
    private String price;
    private String oldPrice;
    private int saleCount;
    /**
     * Ready-made text for display rather than a number of days, so it cannot be used in
     * arithmetic.
     */
    private String dayCountDesc;
    /**
     * Both lists may be null when the answer leaves them out.
     */
    private List<String> destinations;
    private List<String> tags;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getDayCountDesc() {
        return dayCountDesc;
    }

    public void setDayCountDesc(String dayCountDesc) {
        this.dayCountDesc = dayCountDesc;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
