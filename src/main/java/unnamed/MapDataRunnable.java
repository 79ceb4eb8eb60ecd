/*
 * Runnable that requests nearby users for the bounds and the show-friend setting the map fragment
 * holds at the moment it runs.
 */
package unnamed;

import com.prilatia.up.fragment.FindMapFragment;

public class MapDataRunnable implements Runnable {
	final FindMapFragment fragment;
	public MapDataRunnable(FindMapFragment fragment) {
		this.fragment=fragment;
	}
	
    @Override
    public void run() {
    	FindMapFragment.requestUsers(fragment, FindMapFragment.getMapBounds(fragment), FindMapFragment.getShowFriendValue(fragment));
    }
}
