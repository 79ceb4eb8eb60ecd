/*
 * On any message, tells the activity's pullToRefreshView that loading more has ended by calling
 * onLoadMoreComplete. The message fields are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.other.SecrenLocationActivity;

public class RefreshHandler2 extends Handler {
    final SecrenLocationActivity activity;

    public RefreshHandler2(final SecrenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        this.activity.pullToRefreshView.onLoadMoreComplete();
    }
}
