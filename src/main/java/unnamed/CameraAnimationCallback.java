/*
 * Completion callback for the zoom animation started when the map loads. Whether the zoom finishes
 * or is cancelled, it attaches the fragment's camera-change listener to the map and then runs the
 * fragment's locate step.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.prilatia.up.fragment.FindMapFragment;

class CameraAnimationCallback implements AMap.CancelableCallback {
	
	final MapLoadedListener2 mapLoadedListener;
	
	CameraAnimationCallback(MapLoadedListener2 listener) {
		mapLoadedListener=listener;
	}

	@Override
	public void onFinish() {
		FindMapFragment.getAMap(mapLoadedListener.fragment).setOnCameraChangeListener(FindMapFragment.getCameraListener(mapLoadedListener.fragment));
		FindMapFragment.locate(mapLoadedListener.fragment);
	}

	@Override
	public void onCancel() {
		// Same steps as onFinish, so a cancelled zoom still wires the listener and locates.
		FindMapFragment.getAMap(mapLoadedListener.fragment).setOnCameraChangeListener(FindMapFragment.getCameraListener(mapLoadedListener.fragment));
		FindMapFragment.locate(mapLoadedListener.fragment);
	}}
