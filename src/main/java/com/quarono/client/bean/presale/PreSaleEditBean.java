/*
 * Holds the editable data of one presale ticket: its id and appTourismId, name, price, the start
 * and end of the usable travel period, the total limit and current stock, and the prompt texts.
 * Only showSingularPrompt and singularPrompt get defaults (false and an empty string); the other
 * fields keep Java defaults until set. There is no behaviour besides accessors.
 */
package com.quarono.client.bean.presale;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 预售门票修改bean
 * </pre>
 */
public class PreSaleEditBean implements Serializable{

    /**
     * 实体id
     */
    private long id;

    /**
     * 游玩门票id
     */
    private long appTourismId;

    /**
     * 实体名称
     */
    private String name;

    /**
     * 价格
     */
    private String price;

    /**
     * 能够使用的时间段
     */
    private String exchangableStartTravelTime;
    /**
     * Pairs with exchangableStartTravelTime to bound the usable period. Both are Strings, and
     * nothing here parses them or checks that the start comes before the end.
     */
    private String exchangableEndTravelTime;

    /**
     * 换票总量
     */
    private int totalLimit;

    /**
     * 剩余票数，不含已经兑换门票的订单
     */
    private int currentStockAmount;

    /**
     * 是否显示单数
     */
    private boolean showSingularPrompt= Boolean.FALSE;

    /**
     * 单数弹框中的gravity=left文字说明
     */
    private String singularPrompt="";

    /**
     * 天数超过一天的提示
     */
    private String prompt;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public long getAppTourismId() {
        return appTourismId;
    }

    public void setAppTourismId(long appTourismId) {
        this.appTourismId = appTourismId;
    }

    public String getExchangableStartTravelTime() {
        return exchangableStartTravelTime;
    }

    public void setExchangableStartTravelTime(String exchangableStartTravelTime) {
        this.exchangableStartTravelTime = exchangableStartTravelTime;
    }

    public String getExchangableEndTravelTime() {
        return exchangableEndTravelTime;
    }

    public void setExchangableEndTravelTime(String exchangableEndTravelTime) {
        this.exchangableEndTravelTime = exchangableEndTravelTime;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    /**
     * currentStockAmount and totalLimit are independent ints. Nothing here keeps the stock at or
     * below the limit, or at or above zero.
     */
    public int getCurrentStockAmount() {
        return currentStockAmount;
    }

    public void setCurrentStockAmount(int currentStockAmount) {
        this.currentStockAmount = currentStockAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {

        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Starts false, so the singular prompt stays off until the setter turns it on.
     */
    public boolean isShowSingularPrompt() {
        return showSingularPrompt;
    }

    public void setShowSingularPrompt(boolean showSingularPrompt) {
        this.showSingularPrompt = showSingularPrompt;
    }

    public String getSingularPrompt() {
        return singularPrompt;
    }

    public void setSingularPrompt(String singularPrompt) {
        this.singularPrompt = singularPrompt;
    }
}
