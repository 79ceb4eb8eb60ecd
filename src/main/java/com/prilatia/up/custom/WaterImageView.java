package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a watermark picture over a photo at its own size, from the top left corner; dragging
 * moves it.
 */
public class WaterImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private float lastX;
	private float lastY;

	public WaterImageView(Context context, Bitmap bitmap) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		setImageBitmap(bitmap);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
