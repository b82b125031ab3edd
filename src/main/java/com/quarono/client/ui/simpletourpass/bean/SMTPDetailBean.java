/*
 * Serializable holder of a pass card product's detail: name, price, buy state, description and
 * pictures. Getters return the stored values as they are, so a missing value comes back as null,
 * or false for canBooking.
 */
package com.quarono.client.ui.simpletourpass.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of a pass card product. canBooking tells whether it can be bought now; statusDesc is
 * the label of the buy button.
 */
public class SMTPDetailBean implements Serializable {

    private String name;
    private String price;
    /**
     * A boolean that defaults to false, so the card reads as not bookable until this is set true.
     */
    private boolean canBooking;
    private String statusDesc;
    private String descriptionStr;
    /**
     * Declared as ArrayList, and returned as the same list without a copy.
     */
    private ArrayList<String> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Named canBooking rather than isCanBooking, so tools that look for is- or get- accessors will
     * not see this property.
     */
    public boolean canBooking() {
        return canBooking;
    }

    public void setCanBooking(boolean canBooking) {
        this.canBooking = canBooking;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getDescriptionStr() {
        return descriptionStr;
    }

    public void setDescriptionStr(String descriptionStr) {
        this.descriptionStr = descriptionStr;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
