/*
 * Serializable set of payment parameters, built only through the nested Builder, which writes
 * PayRequest's private fields directly. A caller creates a Builder and calls create with a source
 * bean: an order, product, bus ticket, simple tour pass or presale edit bean. That copies the
 * bean's id, type, name, dates and counts and picks payFrom. The caller then applies setters for
 * extra values and calls build. build returns the builder's own instance, so builder calls made
 * after build still change that request, and the request keeps a back reference to its builder.
 */
package com.quarono.client.pay.bean;

import android.text.TextUtils;

import com.quarono.client.bean.Customer;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.bean.presale.PreSaleEditBean;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.ui.simpletourpass.bean.SMTPEditBean;
import com.quarono.client.ui.usercenter.order.bean.BaseOrderBean;
import com.quarono.client.ui.usercenter.order.bean.OrderDetail;
import com.quarono.client.ui.usercenter.order.bean.OrderPayInfo;

import java.io.Serializable;
import java.util.ArrayList;

public final class PayRequest implements Serializable {

    /**
     * String names for product kinds, kept apart from the int type field that create fills.
     */
    public static final String PRODUCT_TYPE_SMTP_STR = "stpass";
    public static final String PRODUCT_TYPE_PRESALE_STR = "presell";
    public static final String PRODUCT_TYPE_PRODUCT_STR = "product";
    public static final String PRODUCT_TYPE_TOURISM_STR = "tourism";

    /**
     * Values of payFrom: create sets 1 for an order list entry, 3 for an order detail and 2 for
     * every other source bean.
     */
    public static final int PAY_FROM_ORDER_LIST = 1;
    public static final int PAY_FROM_NORMAL = 2;
    public static final int PAY_FROM_ORDER_DETAIL = 3;

    /**
     * assistantName, note, cardIds and useArea start as null, unlike most String fields here,
     * which default to "", so readers must handle both.
     */
    private String assistantName;
    private long assistantId;
    private String note;
    private String cardIds;
    private String useArea;

    /**
     * The source bean given to create, stored by reference.
     */
    private Serializable data;
    private int payFrom;
    /**
     * Copied from the order bean's count-down and left at 0 for every other source.
     */
    private int leftTime;

    private String dayCount = "";
    private String roundType = "";
    private String noteName = "";
    private String noteValue = "";
    private String sourceId = "";
    private int customerNum;
    /**
     * Null unless set; only the hotel branch of create(BaseOrderBean) or setEndDate fills it.
     */
    private String endDate;
    /**
     * Back reference set by the Builder constructor; neither side is transient, so serializing the
     * request also serializes its builder.
     */
    private Builder builder;
    private String productName = "";
    private String couponKey = "";
    private String id = "";
    private String coreId = "";
    /**
     * Int product type, taken from ProductType for presale and simple tour pass and otherwise
     * copied from the source bean.
     */
    private int type;
    private String selectDate = "";
    /**
     * Kept as text; setCount turns an int such as 3 into "3".
     */
    private String count = "";
    private String totalPrice = "";
    private Customer contactor;
    /**
     * Starts empty rather than null; setCustomers replaces the list and updates customerNum to its
     * size.
     */
    private ArrayList<Customer> customers = new ArrayList<Customer>();
    private String startTime = "";
    private String orderId = "";


    public String getCardIds() {
        return cardIds;
    }

