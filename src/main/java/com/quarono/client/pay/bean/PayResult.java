package com.quarono.client.pay.bean;

import java.io.Serializable;

/**
 * Outcome of a payment as shown on the result page. status is 1 for paid, 2 for failed; type is
 * the ProductType value; orderType is "TOURISM", "PRODUCT", "PRESELL" or "QUARONO_PASS"; recordId
 * is the trip record of a tourism order (0 or less for none).
 */
public class PayResult implements Serializable {

    /** status of a payment that went through */
    public static final int STATUS_SUCCESS = 1;

    private int status;
    private int type;
    private String orderType;
    private long orderId;
    private long productId;
    private long recordId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * True for a paid tourism order.
     */
    public boolean isSuccessfullTourismOrder() {
        return status == STATUS_SUCCESS && "TOURISM".equals(orderType);
    }
}
