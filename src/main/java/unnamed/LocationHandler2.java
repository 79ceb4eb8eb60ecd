/*
 * Handler that turns message code 1, as LocationTimerTask sends, into a location request through
 * LocationHelper, passing the service as both arguments; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.xmpp.LocationService;

public class LocationHandler2 extends Handler {

    public LocationHandler2(LocationService service) {
        this.service = service;
    }

    final LocationService service;

    @Override
    public void handleMessage(android.os.Message msg) {

        switch (msg.what) {
            case 1:
                LocationHelper.getInstance().requestLocation(service, service);
                break;
            default:
                break;
        }
    }
}
