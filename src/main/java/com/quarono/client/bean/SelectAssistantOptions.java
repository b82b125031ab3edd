/*
 * Bundles the inputs for choosing an assistant: a price calendar day, a product, a prompt, an
 * order option and two int codes. They are held in public mutable fields. Serializing it needs
 * every non-null field object to be Serializable too; otherwise writing fails with
 * NotSerializableException.
 */
package com.quarono.client.bean;

import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.entity.OrderOption;

import java.io.Serializable;

public class SelectAssistantOptions implements Serializable {
    public OrderOption orderOption;
    public PriceCalendarDay priceCalendar;
    public String prompt;
    public BaseProductBean productBean ;
    public  int type;
    public int productType;

    /**
     * Runs the four-argument constructor first and then sets the two int codes.
     */
    public SelectAssistantOptions(PriceCalendarDay priceCalendar, BaseProductBean productBean, String prompt, OrderOption orderOption, int type, int productType) {
        this(priceCalendar, productBean, prompt, orderOption);
        this.type = type;
        this.productType = productType;
    }

    /**
     * type and productType stay 0 when this constructor is used directly.
     */
    public SelectAssistantOptions(PriceCalendarDay priceCalendar, BaseProductBean productBean, String prompt, OrderOption orderOption) {
        this.priceCalendar = priceCalendar;
        this.orderOption = orderOption;
        this.prompt = prompt;
        this.productBean = productBean;
    }
}
