/*
 * Serializable holder for a card's name, number, exchange days and use deadline, all stored as
 * text.
 */
package com.quarono.client.bean;

import java.io.Serializable;

public class SMTPExchangeInfo implements Serializable{
    private String cardName;
    private String cardNo;
    private String exchangeDays;
    private String useDeadLine;


    /**
     * Three fields start as empty strings so their getters return "" instead of null before any
     * setter runs. useDeadLine is left null, and the setters still accept null.
     */
    public SMTPExchangeInfo() {
        cardName = "";
        cardNo = "";
        exchangeDays = "";
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getExchangeDays() {
        return exchangeDays;
    }

    public void setExchangeDays(String exchangeDays) {
        this.exchangeDays = exchangeDays;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUseDeadLine() {
        return useDeadLine;
    }

    public void setUseDeadLine(String useDeadLine) {
        this.useDeadLine = useDeadLine;
    }
}
