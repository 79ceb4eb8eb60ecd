package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView's picture zoomable: it is fitted to the view, then pinching zooms it (1x to
 * 3x), a double tap switches between 1x and 2x, and dragging a zoomed picture moves it, never
 * past its edges. Single taps go to the OnViewTapListener.
 */
public class PhotoViewAttacher implements PhotoViewHelper, View.OnTouchListener {

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private boolean zoomable = true;
	private OnViewTapListener tapListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float factor = detector.getScaleFactor();
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
						suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!zoomable) {
					return false;
				}
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				suppMatrix.postScale(target / getScale(), target / getScale(), e.getX(), e.getY());
				applyMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!zoomable || scaleDetector.isInProgress()) {
					return false;
				}
				suppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		update();
	}

	public boolean isZoomable() {
		return zoomable;
	}

	@Override
	public void setOnViewTapListener(OnViewTapListener listener) {
		this.tapListener = listener;
	}

	/**
	 * Fits the picture to the view again, at 1x; called when the picture or the view's size
	 * changes.
	 */
	public void update() {
		suppMatrix.reset();
		Drawable drawable = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF target = new RectF(0, 0, viewWidth, viewHeight);
			baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
		}
		if (zoomable) {
			applyMatrix();
		}
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the picture over the view: smaller than the view it is centred, larger it may not
	 * leave a gap at an edge.
	 */
	private void checkBounds() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
	}

	private void applyMatrix() {
		checkBounds();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		if (zoomable) {
			scaleDetector.onTouchEvent(event);
			if (v.getParent() != null) {
				// While zoomed in, a drag moves the picture rather than the pager around it.
				v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
			}
			return true;
		}
		return handled || event.getAction() == MotionEvent.ACTION_DOWN;
	}
}
