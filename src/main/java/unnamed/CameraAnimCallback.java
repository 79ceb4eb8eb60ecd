/*
 * Completion callback for the zoom animation started by MapLoadedListener. Whether the animation
 * finishes or is cancelled, it attaches the activity's camera-change listener and then requests
 * the location.
 */
package unnamed;

import com.amap.api.maps.AMap;

class CameraAnimCallback implements AMap.CancelableCallback{
	final MapLoadedListener listener;

	CameraAnimCallback(MapLoadedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		listener.activity.aMap.setOnCameraChangeListener(listener.activity.cameraChangeListener);
		listener.activity.requestLocation();
	}

	@Override
	public void onCancel() {
		listener.activity.aMap.setOnCameraChangeListener(listener.activity.cameraChangeListener);
		listener.activity.requestLocation();
	}
}
