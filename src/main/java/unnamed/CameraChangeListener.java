/*
 * Restarts a delayed search whenever the map camera stops moving. Each finished move bounces
 * centerMarker via jumpPoint and reposts delayedRunnable 500 ms later, so a burst of moves ends in
 * a single run.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.prilatia.up.activity.other.SecrenLocationActivity;

public class CameraChangeListener implements AMap.OnCameraChangeListener {
    final SecrenLocationActivity activity;

    public CameraChangeListener(final SecrenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(final CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(final CameraPosition cameraPosition) {
        // Nothing is bounced or scheduled while cameraHandler is null.
        if(this.activity.cameraHandler != null) {
            this.activity.jumpPoint(this.activity.centerMarker);
            // Removing the pending run first means only the latest one survives.
            this.activity.cameraHandler.removeCallbacks(this.activity.delayedRunnable);
            this.activity.cameraHandler.postDelayed(this.activity.delayedRunnable, 500L);
        }
    }
}
