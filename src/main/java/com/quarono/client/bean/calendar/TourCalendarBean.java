/*
 * Carries the booking-calendar data for one product: a list of CalendarMonthBean months plus
 * contact, product, prompt, pricing and purchase details. Most string getters turn null into "" so
 * display code can use them directly. getSelectPrice falls back to "0" instead, and getId and
 * getTimesStockTypes return null unchanged. Boolean and int fields keep their Java defaults, false
 * and 0, when never set.
 */
package com.quarono.client.bean.calendar;

import java.io.Serializable;
import java.util.List;

public class TourCalendarBean implements Serializable {
    private List<CalendarMonthBean> timesStockTypes;
    /**
     * The explicit 0 matches the int default, so a missing count reads as 0 either way.
     */
    private int count=0;
    private String contact;
    private String contactMobile;
    private String productName;
    private String id;
    private boolean abroad;
    private boolean showSingularPrompt;
    private int enough;
    private String prompt;
    private String coreId;
    private String type;
    private boolean workSingularPrice;
    private String singularPrompt;
    private String purchaseType;
    private String defaultSelectDate = "";//切换条件后，要默认选中之前选择的日期
    /**
     * The class has no explicit constructor, so Gson runs these initialisers. The price and
     * quantity stay null when the keys are absent, and their getters return "0" and "" instead.
     */
    private String selectPrice;//默认价格
    private String selectQuantity; //默认数量
    /**
     * Starts as "" but setNoStockPrompt(null) can still clear it, and the getter maps that back to
     * "".
     */
    private String noStockPrompt = "";
    /**
     * Starts at 0, the same as the int default; setNeedAssistant or parsed data replaces it.
     */
    private int needAssistant = 0;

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
        return contact == null ? "" : contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactMobile() {
        return contactMobile == null ? "" : contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns null when unset, unlike the neighbouring string getters, so callers must check it
     * before comparing or concatenating.
     */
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
        return prompt == null ? "" : prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoreId() {
        return coreId == null ? "" : coreId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public boolean isShowSingularPrompt() {
        return showSingularPrompt;
    }

    public void setShowSingularPrompt(boolean showSingularPrompt) {
        this.showSingularPrompt = showSingularPrompt;
    }

    public String getSingularPrompt() {
        return singularPrompt == null ? "" : singularPrompt;
    }

    public void setSingularPrompt(String singularPrompt) {
        this.singularPrompt = singularPrompt;
    }

    public String getPurchaseType() {
        return purchaseType == null ? "" : purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * Returns "" both when nothing was stored and when setDefaultSelectDate(null) was called, so
     * an empty result means there is no earlier date to preselect.
     */
    public String getDefaultSelectDate() {
        return defaultSelectDate == null ? "" : defaultSelectDate;
    }

    public void setDefaultSelectDate(String defaultSelectDate) {
        this.defaultSelectDate = defaultSelectDate;
    }

    /**
     * This is the only getter with a "0" fallback, so a missing price parses as zero. An empty
     * string would make Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    public String getSelectPrice() {
        return selectPrice == null ? "0" : selectPrice;
    }

    public void setSelectPrice(String selectPrice) {
        this.selectPrice = selectPrice;
    }

    /**
     * Falls back to "" rather than "0", so numeric parsing of a missing quantity throws unless the
     * caller checks for empty text.
     */
    public String getSelectQuantity() {
        return selectQuantity == null ? "" : selectQuantity;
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

    /**
     * Returned as stored, so it is null when no month list was set or parsed; callers iterating it
     * need a null check.
     */
    public List<CalendarMonthBean> getTimesStockTypes() {
        return timesStockTypes;
    }

    public void setTimesStockTypes(List<CalendarMonthBean> timesStockTypes) {
        this.timesStockTypes = timesStockTypes;
    }
}
