package com.prilatia.up.showPhoto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.PhotoViewAttacher;
import unnamed.PhotoViewHelper;

/**
 * ImageView for viewing a photo: while zoomable, PhotoViewAttacher fits, zooms and moves the
 * picture; otherwise the picture is drawn with the original scale type (setOrigScaleType).
 */
public class PhotoView extends ImageView implements PhotoViewHelper {

	private PhotoViewAttacher attacher;
	private ScaleType origScaleType = ScaleType.FIT_CENTER;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
		super.setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setZoomable(boolean zoomable) {
		attacher.setZoomable(zoomable);
		super.setScaleType(zoomable ? ScaleType.MATRIX : origScaleType);
	}

	/**
	 * The scale type used while zoom is off.
	 */
	public void setOrigScaleType(ScaleType scaleType) {
		origScaleType = scaleType;
		if (!attacher.isZoomable()) {
			super.setScaleType(scaleType);
		}
	}

	@Override
	public void setOnViewTapListener(OnViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		attacher.update();
	}
}
