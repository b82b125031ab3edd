package com.quarono.client.util.pop;

import android.view.View;

/**
 * View measuring for popups.
 */
public class ViewUtils {

    /**
     * The height the view wants when nothing limits it, measured on the spot (the view need not be
     * laid out yet).
     */
    public static int getViewMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
