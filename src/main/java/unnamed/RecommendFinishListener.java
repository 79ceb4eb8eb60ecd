/*
 * Click listener that closes RecommendActivityActivity by calling finish.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.RecommendActivityActivity;

public class RecommendFinishListener implements View.OnClickListener {
	final RecommendActivityActivity activity;

	public RecommendFinishListener(RecommendActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
