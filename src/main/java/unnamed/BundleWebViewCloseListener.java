/*
 * Click listener that finishes the BundleWebViewActivity it was built with, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.BundleWebViewActivity;

public class BundleWebViewCloseListener implements View.OnClickListener{
	final private BundleWebViewActivity activity;
	
	public BundleWebViewCloseListener(BundleWebViewActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
