/*
 * Debounces map refreshes: each time the camera stops moving, it cancels the pending refresh
 * runnable and reposts it 500 ms later, so a burst of pans or zooms leads to one reload.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.prilatia.up.fragment.FindMapFragment;

public class CameraChangeListener2 implements AMap.OnCameraChangeListener {
	
	final FindMapFragment fragment;
	
	public CameraChangeListener2(FindMapFragment fragment){
		super();
		this.fragment=fragment;
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		if(FindMapFragment.getHandler(fragment)!=null){
			// Removing first stops repeated stops from queuing extra copies. For example, moves
			// that end at 0 ms and at 300 ms leave a single run at 800 ms.
			FindMapFragment.getHandler(fragment).removeCallbacks(FindMapFragment.getRefreshRunnable(fragment));
			FindMapFragment.getHandler(fragment).postDelayed(FindMapFragment.getRefreshRunnable(fragment), 500);
		}
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
		
	}
}
