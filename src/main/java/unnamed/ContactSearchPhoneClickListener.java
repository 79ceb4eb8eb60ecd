/*
 * Click listener for a search-result row. On click it looks up the row's map by position, takes
 * its "phone" value, and passes it to send on the adapter's outer.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.ContactsSearchActivity;

import java.util.Map;

public class ContactSearchPhoneClickListener implements View.OnClickListener{
	final private ContactsSearchActivity.SearchResultAdapter holder;
	final private int position;
	
	public ContactSearchPhoneClickListener(ContactsSearchActivity.SearchResultAdapter _holder, int _position)
	{
		this.holder = _holder;
		this.position = _position;
	}
	
	@Override
	public void onClick(View arg0) {
		// The position is the row's in the search results, the adapter's list.
		Map item = (Map) holder.getItem(position);
		// The item is fetched at click time, so the position reads whatever map the adapter holds
		// there at that moment.
		String phone = (String) item.get("phone");
		holder.outer.send(phone);
	}
}
