/*
 * Click listener for a contact row. It reads the "phone" entry from the row's map and passes it to
 * send on the adapter's outer.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.ContactsActivity;

import java.util.Map;

public class ContactPhoneClickListener implements View.OnClickListener{
	final private ContactsActivity.PinnedSectionAdapter holder;
	final private Map item;
	
	public ContactPhoneClickListener(ContactsActivity.PinnedSectionAdapter _holder, Map _item)
	{
		this.holder = _holder;
		this.item = _item;
	}

	@Override
	public void onClick(View arg0) {
		// The map is the one bound when the listener was built, so the click sends that item's
		// phone even if the adapter's rows change later.
		String phone = (String) item.get("phone");
		holder.outer.send(phone);
	}
}
