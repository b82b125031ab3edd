package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 退款详情Bean
 */

public class RefundData implements Serializable{

    /**
     * 退款价格
     */
    private String refundPrice;

    /**
     * 退改规则
     */
    private String topMsg;

    /**
     * 原因列表
     */
    private List<String> refundReasons = new ArrayList<>();

    /**
     * 退改规则详情
     * */
    private String saleCancelRuleStr;


    /**
     * 获取退款价格
     * @return refundPrice
     */
    public String getRefundPrice() {
        // Price is kept as display text and never parsed into a number.
        return refundPrice;
    }

    /**
     * 设置退款价格
     * @param refundPrice 退款价格
     */
    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    /**
     * 获取退改规则
     * @return topMsg
     */
    public String getTopMsg() {
        return topMsg;
    }

    /**
     * 设置退改规则
     * @param topMsg 退改规则
     */
    public void setTopMsg(String topMsg) {
        this.topMsg = topMsg;
    }

    /**
     * 获取退款原因列表
     * @return list
     */
    public List<String> getRefundReasons() {
        // Returns the stored list itself, so callers that add or remove items change this bean.
        return refundReasons;
    }

    /**
     * 设置退款原因列表
     * @param refundReasons 列表
     */
    public void setRefundReasons(List<String> refundReasons) {
        // Replaces the list reference as given. Passing null makes getRefundReasons return null
        // instead of the initial empty list.
        this.refundReasons = refundReasons;
    }

    /**
     * 得到退改规则详情
     * @return 退改规则详情
     */
    public String getSaleCancelRuleStr() {
        return saleCancelRuleStr;
    }

    /**
     * 设置退改规则详情
     * @param saleCancelRuleStr 退改规则详情
     */
    public void setSaleCancelRuleStr(String saleCancelRuleStr) {
        this.saleCancelRuleStr = saleCancelRuleStr;
    }
    
}
