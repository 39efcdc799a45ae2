package com.pelrovel.slime.mad;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    /**
     * The screen's width in dp, e.g. 1080 pixels at density 3 give 360.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Float division keeps the fraction: 1080 pixels at density 2.75 give about 392.7.
        return metrics.widthPixels / metrics.density;
    }
}
