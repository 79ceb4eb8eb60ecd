/*
 * Closes the given activity when the attached view is clicked, so the view acts as a back button.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
	final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
