/*
 * Serializable holder for a bus recommendation: a default start and destination, an area id, and a
 * list of recommended package sets. Every accessor reads or writes its field directly, with no
 * checks or copying.
 */
package com.quarono.client.bean;

import com.quarono.client.bean.home.BusRecommendSets;
import com.quarono.client.bean.home.destination.Destination;

import java.io.Serializable;
import java.util.List;

public class BusRecommed implements Serializable {

    private Destination defaultStart;
    private List<BusRecommendSets> packages;
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int areaId;
    private Destination defaultDest;

    public Destination getDefaultStart() {
        return defaultStart;
    }

    public void setDefaultStart(Destination defaultStart) {
        this.defaultStart = defaultStart;
    }

    public Destination getDefaultDest() {
        return defaultDest;
    }

    public void setDefaultDest(Destination defaultDest) {
        this.defaultDest = defaultDest;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public List<BusRecommendSets> getPackages() {
        return packages;
    }

    public void setPackages(List<BusRecommendSets> packages) {
        this.packages = packages;
    }
}
