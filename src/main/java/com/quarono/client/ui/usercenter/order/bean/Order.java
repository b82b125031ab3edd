/*
 * Order-list bean that reports DATA_TYPE_ORDER_LIST to callers.
 */
package com.quarono.client.ui.usercenter.order.bean;

public class Order extends BaseOrderBean {
    @Override
    public int getOrderDataType() {
        return DATA_TYPE_ORDER_LIST;
    }
}
