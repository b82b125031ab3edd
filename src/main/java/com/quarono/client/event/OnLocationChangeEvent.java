/*
 * Wraps a single Baidu location fix for bus subscribers and only holds the given BDLocation.
 */
package com.quarono.client.event;

import com.baidu.location.BDLocation;

/**
 * Posted with each location fix.
 */
public class OnLocationChangeEvent {

    public final BDLocation bdLocation;

    public OnLocationChangeEvent(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }
}
