/*
 * Serializable section of a bus search result, holding the section's bus details as Strings and
 * the tickets sold on it as a list of BusTicketChild.
 */
package com.quarono.client.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * A section of a bus search result: the section's bus, its departure times, and the tickets sold on it.
 */
public class BusTicketGroup implements Serializable {

    private String name;
    private String image;
    /**
     * Text, not a number; parse it before any comparison.
     */
    private String price;
    private String unitStr;
    /**
     * A single String rather than a list, so any split into separate times happens where it is
     * read.
     */
    private String busTimes;
    /**
     * May be null when the answer has no tickets for the section; the list is stored by reference,
     * not copied.
     */
    private List<BusTicketChild> tourisms;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public String getBusTimes() {
        return busTimes;
    }

    public void setBusTimes(String busTimes) {
        this.busTimes = busTimes;
    }

    public List<BusTicketChild> getTourisms() {
        return tourisms;
    }

    public void setTourisms(List<BusTicketChild> tourisms) {
        this.tourisms = tourisms;
    }
}
