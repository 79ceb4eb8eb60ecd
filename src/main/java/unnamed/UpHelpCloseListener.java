/*
 * Closes the UpHelpActivity screen when the bound view is clicked, by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.UpHelpActivity;

public class UpHelpCloseListener implements View.OnClickListener {
	final UpHelpActivity activity;

	public UpHelpCloseListener(UpHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
