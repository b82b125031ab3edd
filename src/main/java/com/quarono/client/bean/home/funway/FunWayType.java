/*
 * Holds one resource kind: its numeric type code, its name and an icon URL string, with plain
 * accessors and no logic.
 */
package com.quarono.client.bean.home.funway;

import java.io.Serializable;

/**
 * A kind of fun-way resource; type is a ProductType value.
 */
public class FunWayType implements Serializable {

    private int type;
    private String name;
    /**
     * Icon location as text; null until set.
     */
    private String iconUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
