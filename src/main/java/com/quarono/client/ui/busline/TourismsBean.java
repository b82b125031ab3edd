/*
 * Holds one bus ticket of a line section as plain serializable fields with getters and setters and
 * no logic. Prices are kept as strings, so no arithmetic or formatting happens here.
 */
package com.quarono.client.ui.busline;

import java.io.Serializable;
import java.util.List;

/**
 * A bus ticket of a line section. type is "NORMAL" for an ordinary ticket.
 */
public class TourismsBean implements Serializable {

    private long id;
    private String name;
    private String type;
    /**
     * An int, so a ticket whose day count is never set reads 0.
     */
    private int dayCount;
    private String price;
    /**
     * A string like price; nothing here compares the two prices or requires oldPrice to be set.
     */
    private String oldPrice;
    private String unitStr;
    /**
     * Stored and returned as the same list, never copied; null when unset.
     */
    private List<String> tags;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
