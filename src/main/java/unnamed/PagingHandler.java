/*
 * Loads the next results page. Any message advances currentPage by one and reruns doSearchQuery at
 * the activity's current latLng, so from page 0 it requests page 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.other.SecrenLocationActivity;

public class PagingHandler extends Handler {
    final SecrenLocationActivity activity;

    public PagingHandler(final SecrenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        ++this.activity.currentPage;
        this.activity.doSearchQuery(this.activity.latLng.latitude, this.activity.latLng.longitude, this.activity.currentPage);
    }
}
