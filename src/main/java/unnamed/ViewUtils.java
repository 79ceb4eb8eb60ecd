/*
 * Runs an action on a view's next animation frame on Jelly Bean or later, else after a fixed 16 ms
 * delay.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class ViewUtils {
    public static void postCompat(View view, Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(action);
        } else {
            // roughly one frame at 60 fps
            view.postDelayed(action, 16L);
        }
    }
}
