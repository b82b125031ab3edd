/*
 * Bundles a list of PurchasedResources, a list of top AdsBanner items and one FunWayAreaResources
 * object. topAds starts as an empty list, while purchasedResources and areaResources start null
 * and stay null until their setters are called. The class has no behaviour besides its accessors.
 */
package com.quarono.client.bean.home.funway;

import com.quarono.client.bean.home.AdsBanner;

import java.io.Serializable;
import java.util.ArrayList;

public class FunWayBean implements Serializable {

    private ArrayList<PurchasedResources> purchasedResources;

    private ArrayList<AdsBanner> topAds=new ArrayList<>();

    private FunWayAreaResources areaResources;

    public ArrayList<PurchasedResources> getPurchasedResources() {
        return purchasedResources;
    }

    public void setPurchasedResources(ArrayList<PurchasedResources> purchasedResources) {
        this.purchasedResources = purchasedResources;
    }

    public ArrayList<AdsBanner> getTopAds() {
        return topAds;
    }

    public void setTopAds(ArrayList<AdsBanner> topAds) {
        this.topAds = topAds;
    }

    public FunWayAreaResources getAreaResources() {
        return areaResources;
    }

    public void setAreaResources(FunWayAreaResources areaResources) {
        this.areaResources = areaResources;
    }
}
