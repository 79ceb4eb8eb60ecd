/*
 * Once the map has loaded, calls NearbyActivity.setMapCenter and then animates the camera to zoom
 * level 13. CameraAnimCallback takes over when that animation finishes or is cancelled.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.prilatia.up.activity.main.NearbyActivity;

/**
 * 地图加载完毕
 */
public class MapLoadedListener implements AMap.OnMapLoadedListener{
	final NearbyActivity activity;
	
	public MapLoadedListener(NearbyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMapLoaded() {
		activity.setMapCenter();
		activity.aMap.animateCamera(CameraUpdateFactory.zoomTo(13), new CameraAnimCallback(this));
	}
	
}
