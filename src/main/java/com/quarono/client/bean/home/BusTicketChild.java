/*
 * Describes one ticket offer inside a bus product: trip and round type with their descriptions,
 * bus times, tags, unit text, name, exchange day, day count, presale state, button colour, id, and
 * current and old prices. objectFromData parses it from a JSON string with Gson. The getters for
 * price, oldPrice, busTimes, typeDesc, name, presellDesc and presellStatusDesc return "" for null.
 * The others, including type, roundType, presellStatus, buttonColor and the tags list, return the
 * stored value, which may be null.
 */
package com.quarono.client.bean.home;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BusTicketChild implements Serializable {

    private String platform;
    private String roundType;
    private String roundTypeDesc;
    private String busTimes;
    private String type;
    private String typeDesc;
    private List<String> tags;
    private String unitStr;
    private String tourismListItemType;
    private String name;
    private String exchangeDay;
    /**
     * Stays 0 when unset, like the long id.
     */
    private int dayCount;
    private String presellDesc;
    private String presellStatus;
    private String presellStatusDesc;
    private String buttonColor;
    private String oldPrice;
    private long id;
    private String price;

    /**
     * Creates a new Gson on each call. Gson returns null for null input and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static BusTicketChild objectFromData(String str) {

        return new Gson().fromJson(str, BusTicketChild.class);
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getExchangeDay() {
        return exchangeDay;
    }

    public void setExchangeDay(String exchangeDay) {
        this.exchangeDay = exchangeDay;
    }

    public String getTourismListItemType() {
        return tourismListItemType;
    }

    public void setTourismListItemType(String tourismListItemType) {
        this.tourismListItemType = tourismListItemType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Prices are strings, and a missing one reads as "", so concatenating it into display text
     * never yields "null".
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice == null ? "" : oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public String getRoundTypeDesc() {
        return roundTypeDesc;
    }

    public void setRoundTypeDesc(String roundTypeDesc) {
        this.roundTypeDesc = roundTypeDesc;
    }

    public String getBusTimes() {
        return busTimes == null ? "" : busTimes;
    }

    public void setBusTimes(String busTimes) {
        this.busTimes = busTimes;
    }

    /**
     * Unlike getTypeDesc, this can return null, so comparisons should call equals on the constant
     * rather than on the result.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc == null ? "" : typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * Returns the stored list itself, possibly null; callers that modify it change this bean.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPresellDesc() {
        return presellDesc == null ? "" : presellDesc;
    }

    public void setPresellDesc(String presellDesc) {
        this.presellDesc = presellDesc;
    }

    /**
     * Can return null, whereas getPresellStatusDesc returns "" instead.
     */
    public String getPresellStatus() {
        return presellStatus;
    }

    public void setPresellStatus(String presellStatus) {
        this.presellStatus = presellStatus;
    }

    public String getPresellStatusDesc() {
        return presellStatusDesc == null ? "" : presellStatusDesc;
    }

    public void setPresellStatusDesc(String presellStatusDesc) {
        this.presellStatusDesc = presellStatusDesc;
    }

    /**
     * Returned unchanged and may be null, so callers turning it into a colour need a fallback.
     */
    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }
}
