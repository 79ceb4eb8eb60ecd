/*
 * Completion callback for a camera move. On finish or cancel alike, it reattaches the fragment's
 * camera-change listener and requests users for the current map bounds with the current
 * show-friend setting.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.prilatia.up.fragment.FindMapFragment;

public class CameraMoveCallback implements AMap.CancelableCallback { 
	
    final FindMapFragment fragment;
	  
    public CameraMoveCallback(FindMapFragment fragment) { 
		super();
	    this.fragment=fragment; 
    } 
	 
    @Override 
    public void onFinish() { 
    	FindMapFragment.getAMap(fragment).setOnCameraChangeListener(FindMapFragment.getCameraListener(fragment));
    	// The request runs here at once, not through the delayed runnable, and it reads the bounds
    	// as they stand when the move settles.
    	FindMapFragment.requestUsers(fragment, FindMapFragment.getMapBounds(fragment), FindMapFragment.getShowFriendValue(fragment));
     } 
 
    @Override 
    public void onCancel() { 
    	FindMapFragment.getAMap(fragment).setOnCameraChangeListener(FindMapFragment.getCameraListener(fragment));
    	FindMapFragment.requestUsers(fragment, FindMapFragment.getMapBounds(fragment), FindMapFragment.getShowFriendValue(fragment));
    } 

}
