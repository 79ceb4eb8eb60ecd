/*
 * Every message this handler receives, whatever its contents, tells the pull-to-refresh view that
 * load-more finished, passing null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.custom.PullToRefreshView;

public class RefreshHandler4 extends Handler {
    final PullToRefreshView view;

    public RefreshHandler4(PullToRefreshView view){
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.onLoadMoreComplete(null);
    }
}
