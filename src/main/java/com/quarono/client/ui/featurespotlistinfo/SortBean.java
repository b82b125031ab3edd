package com.quarono.client.ui.featurespotlistinfo;

import java.io.Serializable;

/**
 * An entry of a sort or class menu: its label and the order, sort and type values it sends.
 */
public class SortBean implements Serializable {

    private String name;
    private int order;
    private int sort;
    private int type;

    public SortBean(String name, int order, int sort, int type) {
        this.name = name;
        this.order = order;
        this.sort = sort;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }
}
