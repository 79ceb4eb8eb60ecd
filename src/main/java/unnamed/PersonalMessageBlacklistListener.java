/*
 * Dialog button handler for PersonalMessageActivity that calls Addorremoveblack with
 * Constants.FLAG_1_C; the same flag is sent whichever button carries this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.PersonalMessageActivity;

public class PersonalMessageBlacklistListener implements DialogInterface.OnClickListener {

	final PersonalMessageActivity activity;
	
	public PersonalMessageBlacklistListener(PersonalMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.Addorremoveblack(Constants.FLAG_1_C);

	}
}
