/*
 * Holds the seat choice state of one day of a trip for an order: which order and day, two forms of
 * the date, a numeric status with its description, a remark and customer service numbers. It only
 * stores these fields; nothing here maps status to a permitted action.
 */
package com.quarono.client.bean.seat;

import java.io.Serializable;
import java.util.List;

/**
 * Seat choice state of one day of a trip. status tells whether seats can be chosen or looked at
 * (see ChooseRuleActivity).
 */
public class ChooseSeatInfo implements Serializable {

    private long orderId;
    /**
     * Day within the trip; the class does not check its range.
     */
    private int day;
    /**
     * date and fullDate are separate strings; neither is derived from the other here.
     */
    private String date;
    private String fullDate;
    private int status;
    private String statusDesc;
    private String remark;
    /**
     * Stored by reference; null until set.
     */
    private List<CustomerService> customerServices;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFullDate() {
        return fullDate;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(List<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }
}
