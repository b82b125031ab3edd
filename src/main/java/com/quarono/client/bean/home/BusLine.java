/*
 * Summarises one route for list display: name, alias, tag and tag colour, image, lowest price with
 * its unit text, destinations and description. objectFromData parses it from a JSON string with
 * Gson. The getters for name, tag, image, description, destinations and minimum price return ""
 * for null. aliaseName, tagColor and unitStr are returned unchanged and may be null.
 */
package com.quarono.client.bean.home;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 *
 * 线路数据结构
 *
 */
public class BusLine implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -3402342523063524941L;

    private int id;
    private String name;
    private String aliaseName;
    private String tag;
    private String image;
    /**
     * Kept as text, so a missing price reaches views as "" through getMinPrice rather than as a
     * number.
     */
    private String minPrice;
    private String destinations;
    private String descript;
    //详情标签颜色
    private String tagColor;
    private String unitStr;

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    /**
     * Creates a new Gson on each call and returns null for null input.
     */
    public static BusLine objectFromData(String str) {

        return new Gson().fromJson(str, BusLine.class);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAliaseName(String aliaseName) {
        this.aliaseName = aliaseName;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setDestinations(String destinations) {
        this.destinations = destinations;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAliaseName() {
        return aliaseName;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getDescript() {
        return descript == null ? "" : descript;
    }

    public String getDestinations() {
        return destinations == null ? "" : destinations;
    }

    public String getMinPrice() {
        return minPrice == null ? "" : minPrice;
    }


    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }
}
