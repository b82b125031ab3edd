// Stands in for the unpublished library com.drivingassisstantHouse.library (unit conversion).
package com.drivingassisstantHouse.library.tools;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the display density.
 */
public final class ToolUnit {

    private ToolUnit() {
    }

    /** @return {@code dip} in pixels, rounded to the nearest pixel */
    public static int dipTopx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /** @return {@code dip} in pixels, rounded to the nearest pixel */
    public static int dipTopx(int dip) {
        return dipTopx((float) dip);
    }
}
