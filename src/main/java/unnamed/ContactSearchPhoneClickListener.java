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
		// The item is looked up by position at click time, so it reflects mList as it is then, not
		// at binding.
		Map item = (Map) holder.outer.mList.get(position);
		String phone = (String) item.get("phone");
		holder.outer.send(phone);
	}
}
