package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.other.TopicMoreActivity;

public class TopicMoreRefreshHandler extends Handler {
    final TopicMoreActivity activity;

    public TopicMoreRefreshHandler(final TopicMoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Any message starts the first load (TopicMoreActivity). The message fields are ignored.
     */
    @Override
    public void handleMessage(final Message message) {
        this.activity.mRefreshView.startRefresh();
    }
}
