/*
 * Handler that, on any message, asks FindMapFragment for users within the map bounds and
 * show-friend value as they are when the message is handled, not when it was sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.FindMapFragment;

public class MapRefreshHandler extends Handler {
	
	final FindMapFragment fragment;

	public MapRefreshHandler(FindMapFragment findMapFragment) {
		super();
		this.fragment = findMapFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		FindMapFragment.requestUsers(fragment, FindMapFragment.getMapBounds(fragment), FindMapFragment.getShowFriendValue(fragment));
	}
}
