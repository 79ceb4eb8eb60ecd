/*
 * Handler that ignores message contents: each handled message fetches the fragment's refresh view
 * and calls scheduleLoadMoreComplete, on the Looper thread bound by the no-argument constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class RecommendRefreshHandler extends Handler {

    final HaoYouRecommendFragment fragment;

    public RecommendRefreshHandler(HaoYouRecommendFragment haoyourecommendfragment)
    {
        super();
        fragment = haoyourecommendfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        HaoYouRecommendFragment.getRefreshView(fragment).scheduleLoadMoreComplete();
    }
}
