/*
 * Click listener that closes PersonalTimeActivity by calling finish, returning to the screen below
 * it in the back stack.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.PersonalTimeActivity;

public class PersonalTimeFinishListener implements View.OnClickListener {
	final PersonalTimeActivity activity;

	public PersonalTimeFinishListener(PersonalTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
