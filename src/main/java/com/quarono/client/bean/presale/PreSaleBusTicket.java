/*
 * Carries one presale ticket item: id, name, cover image, a status code with its description,
 * button text and colour, price with a unit string, total amount, sold percentage and a group-buy
 * type. The five STATUS_ constants give the string values that status is meant to hold, but
 * nothing here checks that it holds one of them. All fields are plain values with accessors and no
 * defaults beyond Java's own.
 */
package com.quarono.client.bean.presale;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 预售门票资源bean
 * </pre>
 */
public class PreSaleBusTicket implements Serializable{

    /**
     * 待售（还没到预售开始时间）
     */
    public static final String STATUS_TO_SELL = "TO_SELL";

    /**
     * 预售中
     */
    public static final String STATUS_SELLING = "SELLING";

    /**
     * 预售完成（不到结束时间，但是切顺利完成预售数量）
     */
    public static final String STATUS_SELL_COMPLETE = "SELL_COMPLETE";

    /**
     * 预售结束
     */
    public static final String STATUS_SELL_FINISH = "SELL_FINISH";

    /**
     * 预售失败
     */
    public static final String STATUS_SELL_FAILURE = "SELL_FAILURE";

    /**
     * 产品id
     */
    private long id;

    /**
     * 产品名
     */
    private String name;

    /**
     * 封面图片路径
     */
    private String image;

    /**
     * 预售门票状态描述
     */
    private String statusDes;

    /**
     * 预售门票的状态
     */
    private String status;

    /**
     * 预售门票按钮
     */
    private String buttonDes;

    /**
     * 预售门票价格
     */
    private String price;

    /**
     * 单位字符，折扣时返回类似折，售卖时返回类似起
     */
    private String unitStr;

    /**
     * 总量
     */
    private int totalAmount;

    /**
     * 订单比例百分比
     */
    private String soldPercentage;

    /**
     * 换票团专有字段
     */
    private String groupBuyType;

    /**
     * 按钮颜色
     */
    private String buttonColor;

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

    /**
     * Returns the raw string, which may be null. Calling equals on one of the STATUS_ constants
     * with this value as the argument, as in STATUS_SELLING.equals(getStatus()), handles null
     * without throwing.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getButtonDes() {
        return buttonDes;
    }

    public void setButtonDes(String buttonDes) {
        this.buttonDes = buttonDes;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    /**
     * price is a String, not a number, so any arithmetic on it needs parsing first.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    /**
     * Defaults to 0 when never set, which cannot be told apart from a real total of zero.
     */
    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * soldPercentage is a String here, unlike the int field of the same name in
     * PreSellBusTicketBean.
     */
    public String getSoldPercentage() {
        return soldPercentage;
    }

    public void setSoldPercentage(String soldPercentage) {
        this.soldPercentage = soldPercentage;
    }

    public String getGroupBuyType() {
        return groupBuyType;
    }

    public void setGroupBuyType(String groupBuyType) {
        this.groupBuyType = groupBuyType;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }
}
