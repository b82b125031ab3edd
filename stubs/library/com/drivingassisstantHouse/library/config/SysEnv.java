// Stands in for the unpublished library com.drivingassisstantHouse.library (system environment).
package com.drivingassisstantHouse.library.config;

import android.content.res.Resources;

/**
 * Facts about the device, read once when the class loads.
 */
public final class SysEnv {

    /** Width of the display in pixels. */
    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    private SysEnv() {
    }
}
