/*
 * Serializable holder of an area's name and its lines, each a BusRouteChildBean.
 */
package com.quarono.client.ui.route.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An area with its lines.
 */
public class BusRouteBean implements Serializable {

    private String name;
    /**
     * Null until set; getLines returns this same list, not a copy.
     */
    private List<BusRouteChildBean> lines;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BusRouteChildBean> getLines() {
        return lines;
    }

    public void setLines(List<BusRouteChildBean> lines) {
        this.lines = lines;
    }
}
