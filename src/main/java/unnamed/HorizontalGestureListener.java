/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go straight to the
 * list's own handlers. A scroll moves its target offset and asks for a new layout, and a confirmed
 * single tap is hit-tested against the visible children and reported as an adapter position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.custom.HorizontalListView;

public class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView list;

	public HorizontalGestureListener(HorizontalListView list) {
		this.list = list;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return list.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return list.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Locks on the list so that nextX and the scrolling flag change together with respect to
		// other code that locks the same object.
		synchronized (list) {
			// distanceX is positive when the finger moves left, so nextX grows and the content
			// moves right-to-left.
			list.nextX += (int) distanceX;
			HorizontalListView.setScrolling(list, true);
		}

		// Called outside the lock; the layout pass reads nextX and places the children.
		list.requestLayout();

		// Always consumes the scroll, so parent views never receive it.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();
		int childCount = list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = list.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			if (viewRect.contains((int) e.getX(), (int) e.getY())) {
				if (HorizontalListView.getItemClickListener(list) != null) {
					// Child i maps to adapter position leftViewIndex + 1 + i; for example, with
					// leftViewIndex 4, the third child (i = 2) is position 7.
					HorizontalListView.getItemClickListener(list).onItemClick(list, child, HorizontalListView.getLeftViewIndex(list) + 1 + i,
							list.adapter.getItemId(HorizontalListView.getLeftViewIndex(list) + 1 + i));
				}
				if (HorizontalListView.getItemSelectedListener(list) != null) {
					HorizontalListView.getItemSelectedListener(list).onItemSelected(list, child,
					        HorizontalListView.getLeftViewIndex(list) + 1 + i, list.adapter.getItemId(HorizontalListView.getLeftViewIndex(list) + 1 + i));
				}
				// Only the first child containing the point is reported; a tap on no child reports
				// nothing but is still consumed.
				break;
			}

		}
		return true;
	}

}
