/*
 * Describes one booked trip: tourism and order item ids, day count, numeric status with its text,
 * name, and start and end travel dates. objectFromData parses it from a JSON string with Gson.
 */
package com.quarono.client.bean.home;

import com.google.gson.Gson;

import java.io.Serializable;

public class TourData implements Serializable {

    private static final long serialVersionUID = -8649921691716011234L;
    /**
     * Stored as long, but setTourismId takes an int, so values set in code stay within the int
     * range while parsed ones need not.
     */
    private long tourismId;
    private int dayNum;
    private long orderItemId;
    private int status;
    private String name;
    private String statusDesc;

    /**
     * Both dates start as "", so their getters return empty text rather than null unless null is
     * stored later.
     */
    private String travelDate = "";
    private String travelEndDate = "";

    public static TourData objectFromData(String str) {

        return new Gson().fromJson(str, TourData.class);
    }

    public void setTourismId(int tourismId) {
        this.tourismId = tourismId;
    }

    /**
     * Takes an int although the field is long, so ids above the int range can only arrive through
     * parsing.
     */
    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getTourismId() {
        return tourismId;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getTravelEndDate() {
        return travelEndDate;
    }

    public void setTravelEndDate(String travelEndDate) {
        this.travelEndDate = travelEndDate;
    }
}
