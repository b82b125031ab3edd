// Stand-in for the Qiyu (Unicorn) SDK internals the first-commit dialog files build on; not the real SDK.
package com.qiyukf.basesdk.utils.ui;

import android.content.res.Resources;

/** Screen size helpers. */
public class ScreenUtils {

    /** Converts density-independent pixels to whole pixels for this screen, rounding to nearest. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
