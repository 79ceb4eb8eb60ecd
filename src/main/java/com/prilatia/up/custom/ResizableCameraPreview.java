package com.prilatia.up.custom;

import android.app.Activity;

/**
 * Camera preview whose size its screen sets through its layout params, e.g. the screen's width
 * and the height of the chosen preview size's aspect ratio.
 */
public class ResizableCameraPreview extends CameraPreview {

	/**
	 * @param addReversedSizes kept for callers; the preview sizes are the camera's own
	 */
	public ResizableCameraPreview(Activity activity, int cameraId, LayoutMode mode, boolean addReversedSizes) {
		super(activity, cameraId, mode);
	}
}
