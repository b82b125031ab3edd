/*
 * Serializable data holder for one resource placed on a trip day. Each field has a plain getter
 * and setter with no checks, so any value, including null strings, is stored and returned exactly
 * as given.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

/**
 * A resource on a trip day: where it is (lat/lon as strings) and its ProductType.
 */
public class TravelNodeDayResource implements Serializable {

    private long id;
    private int type;
    private String name;
    private String address;
    /**
     * Coordinates are held as text, so any map or distance code has to parse them into numbers
     * first; an unset coordinate is null, not zero.
     */
    private String lat;
    private String lon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
