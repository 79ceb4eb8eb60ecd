/*
 * Closes the ShutUpActivity screen when the bound view is clicked, by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.ShutUpActivity;

public class CloseClickListener implements View.OnClickListener {
	final ShutUpActivity activity;

	public CloseClickListener(ShutUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
