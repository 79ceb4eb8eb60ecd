/*
 * Click listener that starts a WordShowRequestTask for WordShowActivity, with the activity
 * registered as the task's listener before it runs.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.WordShowActivity;

public class WordShowRequestClickListener implements View.OnClickListener{
	final private WordShowActivity activity;
	
	public WordShowRequestClickListener(WordShowActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		// A new task is built on each click, so repeated clicks start separate requests.
		WordShowRequestTask requestTask = new WordShowRequestTask(activity);
		requestTask.setListener(activity);
        requestTask.execute();
	}
}
