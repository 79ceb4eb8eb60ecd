/*
 * Restarts the nearby search from the first page. It resets currentPage to 0, then calls
 * doSearchQuery with the activity's current latLng.
 */
package unnamed;

import com.prilatia.up.activity.other.SecrenLocationActivity;

public class LocationSearchRunnable implements Runnable {
    final SecrenLocationActivity activity;

    public LocationSearchRunnable(final SecrenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.currentPage = 0;
        this.activity.doSearchQuery(this.activity.latLng.latitude, this.activity.latLng.longitude, this.activity.currentPage);
    }
}
