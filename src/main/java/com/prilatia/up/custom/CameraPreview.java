package com.prilatia.up.custom;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Live picture of one of the phone's cameras. The camera is opened when the view is made and
 * previews on the view's surface while it exists; c() gives it back. Without an exact size the
 * view takes the preview's aspect ratio: inside the space it is given (FitToParent) or covering
 * it (NoBlank).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public enum LayoutMode {
		FitToParent, NoBlank
	}

	public enum CameraMode {
		Picture, Video
	}

	private final Activity activity;
	private final int cameraId;
	private final LayoutMode layoutMode;
	private CameraMode cameraMode = CameraMode.Picture;
	private Camera camera;
	private boolean previewing;

	public CameraPreview(Activity activity, int cameraId, LayoutMode layoutMode) {
		super(activity);
		this.activity = activity;
		this.cameraId = cameraId;
		this.layoutMode = layoutMode;
		camera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	public void setCameraMode(CameraMode cameraMode) {
		this.cameraMode = cameraMode;
	}

	/**
	 * The open camera, or null once it has been given back.
	 */
	public Camera e() {
		return camera;
	}

	/**
	 * Whether the camera is open and showing its preview.
	 */
	public boolean b() {
		return camera != null && previewing;
	}

	/**
	 * Stops the preview and gives the camera back.
	 */
	public void c() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		previewing = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			c();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		Camera.Parameters parameters = camera.getParameters();
		int orientation = displayOrientation();
		boolean portrait = orientation % 180 != 0;
		Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), portrait ? height : width,
				portrait ? width : height);
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
		}
		String focus = cameraMode == CameraMode.Picture ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
				: Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(focus)) {
			parameters.setFocusMode(focus);
		}
		camera.setParameters(parameters);
		camera.setDisplayOrientation(orientation);
		camera.startPreview();
		previewing = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
		previewing = false;
	}

	/**
	 * The supported size whose aspect ratio is nearest to width:height, the larger of equals.
	 */
	private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
		if (sizes == null || width <= 0 || height <= 0) {
			return null;
		}
		double ratio = (double) width / height;
		Camera.Size best = null;
		double bestDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double diff = Math.abs((double) size.width / size.height - ratio);
			if (diff < bestDiff - 0.01 || (Math.abs(diff - bestDiff) <= 0.01 && size.width > best.width)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	/**
	 * Degrees to turn the preview so that it is upright on the screen as it is held now.
	 */
	private int displayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
		Camera.Size size = camera != null ? camera.getParameters().getPreviewSize() : null;
		if (exact || size == null || width == 0 || height == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		boolean portrait = displayOrientation() % 180 != 0;
		float previewRatio = portrait ? (float) size.height / size.width : (float) size.width / size.height;
		boolean widthLimits = (float) width / height < previewRatio;
		if (widthLimits == (layoutMode == LayoutMode.FitToParent)) {
			height = (int) (width / previewRatio);
		} else {
			width = (int) (height * previewRatio);
		}
		setMeasuredDimension(width, height);
	}
}
