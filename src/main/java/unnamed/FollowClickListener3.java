/*
 * Click handler bound to one row of the nearby-user adapter. It forwards the clicked view, the row
 * position and the user id to the adapter's listener, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.fragment.FindMapFragment;

public class FollowClickListener3 implements View.OnClickListener {
	
	final FindMapFragment.NearbyUserAdapter adapter;
	final int position;
	final String userId;
	
	public FollowClickListener3(FindMapFragment.NearbyUserAdapter adapter, int position, String userId) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		if(adapter.getListener()!=null)
			adapter.getListener().onGuanZhuClick(v, position, userId);
	}
}
