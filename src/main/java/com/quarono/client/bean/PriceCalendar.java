/*
 * Serializable price-calendar data for one product. It holds identity and contact fields, a date
 * range kept as strings, a list of per-day stock entries, and the price, quantity and prompt to
 * display for the current selection. Almost every accessor passes its field through unchanged.
 * getDefaultSelectDate and getNoStockPrompt map null to "". getDates turns the stock list into
 * Dates through PriceCalendarDay.toDate, keeping the list order. Every field type is Serializable,
 * and any field added must be too for the object to pass through serialization.
 */
package com.quarono.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 价格日历数据的骨架
 */
public class PriceCalendar implements Serializable {

    private String companyId;
    private boolean workSingularPrice;

    /**
     * Starts at 0 and changes only through setCount.
     */
    private int count = 0;
    //联系人
    private String contact;
    //手机号
    private String contactMobile;
    private String productName;
    private String id;
    private boolean abroad;
    private String coreId;
    private String type;
    // 起始日期
    private String startDate;
    // 结束日期
    private String endDate;

    //是否紧俏
    private int enough;
    private String prompt;
    /**
     * Starts empty but setStocks can store null; getDates handles both cases.
     */
    private ArrayList<PriceCalendarDay> stocks = new ArrayList<>();
    /**
     * Starts as ""; the getter also turns a later null into "".
     */
    private String defaultSelectDate = "";
    /**
     * Without the keys the price is "0" and the quantity "". The getters return them unchanged.
     */
    private String selectPrice = "0"; //选中时显示的价格
    private String selectQuantity = "";
    /**
     * Starts as "", and the getter maps a null set later to "".
     */
    private String noStockPrompt = "";
    private boolean showSingularPrompt;
    private String singularPrompt;
    private String purchaseType;

    /**
     * Kept as a raw int here, while PriceCalendarDay exposes its own copy as a boolean.
     */
    private int needAssistant = 0;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isWorkSingularPrice() {
        return workSingularPrice;
    }

    public void setWorkSingularPrice(boolean workSingularPrice) {
        this.workSingularPrice = workSingularPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public int getEnough() {
        return enough;
    }

    public void setEnough(int enough) {
        this.enough = enough;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public ArrayList<PriceCalendarDay> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<PriceCalendarDay> stocks) {
        this.stocks = stocks;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCoreId() {
        return coreId;
    }

    public String getType() {
        return type;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns a new list, empty when stocks is null or empty, with one Date per stock. A stock
     * whose day is 0 or negative becomes the current time. For example, days 1 and 0 give 1000 ms
     * after the epoch, then now.
     */
    public ArrayList<Date> getDates() {
        ArrayList<Date> dates = new ArrayList<>();
        if (null == stocks || stocks.isEmpty())
            return dates;
        for (PriceCalendarDay stock : stocks) {
            dates.add(stock.toDate());
        }
        return dates;
    }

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

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getDefaultSelectDate() {
        return defaultSelectDate == null ? "" : defaultSelectDate;
    }

    public void setDefaultSelectDate(String defaultSelectDate) {
        this.defaultSelectDate = defaultSelectDate;
    }

    public String getSelectPrice() {
        return selectPrice;
    }

    public void setSelectPrice(String selectPrice) {
        this.selectPrice = selectPrice;
    }

    public String getSelectQuantity() {
        return selectQuantity;
    }

    public void setSelectQuantity(String selectQuantity) {
        this.selectQuantity = selectQuantity;
    }

    public String getNoStockPrompt() {
        return noStockPrompt == null ? "" : noStockPrompt;
    }

    public void setNoStockPrompt(String noStockPrompt) {
        this.noStockPrompt = noStockPrompt;
    }

    public int getNeedAssistant() {
        return needAssistant;
    }

    public void setNeedAssistant(int needAssistant) {
        this.needAssistant = needAssistant;
    }
}
