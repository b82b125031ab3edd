/*
 * Plain serializable holder for one traveller in a card exchange: a numeric card id, identity and
 * contact strings, balance and status kept as text, and the traveller's cards, with no checks or
 * derived values.
 */
package com.quarono.client.bean.smtp.card;

import java.io.Serializable;
import java.util.List;

/**
 * A traveller who can pay with pass cards, with the cards. status is "enough" when the cards
 * cover the trip; balance is the days left.
 */
public class CardTourismExchangeElementType implements Serializable {

    private long cardId;
    private String name;
    private String idNo;
    private String mobile;
    /**
     * Kept as a string, so any arithmetic on it needs parsing by the caller.
     */
    private String balance;
    private String status;
    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so changes
     * through either reference show here; it stays null until set.
     */
    private List<CardTourismExchangCardType> cardElements;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CardTourismExchangCardType> getCardElements() {
        return cardElements;
    }

    public void setCardElements(List<CardTourismExchangCardType> cardElements) {
        this.cardElements = cardElements;
    }
}
