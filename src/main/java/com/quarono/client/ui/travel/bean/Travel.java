/*
 * Serializable holder of one trip of the user, with plain getters and setters and no logic. It
 * keeps the trip's ids on the order, customer and line sides, its name, date and status with a
 * text label, its ticket image string and whether it can be evaluated. No field is checked: ids
 * read 0 and text reads null when unset.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A trip of the user. status 4 is expired; canSurvey tells whether it can be evaluated;
 * qrcode is the base64 ticket image; sourceId is negative when the trip has no source.
 */
public class Travel implements Serializable {

    /**
     * These ids are separate longs; nothing here links them or checks that they agree.
     */
    private long recordId;
    private long orderId;
    private long orderItemId;
    private long customerId;
    private long tourismId;
    private long appTourismId;
    private long appLineId;
    /**
     * Unlike the other ids, this one can be negative, which marks a trip without a source; 0 is
     * the unset default.
     */
    private long sourceId;
    private String name;
    private String travelDate;
    /**
     * An int that reads 0 when unset, which is not the expired case.
     */
    private int status;
    private String statusDesc;
    /**
     * Kept as the string given, not decoded here.
     */
    private String qrcode;
    /**
     * Defaults to false until set.
     */
    private boolean canSurvey;

    /**
     * Named getCanSurvey rather than isCanSurvey; its setter sits at the end of the class.
     */
    public boolean getCanSurvey() {
        return canSurvey;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getTourismId() {
        return tourismId;
    }

    public void setTourismId(long tourismId) {
        this.tourismId = tourismId;
    }

    public long getAppTourismId() {
        return appTourismId;
    }

    public void setAppTourismId(long appTourismId) {
        this.appTourismId = appTourismId;
    }

    public long getAppLineId() {
        return appLineId;
    }

    public void setAppLineId(long appLineId) {
        this.appLineId = appLineId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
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

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setCanSurvey(boolean canSurvey) {
        this.canSurvey = canSurvey;
    }
}
