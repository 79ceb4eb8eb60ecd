/*
 * Share-button listener that passes activity.mDao to share, so the item shared is whatever mDao
 * holds at the moment of the click.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class PersonalActionShareListener implements View.OnClickListener {
	final PersonalActionActivity activity;

	public PersonalActionShareListener(PersonalActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.share(activity.mDao);
	}
}
