package com.quarono.client.util;

import android.view.View;

/**
 * Finds a child view by id with the type the caller expects.
 */
public class ViewFindUtils {

    /**
     * The view with the id inside the given view, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
