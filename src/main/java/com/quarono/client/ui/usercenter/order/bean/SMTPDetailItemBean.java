/*
 * Holds one label/value row for the card detail list, with optional colour resource ids, an action
 * label, an action click listener and a divider flag. The four constructors fill progressively
 * fewer fields. Anything not passed keeps Java's default (null for strings and the listener, 0 for
 * colour ids, false for showDivider), and setters let callers such as SMTPCardDetailBean.buildItem
 * fill those fields later.
 */
package com.quarono.client.ui.usercenter.order.bean;

import android.view.View;

import java.io.Serializable;

public class SMTPDetailItemBean implements Serializable {

    private String title;
    private String content;
    /**
     * The colour fields are resource ids, not colour values, and they stay 0 when none was set.
     */
    private int titleColorRes;
    private int contentColorRes;
    private String action;
    private int actionColorRes;
    private View.OnClickListener actionListener;
    /**
     * No constructor sets this field; only setShowDivider changes it from false.
     */
    private boolean showDivider;

    public SMTPDetailItemBean(String title, String content, String action, int actionColorRes, int titleColorRes, int contentColorRes, View.OnClickListener actionListener) {
        this.title = title;
        this.content = content;
        this.action = action;
        this.actionColorRes = actionColorRes;
        this.titleColorRes = titleColorRes;
        this.contentColorRes = contentColorRes;
        this.actionListener=actionListener;
    }

    /**
     * Same as the seven-argument constructor but leaves actionListener null, so the row carries an
     * action label with no click handler.
     */
    public SMTPDetailItemBean(String title, String content, String action, int actionColorRes, int titleColorRes, int contentColorRes) {
        this.title = title;
        this.content = content;
        this.action = action;
        this.actionColorRes = actionColorRes;
        this.titleColorRes = titleColorRes;
        this.contentColorRes = contentColorRes;
    }

    public SMTPDetailItemBean(String title, String content, int titleColorRes, int contentColorRes) {
        this.title = title;
        this.content = content;
        this.titleColorRes = titleColorRes;
        this.contentColorRes = contentColorRes;
    }

    /**
     * SMTPCardDetailBean.buildItem uses this constructor for every row; colours, the action and
     * the listener stay at their defaults until a setter fills them.
     */
    public SMTPDetailItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public View.OnClickListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getActionColorRes() {
        return actionColorRes;
    }

    public void setActionColorRes(int actionColorRes) {
        this.actionColorRes = actionColorRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTitleColorRes() {
        return titleColorRes;
    }

    public void setTitleColorRes(int titleColorRes) {
        this.titleColorRes = titleColorRes;
    }

    public int getContentColorRes() {
        return contentColorRes;
    }

    public void setContentColorRes(int contentColorRes) {
        this.contentColorRes = contentColorRes;
    }

}
