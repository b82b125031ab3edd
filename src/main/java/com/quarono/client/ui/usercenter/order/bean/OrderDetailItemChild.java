package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;

/**
 * One row of an order detail: title, content, a colour resource id for the content (-1 keeps the
 * layout's colour), whether a divider follows it, and whether it is drawn bold.
 */
public class OrderDetailItemChild implements Serializable {

    private String title;
    private String content;
    private int color;
    private boolean showDivider;
    private boolean bold;

    public OrderDetailItemChild(String title, String content, int color, boolean showDivider) {
        this(title, content, color, showDivider, false);
    }

    public OrderDetailItemChild(String title, String content, int color, boolean showDivider, boolean bold) {
        this.title = title;
        this.content = content;
        this.color = color;
        this.showDivider = showDivider;
        this.bold = bold;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isBold() {
        return bold;
    }
}
