/*
 * Click listener that finishes the WordShowActivity it holds on any click.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.WordShowActivity;

public class WordShowFinishClickListener implements View.OnClickListener{
	final private WordShowActivity activity;
	
	public WordShowFinishClickListener(WordShowActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
