// Stand-in for the Baidu map SDK (not served by any registry); not the real SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The map's state behind a {@link MapView}: status (centre and zoom), markers and the shown info
 * window. Nothing is drawn from tiles; the view shows the markers and the info window so they can
 * be tapped. Status changes, animated or not, take effect at once.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        /** Returns true when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private MapStatus status = new MapStatus(null, 12f);
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindow infoWindow;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            status = update.applyTo(status);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Adds the described overlay (markers are kept in z-index order) and returns it. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
            Collections.sort(markers, new Comparator<Marker>() {
                @Override
                public int compare(Marker a, Marker b) {
                    return a.zIndex - b.zIndex;
                }
            });
        }
        view.render();
        return overlay;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Shows the info window in place of the one shown before. */
    public void showInfoWindow(InfoWindow window) {
        this.infoWindow = window;
        view.render();
    }

    /** The shown info window, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }
}
