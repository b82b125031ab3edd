package com.quarono.client.bean.bus;

import java.io.Serializable;
import java.util.List;

/**
 * One group of buses on a line, such as the buses of one section.
 */
public class LineGroupBean implements Serializable {

    private String groupName;
    private List<OrderBusListBean> busList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<OrderBusListBean> getBusList() {
        return busList;
    }

    public void setBusList(List<OrderBusListBean> busList) {
        this.busList = busList;
    }
}
