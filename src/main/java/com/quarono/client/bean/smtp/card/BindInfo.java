/*
 * Holds what a pass card binding needs as plain fields with getters and setters and no logic.
 * Numeric fields start at 0 and lists and strings at null, so a new instance has no order and no
 * age rules.
 */
package com.quarono.client.bean.smtp.card;

import com.quarono.client.bean.CustomerAge;

import java.io.Serializable;
import java.util.List;

/**
 * What binding a pass card needs: the card, its codes, the note shown, the age rules and the
 * start time (ms) ages are counted at. clientOrderId is positive when the card comes from an order.
 */
public class BindInfo implements Serializable {

    private String name;
    private String cardNo;
    private String cdkey;
    private String captcha;
    /**
     * 0 until set, which is not positive, so a fresh instance counts as a card not from an order.
     */
    private long clientOrderId;
    /**
     * noteName labels noteValue; both are kept as text.
     */
    private String noteName;
    private String noteValue;
    /**
     * In milliseconds, the unit of java.util.Date and System.currentTimeMillis; 0 until set.
     */
    private long date;
    /**
     * Stored by reference; null until set, so callers must check before looking for a matching
     * rule.
     */
    private List<CustomerAge> ageRules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public long getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(long clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteValue() {
        return noteValue;
    }

    public void setNoteValue(String noteValue) {
        this.noteValue = noteValue;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<CustomerAge> getAgeRules() {
        return ageRules;
    }

    public void setAgeRules(List<CustomerAge> ageRules) {
        this.ageRules = ageRules;
    }
}
