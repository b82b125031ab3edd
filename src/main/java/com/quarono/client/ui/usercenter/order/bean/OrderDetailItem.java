package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A titled group of order detail rows: its icon (drawable resource id), its title and its rows.
 */
public class OrderDetailItem implements Serializable {

    private int icon;
    private String title;
    private ArrayList<OrderDetailItemChild> children;

    public OrderDetailItem(int icon, String title, ArrayList<OrderDetailItemChild> children) {
        this.icon = icon;
        this.title = title;
        this.children = children;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<OrderDetailItemChild> getChildren() {
        return children;
    }
}
