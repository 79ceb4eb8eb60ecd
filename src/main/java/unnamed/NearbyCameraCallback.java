/*
 * Runs when a camera move on the nearby map ends, whether it finished or was cancelled. It
 * installs the activity's camera-change listener and requests the area inside the current bounds,
 * passing isShow along.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.prilatia.up.activity.main.NearbyActivity;

/**
 * NearbyCameraCallback
 */
public class NearbyCameraCallback implements AMap.CancelableCallback
{
	final NearbyActivity	activity;
	
	public NearbyCameraCallback(NearbyActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		activity.aMap.setOnCameraChangeListener(activity.cameraChangeListener);
		activity.requestAround(activity.builderLatLngBounds(), activity.isShow);
	}
	
	@Override
	public void onCancel()
	{
		activity.aMap.setOnCameraChangeListener(activity.cameraChangeListener);
		activity.requestAround(activity.builderLatLngBounds(), activity.isShow);
	}
}
