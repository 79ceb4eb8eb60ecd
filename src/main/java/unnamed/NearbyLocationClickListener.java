/*
 * On click, calls Prefetcher.prefetchWithTag with the "event_nearby_location" tag, then asks the
 * activity to requestLocation().
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.SecrenLocationActivity;

public class NearbyLocationClickListener implements View.OnClickListener {
    final SecrenLocationActivity activity;

    public NearbyLocationClickListener(final SecrenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Prefetcher.prefetchWithTag(this.activity, "event_nearby_location");
        this.activity.requestLocation();
    }
}
