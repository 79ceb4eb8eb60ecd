/*
 * Dialog button handler that opens FindThemePlaymatesActivity and finishes FindPlaymatesActivity.
 * As a result, going back from the theme screen skips the playmates screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilatia.up.activity.other.FindPlaymatesActivity;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;

public class GoThemePlaymatesListener implements DialogInterface.OnClickListener {
	final FindPlaymatesActivity activity;

	public GoThemePlaymatesListener(FindPlaymatesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent themeIntent = new Intent(activity, FindThemePlaymatesActivity.class);
		activity.startActivity(themeIntent);
		activity.finish();
	}
}
