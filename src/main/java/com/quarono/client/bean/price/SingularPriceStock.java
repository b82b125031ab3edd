package com.quarono.client.bean.price;

import java.io.Serializable;

/**
 * A room type for single travellers: how many people share it (quantity), its price, and the
 * single supplement per room (singlePrice, a decimal string).
 */
public class SingularPriceStock implements Serializable {

    private int quantity;
    private String price;
    private String singlePrice;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }
}
