/*
 * Children implementing ViewBoundsProvider are the stickers, and every loop here skips the rest.
 * On each ACTION_DOWN, onInterceptTouchEvent walks the children topmost first and maps the touch
 * into each child's untransformed space through toChild. Depending on the hit, it removes the
 * child, starts a rotate-and-scale, or selects the child and leaves the gesture to it. startRotate
 * records the starting angle, distance, rotation and scale. onTouchEvent applies the change on
 * each move and clears rotatingChild on up or cancel.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ViewBoundsProvider;

/**
 * Holds the photo and the stickers put on it. Touching a sticker selects it (it shows its frame
 * and handles); its delete handle removes it, dragging its rotate handle turns and scales it
 * around its centre. A click on the photo deselects all. Additions and removals are told to the
 * ChildChangeListener.
 */
public class WatermarkRelativeLayout extends RelativeLayout {

	public interface ChildChangeListener {
		void onChildAdded(View view);

		void onChildRemoved(View view);
	}

	private ChildChangeListener changeListener;
	private View rotatingChild;
	/**
	 * Set on the down when the layout claims the gesture; later intercept calls and onTouchEvent
	 * both answer with it.
	 */
	private boolean consumeGesture;
	private double startAngle;
	private double startDistance;
	private float startRotation;
	private float startScale;

	public WatermarkRelativeLayout(Context context) {
		super(context);
	}

	public WatermarkRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChangeListener(ChildChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Adds a sticker and selects it.
	 */
	public void addChild(View child) {
		addView(child);
		// select casts without a check, so child must implement ViewBoundsProvider; running after
		// addView, bringToFront has a parent to reorder in.
		select(child);
		if (changeListener != null) {
			changeListener.onChildAdded(child);
		}
	}

	private void removeChild(View child) {
		removeView(child);
		if (changeListener != null) {
			changeListener.onChildRemoved(child);
		}
	}

	public void deselectAll() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ViewBoundsProvider) {
				((ViewBoundsProvider) child).setScrollEnabled(false);
				((ViewBoundsProvider) child).reset();
			}
		}
	}

	/**
	 * A click on the photo under the stickers.
	 */
	public void handleClick() {
		deselectAll();
	}

	private void select(View child) {
		deselectAll();
		((ViewBoundsProvider) child).setScrollEnabled(true);
		((ViewBoundsProvider) child).reset();
		// Last in child order means drawn on top and tested first by the reverse loop in
		// onInterceptTouchEvent.
		child.bringToFront();
	}

	/**
	 * The point (x, y) of this layout in the child's own, untransformed coordinates.
	 */
	private float[] toChild(View child, float x, float y) {
		// Example: left 100, top 50, no transform, touch (130, 70) gives (30, 20); the inverse
		// matrix then undoes rotation and scale about the pivot.
		float[] point = { x - child.getLeft(), y - child.getTop() };
		Matrix inverse = new Matrix();
		// If the matrix can't be inverted, as at scale 0, inverse stays identity and the point is
		// only shifted.
		child.getMatrix().invert(inverse);
		inverse.mapPoints(point);
		return point;
	}

	private static boolean contains(Rect rect, float[] point) {
		// Truncation toward zero turns -0.5 into 0, so a point just outside the left or top edge
		// still hits; a null rect never does.
		return rect != null && rect.contains((int) point[0], (int) point[1]);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			return consumeGesture;
		}
		consumeGesture = false;
		rotatingChild = null;
		// Each branch that removes or reorders a child returns at once, so the index loop never
		// runs on a changed list.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (!(child instanceof ViewBoundsProvider)) {
				continue;
			}
			ViewBoundsProvider sticker = (ViewBoundsProvider) child;
			float[] point = toChild(child, ev.getX(), ev.getY());
			// Checked before getVisibleBounds, so where both rects overlap the child is removed.
			if (contains(sticker.getTouchBounds(), point)) {
				removeChild(child);
				consumeGesture = true;
				return true;
			}
			if (contains(sticker.getVisibleBounds(), point)) {
				startRotate(child, ev);
				consumeGesture = true;
				return true;
			}
			// Tested against the child's own size in untransformed space, so a rotated or scaled
			// sticker is hit where it is drawn.
			if (point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight()) {
				select(child);
				return false;
			}
		}
		return false;
	}

	private void startRotate(View child, MotionEvent ev) {
		rotatingChild = child;
		startAngle = angleTo(child, ev);
		// At least 1, so a down on the exact centre can't divide by zero in onTouchEvent.
		startDistance = Math.max(1, distanceTo(child, ev));
		startRotation = child.getRotation();
		startScale = child.getScaleX();
	}

	private double angleTo(View child, MotionEvent ev) {
		float cx = child.getLeft() + child.getPivotX() + child.getTranslationX();
		float cy = child.getTop() + child.getPivotY() + child.getTranslationY();
		return Math.toDegrees(Math.atan2(ev.getY() - cy, ev.getX() - cx));
	}

	private double distanceTo(View child, MotionEvent ev) {
		float cx = child.getLeft() + child.getPivotX() + child.getTranslationX();
		float cy = child.getTop() + child.getPivotY() + child.getTranslationY();
		return Math.hypot(ev.getX() - cx, ev.getY() - cy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (rotatingChild != null && event.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: startScale 1, startDistance 100, finger now 150 from the centre gives scale
			// 1.5.
			float scale = (float) (startScale * distanceTo(rotatingChild, event) / startDistance);
			// Crossing ±180 yields jumps like 170 to -170, a change of -340, which draws the same
			// as +20.
			rotatingChild.setRotation((float) (startRotation + angleTo(rotatingChild, event) - startAngle));
			rotatingChild.setScaleX(scale);
			rotatingChild.setScaleY(scale);
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			rotatingChild = null;
		}
		return consumeGesture || super.onTouchEvent(event);
	}
}
