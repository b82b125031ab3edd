/*
 * Serializable base bean holding the order fields shared by list entries and detail pages. Every
 * field is read and written through plain getters and setters. It also defines the string
 * constants for order type, creation type and sales channel that those fields are compared
 * against. Subclasses report which kind of data they carry by returning one of the two DATA_TYPE
 * codes from getOrderDataType. Two derived checks, isRedColor and isAppProduct, read the status
 * and sellType fields.
 */
package com.quarono.client.ui.usercenter.order.bean;

import android.text.TextUtils;

import com.quarono.client.bean.seat.CustomerService;
import com.quarono.client.enums.OrderStatusEnum;

import java.io.Serializable;
import java.util.List;

public abstract class BaseOrderBean implements Serializable {
    // 订单类型
    public static final String ORDER_TYPE_TOURISM = "TOURISM";
    /**
     * The value has an underscore, while CREATED_TYPE_CROWDFUNDING has none. Comparing a value
     * against the wrong constant family therefore fails here, even though the TOURISM constants
     * share the same string.
     */
    public static final String ORDER_TYPE_CROWD_FUNDING = "CROWD_FUNDING";
    public static final String ORDER_TYPE_QUARONO_PASS = "QUARONO_PASS";
    /**
     * The constant name says PRESALE but its value is "PRESELL", the same string as
     * CREATED_TYPE_PRESELL.
     */
    public static final String ORDER_TYPE_PRESALE = "PRESELL";
    public static final String ORDER_TYPE_PRODUCT = "PRODUCT";

    // 订单创建方式
    public static final String CREATED_TYPE_NORMAL = "NORMAL";
    public static final String CREATED_TYPE_TOURISM = "TOURISM";
    public static final String CREATED_TYPE_CROWDFUNDING = "CROWDFUNDING";
    public static final String CREATED_TYPE_PRESELL = "PRESELL";
    public static final String CREATED_TYPE_OTA_TOURISM = "OTA_TOURISM";
    public static final String CREATED_TYPE_SIMPLETOURPASS = "SIMPLETOURPASS";

    // 下单渠道
    public static final String SELL_TYPE_WECHAT = "WECHAT";
    public static final String SELL_TYPE_APP = "APP";
    public static final String SELL_TYPE_WEB = "WEB";

    /**
     * Codes returned by getOrderDataType. Order returns the list code and OrderDetail returns the
     * detail code.
     */
    public static final int DATA_TYPE_ORDER_LIST = 0;// 订单列表
    public static final int DATA_TYPE_ORDER_DETAIL = 1;// 订单详情

    private String showOrderId;
    private int confirmCountDown;
    private String sourceDesc;
    private String source;
    /**
     * A numeric id, kept separate from the string fields showOrderId and coreOrderId. None of
     * these is derived from another here.
     */
    private long orderId;
    private String productName;
    private String amount;
    private String unitStr;
    private String createTime;
    /**
     * Read by isRedColor through OrderStatusEnum.statusEquals.
     */
    private String status;
    private String statusDesc;
    /**
     * Compared with SELL_TYPE_APP by isAppProduct.
     */
    private String sellType;
    private String orderType;
    private String typeDesc;
    private int type;
    /**
     * OrderDetail compares this with ProductType.TYPE_HOTEL.getmValue() to decide whether to add a
     * stay-length row.
     */
    private int productType;
    private long targetId;
    private String roundType;
    private String roundTypeDesc;
    private String travelDate;
    private int count;
    /**
     * Kept as a string and shown unchanged as the stay-length value in OrderDetail's payment rows.
     */
    private String dayCount;
    private int countDown;
    private int onLine;
    private String startTime;
    private String cardNo;
    private String bindCode;
    private String coreOrderId;
    private int needAssistant;
    private String createdByType;
    private long productId;
    private String iconUrl;
    private int denomination;
    /**
     * Has no initial value, so it stays null until setCustomerServices is called.
     */
    private List<CustomerService> customerServices;

    public String getShowOrderId() {
        return showOrderId;
    }

    public void setShowOrderId(String showOrderId) {
        this.showOrderId = showOrderId;
    }

    public int getConfirmCountDown() {
        return confirmCountDown;
    }

    public void setConfirmCountDown(int confirmCountDown) {
        this.confirmCountDown = confirmCountDown;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public List<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(List<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public void setRoundTypeDesc(String roundTypeDesc) {
        this.roundTypeDesc = roundTypeDesc;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getSellType() {
        return sellType;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public int getType() {
        return type;
    }

    public int getProductType() {
        return productType;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getRoundType() {
        return roundType;
    }

    public String getRoundTypeDesc() {
        // The only getter that replaces null: a missing description comes back as "", while the
        // other String getters return null unchanged.
        return roundTypeDesc == null ? "" : roundTypeDesc;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public int getCount() {
        return count;
    }

    public String getDayCount() {
        return dayCount;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCoreOrderId() {
        return coreOrderId;
    }

    public void setCoreOrderId(String coreOrderId) {
        this.coreOrderId = coreOrderId;
    }

    public int getNeedAssistant() {
        return needAssistant;
    }

    public void setNeedAssistant(int needAssistant) {
        this.needAssistant = needAssistant;
    }

    public String getCreatedByType() {
        return createdByType;
    }

    public void setCreatedByType(String createdByType) {
        this.createdByType = createdByType;
    }

    /**
     * Lets code that holds a BaseOrderBean tell list data from detail data without an instanceof
     * check.
     */
    public abstract int getOrderDataType();

    public boolean isRedColor() {
        // True when status matches any of the five OrderStatusEnum values checked here. Any other
        // status gives false.
        return OrderStatusEnum.statusEquals(status, OrderStatusEnum.WAITING_FOR_SURVEY)
                || OrderStatusEnum.statusEquals(status, OrderStatusEnum.WAITING_FOR_PAYMENT)
                || OrderStatusEnum.statusEquals(status, OrderStatusEnum.WAITING_FOR_USE)
                || OrderStatusEnum.statusEquals(status, OrderStatusEnum.CONFIRMING)
                || OrderStatusEnum.statusEquals(status, OrderStatusEnum.TO_BIND_STPASS);
    }

    public boolean isAppProduct() {
        // TextUtils.equals is null-safe and case-sensitive, so a null sellType or "app" gives
        // false, and only exactly "APP" gives true.
        return TextUtils.equals(sellType, SELL_TYPE_APP);
    }
}
