// Stand-in for the Baidu map SDK (not served by any registry); not the real SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A plain view holding a {@link BaiduMap}. It draws no map tiles: it shows each marker's icon and
 * the shown info window, stacked at its centre, and passes taps on them to the map's listeners.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#EDEAE2"));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Lets go of what the view shows; the real SDK frees its map here. */
    public void onDestroy() {
        removeAllViews();
    }

    void render() {
        removeAllViews();
        for (final Marker marker : map.getMarkers()) {
            ImageView icon = new ImageView(getContext());
            if (marker.getIcon() != null) {
                icon.setImageBitmap(marker.getIcon().getBitmap(getContext()));
            }
            icon.setContentDescription(marker.getTitle());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.clickMarker(marker);
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        final InfoWindow window = map.getInfoWindow();
        if (window != null) {
            ImageView image = new ImageView(getContext());
            if (window.getBitmapDescriptor() != null) {
                image.setImageBitmap(window.getBitmapDescriptor().getBitmap(getContext()));
            }
            // A negative offset lifts the window above the point.
            image.setTranslationY(window.getYOffset());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.click();
                }
            });
            addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
