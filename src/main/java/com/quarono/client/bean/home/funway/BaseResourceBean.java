/*
 * Holds one resource row of a category list as plain fields with getters and setters and no logic.
 * Compared with FunWayResource it has the isFree flag and no score or survey count.
 */
package com.quarono.client.bean.home.funway;

import java.io.Serializable;
import java.util.List;

/**
 * A resource (sight, show, ...) in a category list of the fun-way pages. isFree is 1 for a free resource.
 */
public class BaseResourceBean implements Serializable {

    private long id;
    private String name;
    private String picUrl;
    private String feature;
    /**
     * Price as text; parse it before any arithmetic.
     */
    private String price;
    private int saleCount;
    /**
     * An int, not a boolean, and 0 until set, which under the rule above reads as not free.
     */
    private int isFree;
    /**
     * Null until set; the setter keeps the given list reference.
     */
    private List<String> tagNames;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }
}
