/*
 * Serializable recommended bus package with exactly the fields of OrderBusListBean except the
 * pre-sale ones. The two types share no supertype, so moving data between them means copying field
 * by field.
 */
package com.quarono.client.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended bus package on the bus booking page.
 */
public class BusRecommendSets implements Serializable {

    private long id;
    private String name;
    private String image;
    private String feature;
    /**
     * Prices stay as text, so any numeric comparison needs parsing first.
     */
    private String price;
    private String oldPrice;
    /**
     * Free text kept as sent.
     */
    private String unitStr;
    /**
     * Reads 0 when the answer leaves it out, indistinguishable from no sales.
     */
    private int saleCount;
    private List<String> tags;
    /**
     * A separate list from tags; either may be null when absent.
     */
    private List<String> ticketTag;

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

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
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

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTicketTag() {
        return ticketTag;
    }

    public void setTicketTag(List<String> ticketTag) {
        this.ticketTag = ticketTag;
    }
}
