// Stand-in for the Baidu map SDK (not served by any registry); not the real SDK.
package com.baidu.mapapi.map;

/** Makes {@link MapStatusUpdate}s. */
public class MapStatusUpdateFactory {

    /** Changes only the zoom level. */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    /** Changes to the given status: its centre (when set) and zoom. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }
}
