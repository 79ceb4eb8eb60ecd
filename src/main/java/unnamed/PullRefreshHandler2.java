/*
 * Handler that, on any message whatever its content, calls holdHeader(true) on the
 * PullToRefreshView passed to its constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.custom.PullToRefreshView;

public class PullRefreshHandler2 extends Handler {

    final PullToRefreshView refreshView;

    public PullRefreshHandler2(PullToRefreshView pulltorefreshview)
    {
        super();
        refreshView = pulltorefreshview;
    }

    @Override
    public void handleMessage(Message message)
    {
        refreshView.holdHeader(true);
    }
}
