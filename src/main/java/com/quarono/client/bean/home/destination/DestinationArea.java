/*
 * Holds one area's numeric id and name with two lists of destinations: a hot list of Destination
 * items and a list of DestinationLetter entries. objectFromData builds an instance straight from a
 * JSON string.
 */
package com.quarono.client.bean.home.destination;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class DestinationArea implements Serializable {
    private int areaId;
    private String areaName;
    private List<Destination> hots;
    private List<DestinationLetter> letters;


    public List<Destination> getHots() {
        return hots;
    }

    public void setHots(List<Destination> hots) {
        this.hots = hots;
    }

    public List<DestinationLetter> getLetters() {
        return letters;
    }

    public void setLetters(List<DestinationLetter> letters) {
        this.letters = letters;
    }

    /**
     * Gson fills the fields from JSON keys that match their names (areaId, areaName, hots,
     * letters). A null or empty string returns null, and malformed JSON throws.
     */
    public static DestinationArea objectFromData(String str) {

        return new Gson().fromJson(str, DestinationArea.class);
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
