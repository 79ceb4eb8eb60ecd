/*
 * Click listener tied to one row of RecommendAdapter that forwards clicks to the adapter's
 * refreshListener.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.domain.RecommendModel;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class FollowClickListener2 implements View.OnClickListener {

	public FollowClickListener2(HaoYouRecommendFragment.RecommendAdapter holder, int position, RecommendModel model) {
		this.holder = holder;
		this.position = position;
		this.model = model;
	}

	final HaoYouRecommendFragment.RecommendAdapter holder;
	final int position;
	final RecommendModel model;

	@Override
	public void onClick(View view) {
		// Passes on the position and model captured at construction, together with the model's
		// follow type. With no listener the click is ignored.
		if (holder.refreshListener != null) {
			holder.refreshListener.onGuanZhuClick(view, position,
					model.getFollow_type());
		}
	}
}
