/*
 * Carries one recommended tourism entry as serializable strings: tag name, current and old price,
 * day count, a route type with its description, and an id. Values are stored and returned as
 * given.
 */
package com.quarono.client.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and changing the
 * class changes that computed id.
 */
public class RecommendTourism implements Serializable {
    private String tagName;
    /**
     * The price, old price and day count are text, so a caller must parse them to use them as
     * numbers.
     */
    private String price;
    private String oldPrice;
    private String dayCount;
    private String rountType;
    private String rountTypeDesc;
    /**
     * This id is a String, while ProductBean's id is an int.
     */
    private String id;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public void setRountType(String rountType) {
        this.rountType = rountType;
    }

    public void setRountTypeDesc(String rountTypeDesc) {
        this.rountTypeDesc = rountTypeDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getDayCount() {
        return dayCount;
    }

    public String getRountType() {
        return rountType;
    }

    public String getRountTypeDesc() {
        return rountTypeDesc;
    }

    public String getId() {
        return id;
    }
}
