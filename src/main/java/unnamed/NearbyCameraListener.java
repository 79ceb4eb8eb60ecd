/*
 * Debounces map camera moves. Each time the camera stops, any pending delayedRunnable is cancelled
 * and posted again 500 ms later, so several stops within half a second produce one refresh after
 * the last one. Nothing happens while cameraHandler is null.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.prilatia.up.activity.main.NearbyActivity;

public class NearbyCameraListener implements AMap.OnCameraChangeListener {
    final NearbyActivity activity;
    public NearbyCameraListener(NearbyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if(activity.cameraHandler != null){
            activity.cameraHandler.removeCallbacks(activity.delayedRunnable);
            activity.cameraHandler.postDelayed(activity.delayedRunnable, 500);
        }
    }
}
