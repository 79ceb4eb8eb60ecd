/*
 * When the map finishes loading, it centers the map and animates the zoom to level 13.
 * CameraAnimationCallback then attaches the camera listener and locates once the zoom ends or is
 * cancelled.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.prilatia.up.fragment.FindMapFragment;

public class MapLoadedListener2 implements AMap.OnMapLoadedListener {
	
	final FindMapFragment fragment;
	
	public MapLoadedListener2(FindMapFragment fragment){
		super();
		this.fragment=fragment;
	}

	@Override
	public void onMapLoaded() {
		FindMapFragment.centerMap(fragment);
		FindMapFragment.getAMap(fragment).animateCamera(CameraUpdateFactory.zoomTo(13), new CameraAnimationCallback(this));
	}
}
