/*
 * Serializable holder of one line with plain getters and setters and no logic. The id is a long
 * that reads 0 when unset, and every text field may be null.
 */
package com.quarono.client.ui.route.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A line: name, alias (pinyin), area, description, picture and tags.
 */
public class BusRouteChildBean implements Serializable {

    private long id;
    private String name;
    /**
     * Kept under its own spelling, which the getter and setter share.
     */
    private String aliaseName;
    private String areaName;
    private String desc;
    private String image;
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

    public String getAliaseName() {
        return aliaseName;
    }

    public void setAliaseName(String aliaseName) {
        this.aliaseName = aliaseName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
