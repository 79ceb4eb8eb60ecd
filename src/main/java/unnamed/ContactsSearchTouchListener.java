/*
 * Touch listener that opens ContactsSearchActivity when a touch is released. It passes the
 * activity's mLists under "AtDaoList" and asks for a result with request code 100.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.activity.record.ContactsActivity;
import com.prilatia.up.activity.record.ContactsSearchActivity;

import java.util.ArrayList;

public class ContactsSearchTouchListener implements View.OnTouchListener{
	final private ContactsActivity activity;
	
	public ContactsSearchTouchListener(ContactsActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Only ACTION_UP starts the search, so one tap opens one screen rather than one per touch
		// event.
		if(arg1.getAction() == MotionEvent.ACTION_UP){
			Intent mIntent = new Intent(activity, ContactsSearchActivity.class);
			mIntent.putExtra("AtDaoList", (ArrayList)activity.mLists);
			activity.startActivityForResult(mIntent, 100);
		}
		// Returning true consumes every touch event, so the touched view's own touch handling
		// never runs.
		return true;
	}
}
