/*
 * Holds an area name with a list of AdsEntity items and can be built from a JSON string in a
 * single call.
 */
package com.quarono.client.bean.launcher;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LauncherAds implements Serializable{

    private String areaName;

    private List<AdsEntity> ads;

    /**
     * Gson fills areaName and ads from JSON keys that match their names. A null or empty input
     * returns null.
     */
    public static LauncherAds objectFromData(String str) {

        return new Gson().fromJson(str, LauncherAds.class);
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAds(List<AdsEntity> ads) {
        this.ads = ads;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AdsEntity> getAds() {
        return ads;
    }

}
