/*
 * Click listener that finishes its BundleWebViewActivity on any click, the same action the close
 * listener takes.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.BundleWebViewActivity;

public class BundleWebViewFinishListener implements View.OnClickListener{
	final private BundleWebViewActivity activity;
	
	public BundleWebViewFinishListener(BundleWebViewActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
