/*
 * Dialog button handler for PersonalMessageActivity that only dismisses its dialog, leaving follow
 * and profile state untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.PersonalMessageActivity;

public class PersonalMessageDismissListener implements DialogInterface.OnClickListener {

	final PersonalMessageActivity activity;
	
	public PersonalMessageDismissListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
