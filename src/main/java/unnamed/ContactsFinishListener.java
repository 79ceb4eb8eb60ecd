/*
 * Click listener that finishes the ContactsActivity it holds, closing that screen whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.ContactsActivity;

public class ContactsFinishListener implements View.OnClickListener{
	final private ContactsActivity activity;
	
	public ContactsFinishListener(ContactsActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
