/*
 * Closes the UpNewsActivity screen when the bound view is clicked, by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.UpNewsActivity;

public class UpNewsCloseListener implements View.OnClickListener {
	final UpNewsActivity activity;

	public UpNewsCloseListener(UpNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
