package com.tools.app.utils;

import android.content.res.Resources;

public final class DpUtils {

    private DpUtils() {
    }

    /** Converts dp to whole pixels with the system display density, rounding to nearest. */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds positive values, e.g. 1.5 dp at density 3: 4.5 + 0.5
        // = 5 px. Negative values round toward zero.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
