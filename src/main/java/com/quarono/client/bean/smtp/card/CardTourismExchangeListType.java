/*
 * Serializable bean that pairs a single cards string with a list of passenger elements, storing
 * and returning the list reference as given.
 */
package com.quarono.client.bean.smtp.card;

import java.io.Serializable;
import java.util.List;

public class CardTourismExchangeListType implements Serializable {
    /**
     * A single String, not a collection, so any list of cards must be encoded in it elsewhere.
     */
    private String cards;
    private List<CardTourismExchangeElementType> passangers;

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public List<CardTourismExchangeElementType> getPassangers() {
        return passangers;
    }

    public void setPassangers(List<CardTourismExchangeElementType> passangers) {
        this.passangers = passangers;
    }


}
