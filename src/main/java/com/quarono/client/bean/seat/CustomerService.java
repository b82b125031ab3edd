package com.quarono.client.bean.seat;

import java.io.Serializable;

/**
 * A customer service phone number and the country it serves.
 */
public class CustomerService implements Serializable {

    private String country;
    private String number;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
