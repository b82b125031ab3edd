/*
 * Holds an order id with a list of TimeNode entries, each a departure time tied to a tousimId and
 * an agreementId. TimeNode tracks selection in isChoose and bases equality and hashing on those
 * two ids alone. Lists and hash-based collections therefore treat nodes with the same ids as the
 * same, whatever their busTime, productType or selection.
 */
package com.quarono.client.bean.presale;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 换票分仓时间段
 * </pre>
 */
public class PreSellBusTime implements Serializable{

    /**
     * 分仓时间点信息
     */
    private List<TimeNode> busTimeList;

    private long orderId;

    /**
     * 分仓时间节点
     */
    public static class TimeNode implements Serializable{

        /**
         * Starts unselected. It is not part of equals or hashCode, so toggling it does not change
         * where a node sits in a HashSet.
         */
        private boolean isChoose = false;

        /**
         * 换票产品的类型，0表示主题游，1表示传统线路
         */
        private int productType;

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        /**
         * 该时间对应的换票源id
         */
        private long tousimId;

        /**
         * 该时间对应的app主题游id
         */
        private long agreementId;

        /**
         * 出发时间描述
         */
        private String busTime;

        public long getTousimId() {
            return tousimId;
        }

        public void setTousimId(long tousimId) {
            this.tousimId = tousimId;
        }

        public long getAgreementId() {
            return agreementId;
        }

        public void setAgreementId(long agreementId) {
            this.agreementId = agreementId;
        }

        public String getBusTime() {
            return busTime;
        }

        public void setBusTime(String busTime) {
            this.busTime = busTime;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        /**
         * Two nodes are equal when both agreementId and tousimId match. Any non-TimeNode,
         * including null, gives false.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o != null && o instanceof TimeNode) {
                TimeNode node = (TimeNode)o;
                if (node.getAgreementId() == getAgreementId()
                        && node.getTousimId() == getTousimId()) {
                    result = true;
                }
            }
            return result;
        }

        /**
         * Uses the same two ids as equals, so equal nodes always share a hash code. Each long is
         * folded into an int by XOR-ing its high and low halves: for example, agreementId 1 and
         * tousimId 2 give 31*1+2 = 33.
         */
        @Override
        public int hashCode() {
            int result = (int) (agreementId ^ (agreementId >>> 32));
            result = 31 * result + (int) (tousimId ^ (tousimId >>> 32));
            return result;
        }
    }

    public List<TimeNode> getBusTimeList() {
        return busTimeList;
    }

    public void setBusTimeList(List<TimeNode> busTimeList) {
        this.busTimeList = busTimeList;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
