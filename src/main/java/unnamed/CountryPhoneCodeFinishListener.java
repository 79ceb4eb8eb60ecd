/*
 * Click listener that finishes the CountryPhoneCodeActivity it holds on any click.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.CountryPhoneCodeActivity;

public class CountryPhoneCodeFinishListener implements View.OnClickListener{
	final private CountryPhoneCodeActivity activity;
	
	public CountryPhoneCodeFinishListener(CountryPhoneCodeActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
