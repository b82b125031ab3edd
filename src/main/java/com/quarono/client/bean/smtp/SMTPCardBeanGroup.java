/*
 * Pairs a client order id with the list of cards bound to it, as a serializable holder; bindCards
 * stays null until it is set and is returned without copying.
 */
package com.quarono.client.bean.smtp;

import java.io.Serializable;
import java.util.ArrayList;

public class SMTPCardBeanGroup implements Serializable {
    private long clientOrderId;
    private ArrayList<SmtpCardBean> bindCards;

    public long getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(long clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public ArrayList<SmtpCardBean> getBindCards() {
        return bindCards;
    }

    public void setBindCards(ArrayList<SmtpCardBean> bindCards) {
        this.bindCards = bindCards;
    }
}
