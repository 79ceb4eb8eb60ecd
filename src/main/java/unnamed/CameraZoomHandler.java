/*
 * On any message, animates the map camera over 1000 ms to the activity's latLng at four levels
 * below the map's maximum zoom. With a maximum of 19, for example, the target zoom is 15.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CameraUpdateFactory;
import com.prilatia.up.activity.other.SecrenLocationShowActivity;

public class CameraZoomHandler extends Handler {
    final SecrenLocationShowActivity activity;

    public CameraZoomHandler(final SecrenLocationShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        this.activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this.activity.latLng, this.activity.aMap.getMaxZoomLevel() - 4.0f), 1000L, null);

    }
}
