/*
 * Timer task that, on each run on the Timer's thread, sends message code 1 to the handler from
 * LocationService.getHandler, moving the work onto that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.xmpp.LocationService;

import java.util.TimerTask;

public class LocationTimerTask extends TimerTask {
    public LocationTimerTask(LocationService service) {
        this.service = service;
    }

    final LocationService service;

    public void run() {
        android.os.Message message = new android.os.Message();
        message.what = 1;
        LocationService.getHandler(service).sendMessage(message);
    }
}
