/*
 * Groups route data for one area into three lists: haveLines and hots hold BusRouteChildBean
 * items, while areaLines holds BusRouteBean items. The class has only getters and setters, and no
 * list gets a default, so each one is null until it is set.
 */
package com.quarono.client.bean.home.funway;

import com.quarono.client.ui.route.bean.BusRouteBean;
import com.quarono.client.ui.route.bean.BusRouteChildBean;

import java.io.Serializable;
import java.util.List;

public class AreaLines implements Serializable{

    private List<BusRouteChildBean> haveLines;

    private List<BusRouteChildBean> hots;

    private List<BusRouteBean> areaLines;

    public List<BusRouteChildBean> getHaveLines() {
        return haveLines;
    }

    public void setHaveLines(List<BusRouteChildBean> haveLines) {
        this.haveLines = haveLines;
    }

    public List<BusRouteChildBean> getHots() {
        return hots;
    }

    public void setHots(List<BusRouteChildBean> hots) {
        this.hots = hots;
    }

    public List<BusRouteBean> getAreaLines() {
        return areaLines;
    }

    public void setAreaLines(List<BusRouteBean> areaLines) {
        this.areaLines = areaLines;
    }
}
