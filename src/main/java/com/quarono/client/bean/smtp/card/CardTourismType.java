package com.quarono.client.bean.smtp.card;

import java.io.Serializable;

/**
 * The pass card linked to a traveller; day is the number of travel days it gives.
 */
public class CardTourismType implements Serializable {

    private int day;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
