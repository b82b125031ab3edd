/*
 * Pairs a section name with the seat labels in it, as plain fields with no logic.
 */
package com.quarono.client.bean.seat;

import java.io.Serializable;
import java.util.List;

/**
 * The seats of one section of a trip.
 */
public class SeatEntity implements Serializable {

    private String sectionName;
    /**
     * Seat labels as strings; null until set and stored by reference.
     */
    private List<String> seats;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<String> getSeats() {
        return seats;
    }

    public void setSeats(List<String> seats) {
        this.seats = seats;
    }
}
