/*
 * Holds one product's details as a mutable, serializable set of text fields, integer fields and
 * one list of strings. Every field is read and written only through its own getter and setter,
 * with no checks, conversions or derived values. The field declarations are split into two groups
 * with accessors between them, and this order has no effect on behaviour. A caller fills an
 * instance through the setters and reads it back through the getters.
 */
package com.quarono.client.bean;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {


    /**
     * Fixed id that Java serialization compares when reading a stored instance; keeping it
     * unchanged lets older serialized forms still load after compatible field changes.
     */
    private static final long serialVersionUID = -6977829088361665317L;
    private String picUrl;
    /**
     * Prices are kept as text exactly as set; nothing here parses them or compares them with each
     * other.
     */
    private String price;
    private String sellingPrice;
    private String name;
    private String address;
    private String includeItems;
    private String notice;

    /**
     * The field this returns is declared further down, where it starts at 0 until the setter runs.
     */
    public int getIsInland() {
        return isInland;
    }

    public void setIsInland(int isInland) {
        this.isInland = isInland;
    }

    private String cancelRescheduleRule;
    private String productDescription;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIncludeItems(String includeItems) {
        this.includeItems = includeItems;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setCancelRescheduleRule(String cancelRescheduleRule) {
        this.cancelRescheduleRule = cancelRescheduleRule;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    /**
     * Holds text next to the separate int deadLine; setting one never updates the other.
     */
    public void setDeadLineStr(String deadLineStr) {
        this.deadLineStr = deadLineStr;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    /**
     * id and productId are independent ints; nothing here ties them together or checks that they
     * match.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setDeadLine(int deadLine) {
        this.deadLine = deadLine;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * Stored as a plain int; any value is accepted, and no meaning is given to particular values
     * here.
     */
    public void setNeedAssistant(int needAssistant) {
        this.needAssistant = needAssistant;
    }

    public void setNeedRemark(int needRemark) {
        this.needRemark = needRemark;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getNeedInfo.
     */
    public void setNeedInfo(List<String> needInfo) {
        this.needInfo = needInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getIncludeItems() {
        return includeItems;
    }

    public String getNotice() {
        return notice;
    }

    public String getCancelRescheduleRule() {
        return cancelRescheduleRule;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getDeadLineStr() {
        return deadLineStr;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public int getId() {
        return id;
    }

    public int getDeadLine() {
        return deadLine;
    }

    public int getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getNeedAssistant() {
        return needAssistant;
    }

    public int getNeedRemark() {
        return needRemark;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getRemarkContent() {
        return remarkContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getFeature() {
        return feature;
    }

    /**
     * Returns null until setNeedInfo is called, because no list is created here.
     */
    public List<String> getNeedInfo() {
        return needInfo;
    }

    private String deadLineStr;
    private int salesVolume;
    private int id;
    private int deadLine;
    private int productId;
    private int type;
    private String typeDesc;
    private String productTypeDesc;
    private String instructions;
    private int needAssistant;
    /**
     * The explicit 0 matches Java's default for int, so an unset bean reports 0.
     */
    private int isInland = 0;
    private int needRemark;
    private String remarkName;
    private String remarkContent;
    private String shareUrl;
    private String downUrl;
    private String feature;
    private List<String> needInfo;
    /**
     * Like isOnline below, this is a plain int, 0 until set, with no range check.
     */
    private int isCollected;
    private int isOnline;
    private String sourceId;

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
