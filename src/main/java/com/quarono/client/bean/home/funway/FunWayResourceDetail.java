/*
 * Collects everything a resource detail page shows: identity and type, location, opening time,
 * description, free and collected flags, supplier contact, the bookable products, one survey entry
 * with the survey count, and share data. Each field has a plain getter and setter and nothing is
 * computed. Numeric fields start at 0 and reference fields at null, so code filling a page from
 * this must null-check products, survey and shareData.
 */
package com.quarono.client.bean.home.funway;

import com.quarono.client.bean.bus.ShareEntity;
import com.quarono.client.ui.usercenter.order.bean.Evaluation;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a fun-way resource. isFree is 1 for a free resource (shown without products),
 * isCollected is 1 when the user has collected it, type is a ProductType value.
 */
public class FunWayResourceDetail implements Serializable {

    private long id;
    private int type;
    private String name;
    private String picUrl;
    private String address;
    /**
     * Latitude and longitude are text; they must be parsed before being used as numbers, and
     * nothing here checks their range.
     */
    private String lat;
    private String lon;
    /**
     * Kept as text; nothing here parses it.
     */
    private String openTime;
    private String resourceDesc;
    /**
     * 0 until set, which under the rule above means not free.
     */
    private int isFree;
    private int isCollected;
    /**
     * Supplier name and mobile are plain strings; the number is not validated here.
     */
    private String supplierName;
    private String supplierMobile;
    /**
     * The products are BaseProductBean entries; the setter stores the list reference and nothing
     * here filters them by isFree.
     */
    private List<BaseProductBean> products;
    /**
     * A single Evaluation, while surveyCount holds a count; this class does not check that they
     * agree.
     */
    private Evaluation survey;
    private int surveyCount;
    /**
     * Null until set.
     */
    private ShareEntity shareData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getResourceDesc() {
        return resourceDesc;
    }

    public void setResourceDesc(String resourceDesc) {
        this.resourceDesc = resourceDesc;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierMobile() {
        return supplierMobile;
    }

    public void setSupplierMobile(String supplierMobile) {
        this.supplierMobile = supplierMobile;
    }

    public List<BaseProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<BaseProductBean> products) {
        this.products = products;
    }

    public Evaluation getSurvey() {
        return survey;
    }

    public void setSurvey(Evaluation survey) {
        this.survey = survey;
    }

    public int getSurveyCount() {
        return surveyCount;
    }

    public void setSurveyCount(int surveyCount) {
        this.surveyCount = surveyCount;
    }

    public ShareEntity getShareData() {
        return shareData;
    }

    public void setShareData(ShareEntity shareData) {
        this.shareData = shareData;
    }
}
