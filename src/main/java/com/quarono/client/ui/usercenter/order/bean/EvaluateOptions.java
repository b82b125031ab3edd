package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;

/**
 * What an evaluation is about: the order, the evaluated product and its type (the {type} of
 * survey/add/{type}), and where it started. from 1 means a trip, whose driving assistants are
 * evaluated too (they are looked up by customerId and recordId).
 */
public class EvaluateOptions implements Serializable {

    private String orderId;
    private String productId;
    private String productType;
    private int from;
    private long customerId;
    private long recordId;

    public EvaluateOptions(String orderId, String productId, String productType) {
        this.orderId = orderId;
        this.productId = productId;
        this.productType = productType;
    }

    public EvaluateOptions(String orderId, String productId, String productType, int from,
                           long customerId, long recordId) {
        this(orderId, productId, productType);
        this.from = from;
        this.customerId = customerId;
        this.recordId = recordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public int getFrom() {
        return from;
    }

    public long getCustomerId() {
        return customerId;
    }

    public long getRecordId() {
        return recordId;
    }
}
