/*
 * Describes one day of a trip: its date text, a label and a numeric index, an isCurrentDay flag
 * held as an int, and an ordered list of TravelDayNode entries.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelDay implements Serializable {
    private String date;
    private String dayIndexDesc;
    private int dayIndex;
    /**
     * Held as an int rather than a boolean, so any integer is accepted and no value is checked
     * here.
     */
    private int isCurrentDay;
    private ArrayList<TravelDayNode> dayNodes = new ArrayList<>();

    /**
     * Leaves the strings null, the ints zero and dayNodes as an empty list.
     */
    public TravelDay() {

    }

    /**
     * Keeps dayNodes as given, so a null argument replaces the empty default and getDayNodes then
     * returns null.
     */
    public TravelDay(String date, String dayIndexDesc, int dayIndex, int isCurrentDay, ArrayList<TravelDayNode> dayNodes) {
        this.date = date;
        this.dayIndexDesc = dayIndexDesc;
        this.dayIndex = dayIndex;
        this.isCurrentDay = isCurrentDay;
        this.dayNodes = dayNodes;
    }

    public int getIsCurrentDay() {
        return isCurrentDay;
    }

    public void setIsCurrentDay(int isCurrentDay) {
        this.isCurrentDay = isCurrentDay;
    }

    public String getDayIndexDesc() {
        return dayIndexDesc;
    }

    public void setDayIndexDesc(String dayIndexDesc) {
        this.dayIndexDesc = dayIndexDesc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TravelDayNode> getDayNodes() {
        return dayNodes;
    }

    public void setDayNodes(ArrayList<TravelDayNode> dayNodes) {
        this.dayNodes = dayNodes;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

}
