// Stands in for the unpublished library com.drivingassisstantHouse.library (file helpers).
package com.drivingassisstantHouse.library.tools;

import java.io.File;

/**
 * File helpers.
 */
public final class ToolFile {

    private ToolFile() {
    }

    /**
     * Deletes {@code folder} with everything in it. A missing folder or null does nothing.
     *
     * @return whether the folder no longer exists
     */
    public static boolean deleteFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return true;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                } else {
                    child.delete();
                }
            }
        }
        return folder.delete() || !folder.exists();
    }
}
