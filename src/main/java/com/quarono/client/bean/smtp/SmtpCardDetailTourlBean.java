/*
 * Holds one trip paid with a pass card: the order id, trip name, start date, amount deducted and
 * status, with plain accessors and no logic.
 */
package com.quarono.client.bean.smtp;

import java.io.Serializable;

/**
 * A trip paid with a pass card, with its order. status is "NOT_TO_TRAVEL", "TRAVELED", ...
 */
public class SmtpCardDetailTourlBean implements Serializable {

    private long clientOrderId;
    private String tourismName;
    private String startDate;
    /**
     * Deduction kept as a string; parse it before adding amounts up.
     */
    private String deduct;
    /**
     * The status code and statusDesc are stored separately; compare the code as exact text, and
     * note that the description is not derived from it here.
     */
    private String status;
    private String statusDesc;

    public long getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(long clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public String getTourismName() {
        return tourismName;
    }

    public void setTourismName(String tourismName) {
        this.tourismName = tourismName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
