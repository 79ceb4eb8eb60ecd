/*
 * Handler for which any message, whatever its what, triggers NearbyActivity's requestAround with
 * the current map bounds and isShow flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.NearbyActivity;

public class NearbyRefreshHandler extends Handler {

    final NearbyActivity activity;


    public NearbyRefreshHandler(NearbyActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.requestAround(activity.builderLatLngBounds(), activity.isShow);
    }
}
