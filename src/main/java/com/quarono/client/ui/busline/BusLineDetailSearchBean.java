package com.quarono.client.ui.busline;

import java.io.Serializable;

/**
 * A ticket or resource found by a search inside one line. type is "TOURISM" for a bus ticket.
 */
public class BusLineDetailSearchBean implements Serializable {

    private long id;
    private String name;
    private String type;
    private String lowestPrice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
