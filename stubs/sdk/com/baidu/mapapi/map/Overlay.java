// Stand-in for the Baidu map SDK (not served by any registry); not the real SDK.
package com.baidu.mapapi.map;

/** Something drawn on the map, as {@link BaiduMap#addOverlay} returns it. */
public abstract class Overlay {

    int zIndex;
}
