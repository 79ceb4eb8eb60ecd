// Small replacement for trinea's ScreenUtils (trinea common is served by no registry): dp to pixels.
package cn.trinea.android.common.util;

import android.content.Context;

public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dpToPx rounded to the nearest pixel. */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }
}
