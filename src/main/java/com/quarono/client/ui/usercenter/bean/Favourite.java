/*
 * Holds one saved item's data as a plain serializable bean. Each private field is exposed through
 * a getter and a setter with no checks, conversion or copying. Values go in only through setters
 * and come out only through getters, so no call order is required. Unset numbers read as 0 and
 * unset strings as null, except lineSections, which starts as an empty list.
 */
package com.quarono.client.ui.usercenter.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping fields can stop older serialized copies from reading back.
 */
public class Favourite implements Serializable {
    /**
     * 收藏ID
     */
    private long appCollectionId;
    /**
     * 商品id
     */
    private long id;

    /**
     * Plain int with no enforced range; stays 0 until setType is called.
     */
    private int type;

    /**
     * 商品名称
     */
    private String name;

    /**
     * setDayCount stores any int, zero or negative included, and it is returned unchanged.
     */
    private int dayCount;

    /**
     * 销量
     */
    private int saleCount;

    /**
     * 原价
     */
    private String oldPrice;

    /**
     * 价格
     */
    private String price;


    /**
     * 套餐图片URL
     */
    private String picUrl;

    /**
     * Held as an int, not a boolean, so any value set is returned as is.
     */
    private int onLine;

    /**
     * 行程标签
     */
    private String busTimes;

    /**
     * 经典旅游路线名
     */
    private String tagName;

    /**
     * 路线类型标签
     */
    private String roundType;

    /**
     * 路线类型说明
     */
    private String roundTypeDesc;

    /**
     * 行程概述（道路）片段描述
     */
    private ArrayList<String> lineSections = new ArrayList<String>();

    /**
     * icon
     */
    private String iconUrl;

    /**
     * 颜色
     */
    private String color;

    /**
     * 资源id
     */
    private long appResourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusTimes() {
        return busTimes;
    }

    public void setBusTimes(String busTimes) {
        this.busTimes = busTimes;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this bean's contents.
     */
    public ArrayList<String> getLineSections() {
        return lineSections;
    }

    /**
     * Keeps the caller's list reference, so passing null makes getLineSections return null instead
     * of the initial empty list.
     */
    public void setLineSections(ArrayList<String> lineSections) {
        this.lineSections = lineSections;
    }


    public long getAppResourceId() {
        return appResourceId;
    }

    public void setAppResourceId(long appResourceId) {
        this.appResourceId = appResourceId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * Prices stay strings exactly as given, and nothing here parses or formats them.
     */
    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setRoundTypeDesc(String roundTypeDesc) {
        this.roundTypeDesc = roundTypeDesc;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public void setAppCollectionId(long appCollectionId) {
        this.appCollectionId = appCollectionId;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getName() {
        return name;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getId() {
        return id;
    }

    public String getRoundType() {
        return roundType;
    }

    public String getRoundTypeDesc() {
        return roundTypeDesc;
    }

    public int getOnLine() {
        return onLine;
    }

    public long getAppCollectionId() {
        return appCollectionId;
    }

    /**
     * Returns 0 when setDayCount was never called.
     */
    public int getDayCount() {
        return dayCount;
    }
}