    public String getUseArea() {
        return useArea;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDayCount() {
        return dayCount;
    }

    public String getRoundType() {
        return roundType;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public Serializable getData() {
        return data;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getId() {
        return id;
    }

    public String getCoreId() {
        return coreId;
    }

    public int getType() {
        return type;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public String getCount() {
        return count;
    }

    public Customer getContactor() {
        return contactor;
    }

    public ArrayList<Customer> getCustomers() {
        return customers;
    }

    public String getCouponKey() {
        return couponKey;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getNoteValue() {
        return noteValue;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getNote() {
        return note;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public long getAssistantId() {
        return assistantId;
    }

    public PayRequest() {
    }

    /**
     * Owns one PayRequest from construction onward. Every setter and create overload writes into
     * it and returns this for chaining, and for each field the last write wins.
     */
    public static class Builder implements Serializable {

        private PayRequest request;

        public Builder() {
            request = new PayRequest();
            request.setBuilder(this);
        }

        /**
         * Entry point for any source bean: null leaves the request untouched, the first matching
         * instanceof check selects a private overload, and any other type throws
         * IllegalArgumentException.
         */
        public Builder create(Serializable serializable) {

            if (serializable == null) {
                return this;
            }

            // The cast makes Java resolve the call to the private BaseOrderBean overload at
            // compile time rather than recursing into this method.
            if (serializable instanceof BaseOrderBean) {
                //create from order list
                return create((BaseOrderBean) serializable);

            } else if (serializable instanceof BaseProductBean) {
                //create from normal product
                return create((BaseProductBean) serializable);

            } else if (serializable instanceof BusTicketFullBean) {
                //create from bus info
                return create((BusTicketFullBean) serializable);
            } else if (serializable instanceof SMTPEditBean) {
                //create from quarono pass buy in
                return create((SMTPEditBean) serializable);
            } else if (serializable instanceof PreSaleEditBean) {
                //create from buy presale Product
                return create((PreSaleEditBean) serializable);
            } else {
                throw new IllegalArgumentException("UnSupport Parameters");
            }
        }

        private Builder create(PreSaleEditBean bean) {
            // selectDate becomes the start and end exchange travel times joined by "-", so "A" and
            // "B" give "A-B"; coreId, orderId and the counts stay unset.
            request.selectDate = String.format("%s-%s", bean.getExchangableStartTravelTime(), bean.getExchangableEndTravelTime());
            request.type = ProductType.TYPE_PRE_SALE.getmValue();
            request.payFrom = PAY_FROM_NORMAL;
            request.data = bean;
            request.id = String.valueOf(bean.getId());
            request.productName = bean.getName();
            return this;
        }

        /**
         * Works like the presale case but without dates, and also copies the bean's use areas into
         * useArea.
         */
        private Builder create(SMTPEditBean bean) {
            request.type = ProductType.TYPE_SIMPLE_TOUR_PASS.getmValue();
            request.payFrom = PAY_FROM_NORMAL;
            request.data = bean;
            request.id = String.valueOf(bean.getId());
            request.productName = bean.getName();
            request.useArea = bean.getUseAreas();
            return this;
        }

        /**
         * Copies order fields into the request; payFrom and the sources of count and price depend
         * on getOrderDataType, and hotel travel dates are split into two parts.
         */
        private Builder create(BaseOrderBean bean) {
            request.data = bean;
            request.id = String.valueOf(bean.getProductId());
            request.type = bean.getProductType();
            request.productName = bean.getProductName();
            request.leftTime = bean.getCountDown();
            request.orderId = String.valueOf(bean.getOrderId());
            request.startTime = bean.getStartTime();
            request.roundType = bean.getRoundType();
            request.dayCount = bean.getDayCount();

            //酒店在支付的时候，期望值是start-end的格式
            if (bean.getType() == ProductType.TYPE_HOTEL.getmValue()) {
                // Hotel travel dates are split on "-", so "X-Y" gives selectDate "X" and endDate
                // "Y"; other types keep the whole string as selectDate.
                String[] time = bean.getTravelDate().split("-");
                setSelectDate(time[0]);
                setEndDate(time[1]);
            } else {
                setSelectDate(bean.getTravelDate());
            }


            // Data type 0 is a list entry: customerNum and count both take the bean's count, and
            // the price takes its amount.
            if (bean.getOrderDataType() == 0) {
                request.payFrom = PAY_FROM_ORDER_LIST;
                setCustomerNum(bean.getCount());
                setCount(bean.getCount());
                request.totalPrice = bean.getAmount();
            } else {
                request.payFrom = PAY_FROM_ORDER_DETAIL;
                // Any other data type must be an OrderDetail, or the cast throws
                // ClassCastException.
                OrderDetail orderDetail = (OrderDetail) bean;
                OrderPayInfo payInfo = orderDetail.getPayInfo();
                // With no pay info, customerNum stays 0 and count and totalPrice stay empty.
                if (payInfo != null) {
                    int customerNum = 0;
                    // An empty count means 0; a non-numeric one makes parseInt throw
                    // NumberFormatException out of create.
                    if (!TextUtils.isEmpty(payInfo.getCount())) {
                        customerNum = Integer.parseInt(payInfo.getCount());
                    }
                    setCustomerNum(customerNum);
                    setCount(customerNum);
                    request.totalPrice = payInfo.getPayPrice();
                }
            }
            return this;
        }

        /**
         * Product beans set both id (from getId) and coreId (from getProductId), unlike the other
         * sources, which leave coreId empty.
         */
        private Builder create(BaseProductBean bean) {
            request.data = bean;
            request.payFrom = PAY_FROM_NORMAL;
            request.id = String.valueOf(bean.getId());
            request.type = bean.getType();
            request.coreId = String.valueOf(bean.getProductId());
            request.productName = bean.getName();
            // A source id of 0 or below leaves sourceId at its empty default.
            if (bean.getSourceId() > 0) {
                request.sourceId = String.valueOf(bean.getSourceId());
            }
            return this;
        }

        private Builder create(BusTicketFullBean bean) {
            request.data = bean;
            request.payFrom = PAY_FROM_NORMAL;
            request.id = String.valueOf(bean.getId());
            request.type = bean.getTourismType();
            request.productName = bean.getName();
            request.roundType = bean.getRoundType();
            // The bus day count is stored as text through String.valueOf.
            request.dayCount = String.valueOf(bean.getDayCount());
            return this;
        }

        /**
         * Returns the builder's own request rather than a copy, so calling build twice gives the
         * same object.
         */
        public PayRequest build() {
            return request;
        }

        public Builder setSelectDate(String selectDate) {
            request.selectDate = selectDate;
            return this;
        }

        public Builder setCount(int count) {
            request.count = String.valueOf(count);
            return this;
        }

        public Builder setContactor(Customer contactor) {
            request.contactor = contactor;
            return this;
        }

        /**
         * Also sets customerNum to the list size, overriding any earlier value; a null list throws
         * NullPointerException at size().
         */
        public Builder setCustomers(ArrayList<Customer> customers) {
            request.customers = customers;
            setCustomerNum(customers.size());
            return this;
        }

        public Builder setCouponKey(String couponKey) {
            request.couponKey = couponKey;
            return this;
        }

        /**
         * Stored as text, so id 42 becomes "42".
         */
        public Builder setId(long id) {
            request.id = String.valueOf(id);
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            request.totalPrice = totalPrice;
            return this;
        }

        public Builder setCoreId(String coreId) {
            request.coreId = coreId;
            return this;
        }

        public Builder setStartTime(String startTime) {
            request.startTime = startTime;
            return this;
        }

        public Builder setOrderId(String orderId) {
            request.orderId = orderId;
            return this;
        }

        public Builder setCustomerNum(int customerNum) {
            request.customerNum = customerNum;
            return this;
        }

        public Builder setEndDate(String endDate) {
            request.endDate = endDate;
            return this;
        }

        public Builder setNoteName(String noteName) {
            request.noteName = noteName;
            return this;
        }

        public Builder setNoteValue(String noteValue) {
            request.noteValue = noteValue;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            request.sourceId = sourceId;
            return this;
        }

        public Builder setNote(String note) {
            request.note = note;
            return this;
        }

        public Builder setUseArea(String useArea) {
            request.useArea = useArea;
            return this;
        }

        public Builder setCardIds(String cardIds) {
            request.cardIds = cardIds;
            return this;
        }

        public Builder setAssistantName(String assistantName) {
            request.assistantName = assistantName;
            return this;
        }

        public Builder setAssistantId(long assistantId) {
            request.assistantId = assistantId;
            return this;
        }
    }

}
