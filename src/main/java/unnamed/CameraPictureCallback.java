/*
 * Camera callback that passes the captured picture bytes to a new PhotoSaveTask on CameraActivity,
 * as that task's single argument.
 */
package unnamed;

import android.hardware.Camera;

import com.prilatia.up.activity.record.CameraActivity;

public class CameraPictureCallback implements Camera.PictureCallback{
	final private CameraActivity activity;
	
	public CameraPictureCallback(CameraActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onPictureTaken(byte[] bitmap, Camera arg1) {
		activity.new PhotoSaveTask().execute(new byte[][]{bitmap});
	}
}
