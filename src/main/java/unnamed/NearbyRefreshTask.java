/*
 * Runnable that asks NearbyActivity to request nearby data for the current map bounds, using the
 * current isShow flag.
 */
package unnamed;

import com.prilatia.up.activity.main.NearbyActivity;

public class NearbyRefreshTask implements Runnable {

    final NearbyActivity activity;

    public NearbyRefreshTask(NearbyActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.requestAround(activity.builderLatLngBounds(), activity.isShow);
    }
}
