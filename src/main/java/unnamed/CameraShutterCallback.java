/*
 * Shutter callback for CameraActivity whose onShutter takes no action, so the shutter moment
 * triggers nothing.
 */
package unnamed;

import android.hardware.Camera;

import com.prilatia.up.activity.record.CameraActivity;

public class CameraShutterCallback implements Camera.ShutterCallback{
	final private CameraActivity activity;
	
	public CameraShutterCallback(CameraActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onShutter() {
	}
}
