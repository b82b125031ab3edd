/*
 * Holds one route's details as parsed by Gson, whose @SerializedName annotations map the keys
 * name, weChatText, weChatNumber and lineImageUrls onto differently named fields. The string
 * getters turn a null value into "", so views can show them without a null check. The id, the
 * destination list, the picture list and the three nested section beans are returned as stored and
 * may be null. The guide, experience and sightseeing sections each arrive as one bean, not a list,
 * despite the List suffix in their field names.
 */
package com.quarono.client.bean.bus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description 线路信息bean
 */
public class LineDetailBean implements Serializable {
    private long id;
    // 线路名称
    @SerializedName("name")
    private String lineName;
    @SerializedName("weChatText")
    private String weChatName;
    @SerializedName("weChatNumber")
    private String wechatAccount;
    // 目的地列表
    private List<LineNodeBean> destinations;
    // 出行攻略
    private LineGuideBean strategyList;
    // 游玩体验
    private LineFunBean productList;
    // 游览景点
    private LineBusBean tourismList;
    // 线路图片
    @SerializedName("lineImageUrls")
    private ArrayList<String> pictures;

    /**
     * No-argument constructor that Gson can use to create the bean before it sets the fields.
     */
    public LineDetailBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLineName() {
        return lineName == null ? "" : lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getWeChatName() {
        return weChatName == null ? "" : weChatName;
    }

    public void setWeChatName(String weChatName) {
        this.weChatName = weChatName;
    }

    public String getWechatAccount() {
        return wechatAccount == null ? "" : wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public List<LineNodeBean> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<LineNodeBean> destinations) {
        this.destinations = destinations;
    }

    public LineGuideBean getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(LineGuideBean strategyList) {
        this.strategyList = strategyList;
    }

    public LineFunBean getProductList() {
        return productList;
    }

    public void setProductList(LineFunBean productList) {
        this.productList = productList;
    }

    public LineBusBean getTourismList() {
        return tourismList;
    }

    public void setTourismList(LineBusBean tourismList) {
        this.tourismList = tourismList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers alter this bean.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }
}
