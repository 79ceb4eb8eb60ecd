/*
 * Click listener for a follow button in a recommendation row. It forwards the clicked view, the
 * row position and the model's follow type to the adapter's callback, and does nothing when no
 * callback is set.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;
import com.prilatia.up.domain.RecommendModel;

public class FollowButtonClickListener implements View.OnClickListener {
    final FindThemePlaymatesActivity.RecommendAdapter adapter;
    final RecommendModel m;
    final int position;

    public FollowButtonClickListener(FindThemePlaymatesActivity.RecommendAdapter recommendAdapter, int i, RecommendModel recommendModel) {
        this.adapter = recommendAdapter;
        this.position = i;
        this.m = recommendModel;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so a callback assigned after this listener was built
        // still receives the click.
        if (this.adapter.callback != null) {
            this.adapter.callback.onGuanZhuClick(v, this.position, this.m.getFollow_type());
        }
    }
}
