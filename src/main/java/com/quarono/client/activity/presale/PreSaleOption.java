/*
 * Serializable holder of pre-sale purchase options: product name, reminder text, an abroad flag,
 * the pay request, an optional company id, and an optional singular prompt with its show flag. The
 * constructor sets the four core values. The company id and the prompt fields stay null or false
 * until their setters are called.
 */
package com.quarono.client.activity.presale;

import com.quarono.client.pay.bean.PayRequest;

import java.io.Serializable;

public class PreSaleOption implements Serializable {
    private String productName;

    private String reminder;

    private boolean abroad;

    private String companyId;

    /**
     * This field is not transient, so PayRequest must also be Serializable for this object to
     * serialize.
     */
    private PayRequest payRequest;
    /**
     * The flag and the prompt text are set independently; setting the text does not turn the flag
     * on.
     */
    private boolean showSingularPrompt;
    private String singularPrompt;

    public PreSaleOption(String productName, String reminder, boolean abroad, PayRequest payRequest) {
        this.productName = productName;
        this.reminder = reminder;
        this.abroad = abroad;
        this.payRequest = payRequest;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public void setPayRequest(PayRequest payRequest) {
        this.payRequest = payRequest;
    }

    public boolean isShowSingularPrompt() {
        return showSingularPrompt;
    }

    public void setShowSingularPrompt(boolean showSingularPrompt) {
        this.showSingularPrompt = showSingularPrompt;
    }

    public String getSingularPrompt() {
        return singularPrompt;
    }

    public void setSingularPrompt(String singularPrompt) {
        this.singularPrompt = singularPrompt;
    }
}
