// Stands in for the unpublished library com.drivingassisstantHouse.library (app information).
package com.drivingassisstantHouse.library.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Information about the installed app.
 */
public final class ToolsApp {

    private ToolsApp() {
    }

    /** @return the app's versionName from its package info, or "" when it cannot be read */
    public static String getAppVersionStr(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
