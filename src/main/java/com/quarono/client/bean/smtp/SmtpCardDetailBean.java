/*
 * Holds the details of one card: who it is bound to and how to reach them, its status, binding and
 * expiry dates, usable areas, balance, face value, price and a list of exchange records. Every
 * value is a plain field with a getter and a setter and no checks, so any format rules live with
 * the code that fills or reads it.
 */
package com.quarono.client.bean.smtp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SMTP卡详情
 */
public class SmtpCardDetailBean implements Serializable {
    private String bindingName;//绑定人
    private String bindingIdNo;//绑定人证件号码
    private String bindingMobile;//绑定人联系方式
    private String status;//礼品卡状态
    private String bindingDate;//绑定时间
    private String deadline;//到期时间
    /**
     * Starts as an empty list, so getExchangeDatas() on a fresh object returns a list instead of
     * null. The getter hands out this same list, so adding to it changes the bean, and
     * setExchangeDatas can still replace it with null.
     */
    private ArrayList<SmtpCardDetailTourlBean> exchangeDatas =new ArrayList<SmtpCardDetailTourlBean>();//兑换详情

    /**
     * Kept as one joined string; this class does not split it, so readers must split it
     * themselves.
     */
    private String areas;//使用区域,以”,”分割开来
    /**
     * balance and denomination are ints while price is a String, so comparing price with either
     * one needs a parse first.
     */
    private int balance;//礼品卡余额
    private String price;
    private int denomination;//卡面值

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getBindingName() {
        return bindingName;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    public String getBindingIdNo() {
        return bindingIdNo;
    }

    public void setBindingIdNo(String bindingIdNo) {
        this.bindingIdNo = bindingIdNo;
    }

    public String getBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(String bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBindingDate() {
        return bindingDate;
    }

    public void setBindingDate(String bindingDate) {
        this.bindingDate = bindingDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public ArrayList<SmtpCardDetailTourlBean> getExchangeDatas() {
        return exchangeDatas;
    }

    public void setExchangeDatas(ArrayList<SmtpCardDetailTourlBean> exchangeDatas) {
        this.exchangeDatas = exchangeDatas;
    }
}
