/*
 * Opens FindSearchActivity from FindActivity, first calling Prefetcher.prefetchWithTag with the
 * "搜索" tag so the prefetch is issued before the new screen starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.activity.other.FindSearchActivity;

public class FindSearchClickListener implements View.OnClickListener
{
	final FindActivity activity;

	public FindSearchClickListener(final FindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		Prefetcher.prefetchWithTag(this.activity, "搜索");
		final Intent intent = new Intent(this.activity,
				FindSearchActivity.class);
		this.activity.startActivity(intent);
	}
}
