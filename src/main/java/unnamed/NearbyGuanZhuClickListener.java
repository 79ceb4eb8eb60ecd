/*
 * Ties one list row's position and item id to a click, and passes both with the view to the
 * adapter listener's onGuanZhuClick. Nothing happens when the adapter has no listener.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.main.NearbyActivity;

/**
 * NearbyGuanZhuClickListener
 */
public class NearbyGuanZhuClickListener implements View.OnClickListener
{
	final NearbyActivity.MeetListAdapter	holder;
	final int								position;
	final String							itemId;
	
	public NearbyGuanZhuClickListener(NearbyActivity.MeetListAdapter holder, int position,
			String itemId)
	{
		super();
		this.holder = holder;
		this.position = position;
		this.itemId = itemId;
	}
	
	@Override
	public void onClick(View v)
	{
		if (holder.getListener() != null)
			holder.getListener().onGuanZhuClick(v, position, itemId);
	}
}
