// Stand-in for the Baidu map SDK (not served by any registry); not the real SDK.
package com.baidu.mapapi.map;

/** The description of an {@link Overlay} to add to the map. */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
