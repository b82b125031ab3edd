/*
 * Mutable serializable bean for one discount card: its name, number, deadline as text, balance,
 * amount deducted and balance after deduction, with a getter and setter for each field. The
 * setters store values as given, and nothing here computes afterDeduct from balance and deduct.
 */
package com.quarono.client.bean.smtp.card;

import java.io.Serializable;

/**
 * 互联网优惠卡类型类
 * <p/>
 */
public class CardTourismExchangCardType implements Serializable {
    private String cardName;
    private String cardNo;
    private String deadline;
    /**
     * Balance, afterDeduct and deduct are plain ints, so they default to 0 until set.
     */
    private int balance;
    private int afterDeduct;// 抵扣后余额
    private int deduct;// 抵扣金额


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

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getAfterDeduct() {
        return afterDeduct;
    }

    public void setAfterDeduct(int afterDeduct) {
        this.afterDeduct = afterDeduct;
    }

    public int getDeduct() {
        return deduct;
    }

    public void setDeduct(int deduct) {
        this.deduct = deduct;
    }
}
