/*
 * Click handler that calls AppPreferences setWater with the adapter's context, then finishes that
 * context, which must be a FragmentActivity.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
	final ImagePagerAdapter2 adapter;

	BackClickListener2(ImagePagerAdapter2 imagepageradapter2)
	{
		adapter = imagepageradapter2;
	}

	@Override
	public void onClick(View v)
	{
		AppPreferences.getInstance().setWater(adapter.context);
		((FragmentActivity) adapter.context).finish();
	}
}
