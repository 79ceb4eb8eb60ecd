// Stand-in for MeetMe's HorizontalListView (com.meetme.android.horizontallistview, not served by any
// registry): an AdapterView that lays its items out in a row and scrolls them sideways by drag and
// fling, recycling the views that leave the screen. A tap on an item goes to the item click listener.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			requestLayout();
		}
	};

	/** Scroll position in pixels: where it is drawn now and where it is going. */
	private int currentX;
	private int nextX;
	private int maxX = Integer.MAX_VALUE;
	/** Adapter position of the first child and its left edge, relative to the padding. */
	private int firstPosition;
	private int firstLeft;
	private boolean dataChanged;
	private final List<LinkedList<View>> recycled = new ArrayList<LinkedList<View>>();

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		recycled.clear();
		if (adapter != null) {
			for (int i = 0; i < adapter.getViewTypeCount(); i++) {
				recycled.add(new LinkedList<View>());
			}
		}
		reset();
		requestLayout();
	}

	private void reset() {
		removeAllViewsInLayout();
		scroller.forceFinished(true);
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		firstPosition = 0;
		firstLeft = 0;
		dataChanged = false;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * The empty body ignores the position, and getSelectedView always returns null. The library's
	 * view records the position as its selected index, and its getSelectedView returns the child
	 * for that index.
	 */
	@Override
	public void setSelection(int position) {
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		return firstPosition + getChildCount() - 1;
	}

	private int innerWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			// without a fixed height, the list is as tall as its first item
			View first = obtainView(0);
			measureItem(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			recycle(0, first);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private View obtainView(int position) {
		int type = adapter.getItemViewType(position);
		View convertView = type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
		View child = adapter.getView(position, convertView, this);
		if (child.getLayoutParams() == null) {
			child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return child;
	}

	private void recycle(int position, View view) {
		if (position >= adapter.getCount()) {
			return;
		}
		int type = adapter.getItemViewType(position);
		if (type >= 0 && type < recycled.size()) {
			recycled.get(type).offer(view);
		}
	}

	private void measureItem(View child, int heightSpecIfUnfixed) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		if (lp.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = heightSpecIfUnfixed;
		}
		child.measure(widthSpec, heightSpec);
	}

	private View addChild(int position, int index) {
		View child = obtainView(position);
		addViewInLayout(child, index, child.getLayoutParams(), true);
		int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int mode = child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
				? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
		measureItem(child, MeasureSpec.makeMeasureSpec(innerHeight, mode));
		return child;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		if (dataChanged) {
			dataChanged = false;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				recycle(firstPosition + i, getChildAt(i));
			}
			removeAllViewsInLayout();
			maxX = Integer.MAX_VALUE;
			if (firstPosition >= count) {
				reset();
			}
		} else if (changed) {
			// the width changed: measure the children again
			for (int i = getChildCount() - 1; i >= 0; i--) {
				recycle(firstPosition + i, getChildAt(i));
			}
			removeAllViewsInLayout();
			maxX = Integer.MAX_VALUE;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Scrolling past either end is clamped here with no edge glow. The library's view draws an
		// overscroll glow at both ends.
		if (nextX < 0) {
			nextX = 0;
			scroller.forceFinished(true);
		} else if (nextX > maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		firstLeft -= nextX - currentX;
		currentX = nextX;
		fill(count);
		if (maxX != Integer.MAX_VALUE && currentX > maxX) {
			// the end came into view beyond the last item: move back so it ends at the right edge
			firstLeft += currentX - maxX;
			currentX = maxX;
			nextX = maxX;
			scroller.forceFinished(true);
			fill(count);
		}
		int x = getPaddingLeft() + firstLeft;
		int y = getPaddingTop();
		// Children sit edge to edge, each starting where the previous one's measured width ends.
		// The library's view can put a divider of a set width between them, which this stub does
		// not support.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	/** Drops the children outside the row and adds the items that now come into it. */
	private void fill(int count) {
		int width = innerWidth();
		// off the left
		while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= 0) {
			View child = getChildAt(0);
			firstLeft += child.getMeasuredWidth();
			recycle(firstPosition, child);
			removeViewInLayout(child);
			firstPosition++;
		}
		// off the right
		int right = firstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		while (getChildCount() > 0) {
			View last = getChildAt(getChildCount() - 1);
			if (right - last.getMeasuredWidth() < width) {
				break;
			}
			right -= last.getMeasuredWidth();
			recycle(firstPosition + getChildCount() - 1, last);
			removeViewInLayout(last);
		}
		if (getChildCount() == 0) {
			right = firstLeft;
		}
		// to the left
		while (firstLeft > 0 && firstPosition > 0) {
			firstPosition--;
			View child = addChild(firstPosition, 0);
			firstLeft -= child.getMeasuredWidth();
		}
		if (firstLeft > 0) {
			// scrolled before the first item
			right -= firstLeft;
			firstLeft = 0;
		}
		// to the right
		while (right < width && firstPosition + getChildCount() < count) {
			View child = addChild(firstPosition + getChildCount(), -1);
			right += child.getMeasuredWidth();
		}
		if (firstPosition + getChildCount() >= count) {
			maxX = Math.max(0, currentX + right - width);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/**
	 * Unlike the library's listener, this one handles no long press, so an item long-click
	 * listener is never called.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			getParent().requestDisallowInterceptTouchEvent(true);
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
						&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
					int position = firstPosition + i;
					performItemClick(child, position, adapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}
}
