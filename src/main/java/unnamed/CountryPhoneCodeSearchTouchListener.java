/*
 * Touch listener that opens CountryPhoneCodeSearchActivity when a touch is released. It passes the
 * activity's mLists under the "AtDaoList" extra and requests a result with code 100.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.activity.record.CountryPhoneCodeActivity;
import com.prilatia.up.activity.record.CountryPhoneCodeSearchActivity;

import java.util.ArrayList;

public class CountryPhoneCodeSearchTouchListener implements View.OnTouchListener{
	final private CountryPhoneCodeActivity activity;
	
	public CountryPhoneCodeSearchTouchListener(CountryPhoneCodeActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Only the release starts the search, so a single tap does not open the screen several
		// times.
		if(arg1.getAction() == MotionEvent.ACTION_UP){
			Intent mIntent = new Intent(activity, CountryPhoneCodeSearchActivity.class);
			mIntent.putExtra("AtDaoList", (ArrayList)activity.mLists);
			activity.startActivityForResult(mIntent, 100);
		}
		// Every touch event is consumed, so the view's own touch handling never runs.
		return true;
	}
}
