/*
 * Holds one pass card for display: its id, name and number, the person it is bound to, deadline,
 * areas, days left, status and instruction text. It stores these fields with plain accessors and
 * computes nothing, so the deadline and the balance are not checked against each other or against
 * status.
 */
package com.quarono.client.bean.smtp;

import java.io.Serializable;

/**
 * A pass card the user holds. status is "over_validity" once the card has expired; balance is
 * the days left.
 */
public class SmtpCardBean implements Serializable {

    private long cardId;
    private String cardName;
    private String cardNo;
    private String bindingName;
    /**
     * The bound person's name, id number and mobile are plain strings, not validated here.
     */
    private String bindingIdNo;
    private String bindingMobile;
    /**
     * Deadline kept as text; nothing here parses it.
     */
    private String deadline;
    /**
     * All areas in one string rather than a list.
     */
    private String areas;
    /**
     * An int, 0 until set, with no range check here.
     */
    private int balance;
    /**
     * Compared as text, so a check for "over_validity" must match that exact case and spelling.
     */
    private String status;
    private String instructionStr;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBindingName() {
        return bindingName;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    public String getBindingIdNo() {
        return bindingIdNo;
    }

    public void setBindingIdNo(String bindingIdNo) {
        this.bindingIdNo = bindingIdNo;
    }

    public String getBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(String bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInstructionStr() {
        return instructionStr;
    }

    public void setInstructionStr(String instructionStr) {
        this.instructionStr = instructionStr;
    }
}
