/*
 * Detail-page order bean that adds payment info, basic info, customers, packages, card data,
 * refund data and notes to the shared base fields. buildPaymentDetailItems turns payInfo and a few
 * base fields into an ordered list of label/value rows for the payment breakdown. getOrderDataType
 * returns DATA_TYPE_ORDER_DETAIL so callers treat it as detail data.
 */
package com.quarono.client.ui.usercenter.order.bean;

import android.text.TextUtils;

import com.quarono.client.R;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.ProductType;

import java.util.ArrayList;

public class OrderDetail extends BaseOrderBean {
    /**
     * Starts as an empty string, and the three lists start empty, so these getters return non-null
     * until a setter passes null. payInfo, info and refundReasons have no default and start null.
     */
    private String cancelRescheduleRule = "";
    private OrderPayInfo payInfo;
    private OrderDetailBasicInfo info;
    private ArrayList<Customer> customers = new ArrayList<>();
    private ArrayList<OrderDetailPackage> packages = new ArrayList<>();
    private ArrayList<SMTPCardDetailBean> cardDatas = new ArrayList<>();
    private String verifyCode;
    private ArrayList<String> refundReasons;
    private boolean showRefundButton;
    private String assistantName;
    private String refundPrice;
    private String purchaseType;
    private String topMsg;
    private String userNote;//用户备注信息
    /**
     * Chooses between the separate adult and child price and count rows and the single price and
     * count rows in buildPaymentDetailItems.
     */
    private boolean distinguishAdult;

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public boolean isDistinguishAdult() {
        return distinguishAdult;
    }

    public void setDistinguishAdult(boolean distinguishAdult) {
        this.distinguishAdult = distinguishAdult;
    }

    public void setPayInfo(OrderPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public OrderPayInfo getPayInfo() {
        return payInfo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isShowRefundButton() {
        return showRefundButton;
    }

    public void setShowRefundButton(boolean showRefundButton) {
        this.showRefundButton = showRefundButton;
    }

    public ArrayList<String> getRefundReasons() {
        return refundReasons;
    }

    public void setRefundReasons(ArrayList<String> refundReasons) {
        this.refundReasons = refundReasons;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getTopMsg() {
        return topMsg;
    }

    public void setTopMsg(String topMsg) {
        this.topMsg = topMsg;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getCancelRescheduleRule() {
        return cancelRescheduleRule;
    }

    public void setCancelRescheduleRule(String cancelRescheduleRule) {
        this.cancelRescheduleRule = cancelRescheduleRule;
    }

    public OrderDetailBasicInfo getInfo() {
        return info;
    }

    public void setInfo(OrderDetailBasicInfo info) {
        this.info = info;
    }

    public ArrayList<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(ArrayList<Customer> customers) {
        this.customers = customers;
    }

    public ArrayList<OrderDetailPackage> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<OrderDetailPackage> packages) {
        this.packages = packages;
    }

    public ArrayList<SMTPCardDetailBean> getCardDatas() {
        return cardDatas;
    }

    public void setCardDatas(ArrayList<SMTPCardDetailBean> cardDatas) {
        this.cardDatas = cardDatas;
    }

    public ArrayList<OrderDetailItemChild> buildPaymentDetailItems() {
        // Returns an empty list, not null, when payInfo is missing.
        ArrayList<OrderDetailItemChild> children = new ArrayList<>();
        OrderPayInfo basicInfo = getPayInfo();
        if (basicInfo != null) {
            OrderDetailItemChild orderDetailItemChild;
            // In the adult/child branch each of the four rows is added only when its string is
            // non-empty. For example, adultPrice "100" and adultCount "2" with empty child values
            // give two rows.
            if (isDistinguishAdult()) {
                //成人价格
                if (!TextUtils.isEmpty(basicInfo.getAdultPrice())) {
                    orderDetailItemChild = new OrderDetailItemChild("(成人)商品单价", String.format("￥%s", basicInfo.getAdultPrice()), -1, false);
                    children.add(orderDetailItemChild);
                }
                //成人数量
                if (!TextUtils.isEmpty(basicInfo.getAdultCount())) {
                    orderDetailItemChild = new OrderDetailItemChild("(成人)商品数量", basicInfo.getAdultCount(), -1, false);
                    children.add(orderDetailItemChild);
                }

                //儿童价格
                if (!TextUtils.isEmpty(basicInfo.getChildPrice())) {
                    orderDetailItemChild = new OrderDetailItemChild("(儿童)商品单价", String.format("￥%s", basicInfo.getChildPrice()), -1, false);
                    children.add(orderDetailItemChild);
                }
                //儿童数量
                if (!TextUtils.isEmpty(basicInfo.getChildCount())) {
                    orderDetailItemChild = new OrderDetailItemChild("(儿童)商品数量", basicInfo.getChildCount(), -1, false);
                    children.add(orderDetailItemChild);
                }

            } else {
                // 商品单价
                if (!TextUtils.isEmpty(basicInfo.getPrice())) {
                    // Prices get a ￥ prefix, so "99.00" becomes "￥99.00". The row is skipped when
                    // the price is empty.
                    orderDetailItemChild = new OrderDetailItemChild("商品单价", String.format("￥%s", basicInfo.getPrice()), -1, false);
                    children.add(orderDetailItemChild);
                }

                // 商品数量
                orderDetailItemChild = new OrderDetailItemChild("商品数量", basicInfo.getCount(), -1, false);
                children.add(orderDetailItemChild);
            }

            // getDayCount and getProductType come from the base class. The stay-length row appears
            // only when productType equals the hotel value.
            if (getProductType() == ProductType.TYPE_HOTEL.getmValue()) {
                // 入住天数
                orderDetailItemChild = new OrderDetailItemChild("入住天数", getDayCount(), -1, false);
                children.add(orderDetailItemChild);
            }

            // 单房差
            if (!TextUtils.isEmpty(basicInfo.getSinglePrice())) {
                orderDetailItemChild = new OrderDetailItemChild("单房差", String.format("￥%s", basicInfo.getSinglePrice()), -1, false);
                children.add(orderDetailItemChild);
            }

            // 商品总额
            orderDetailItemChild = new OrderDetailItemChild("商品总额", String.format("￥%s", basicInfo.getTotalPrice()), -1, false);
            children.add(orderDetailItemChild);

            // 优惠金额
            orderDetailItemChild = new OrderDetailItemChild("优惠金额", String.format("￥%s", basicInfo.getSaveMoney()), -1, false);
            children.add(orderDetailItemChild);

            // 支付方式
            orderDetailItemChild = new OrderDetailItemChild("支付方式", String.format("%s", TextUtils.isEmpty(basicInfo.getPayType()) ? "——" : basicInfo.getPayType()), -1, true);
            children.add(orderDetailItemChild);

            // 实付款
            orderDetailItemChild = new OrderDetailItemChild("实付款", String.format("￥%s", basicInfo.getPayPrice()), R.color.sip_red, false);
            children.add(orderDetailItemChild);
        }
        return children;
    }

    @Override
    public int getOrderDataType() {
        return DATA_TYPE_ORDER_DETAIL;
    }
}
