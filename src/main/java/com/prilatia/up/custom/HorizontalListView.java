/*
 * Horizontal adapter list whose scroll state is currentX (the offset laid out) and nextX (the
 * offset asked for); each onLayout moves the children by dx = currentX - nextX. leftViewIndex and
 * rightViewIndex are the adapter positions just outside the first and last child, and
 * displayOffset is the first child's left edge. removedViews holds views for reuse as convert
 * views. onLayout removes children that leave, fills the gaps from the adapter, then places the
 * children from displayOffset; flings take their offsets from the Scroller.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.HorizontalGestureListener;
import unnamed.HorizontalListDataObserver;
import unnamed.HorizontalListLayoutRunner;

/**
 * A list laid out from left to right. Only the items in view are children: scrolling lays out the
 * new ones at the edges and hands the ones that leave back to the adapter as convert views.
 * Gestures go through HorizontalGestureListener, adapter changes through
 * HorizontalListDataObserver.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public ListAdapter adapter;
	/**
	 * Scroll position asked for, in pixels from the start; the next layout moves to it.
	 */
	public int nextX;
	private int currentX;
	/**
	 * Largest scroll offset; it stays unbounded until the last item has been added, when
	 * fillListRight sets it.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Adapter position of the item just left of the first child; -1 when the first child is item
	 * 0.
	 */
	private int leftViewIndex = -1;
	private int rightViewIndex = 0;
	private int displayOffset = 0;
	/**
	 * Set through setDataChanged; the next onLayout then rebuilds all children at the same offset.
	 */
	private boolean dataChanged = false;
	private boolean scrolling = false;
	private Scroller scroller;
	private GestureDetector gesture;
	private Queue<View> removedViews = new LinkedList<View>();
	private HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);

	public HorizontalListView(Context context) {
		super(context);
		initView();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Shares the object lock with onLayout and reset; the Scroller and GestureDetector are built
	 * once and kept across resets.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		if (scroller == null) {
			scroller = new Scroller(getContext());
			gesture = new GestureDetector(getContext(), new HorizontalGestureListener(this));
		}
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter
		// notifies this list.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	private synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * This list keeps no selection: getSelectedView returns null and setSelection does nothing.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without an exact height the list is as high as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			// A recycled view is borrowed and returned to removedViews afterwards; with an empty
			// queue poll gives null and the adapter makes a new view.
			View first = adapter.getView(0, removedViews.poll(), this);
			measureItem(first);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			removedViews.offer(first);
			// AT_MOST caps the height: a 200 px item with 10 px padding on each side under an
			// AT_MOST of 180 gives 180.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void measureItem(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// Positive sizes in the item's params are measured exactly; WRAP_CONTENT and MATCH_PARENT
		// are measured unspecified.
		int width = params != null && params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(width, height);
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Items without params fill the height and wrap their width.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// viewPos -1 appends and 0 prepends; addViewInLayout with true adds the child without
		// asking for another layout.
		addViewInLayout(child, viewPos, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// A fixed height is exact; otherwise the item may be at most the height inside the
		// padding.
		child.measure(width, params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Rebuilds from nothing but keeps the scroll offset: nextX is set to the old currentX, so
		// the following steps lay out the same place again.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		// While a fling runs, the Scroller supplies the offset.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamps the offset to 0..maxX and ends any fling that reaches an end.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		// Scrolling forward makes dx negative: currentX 100 and nextX 130 give dx -30, moving
		// every child 30 px left. The order matters, because removal and filling both test edges
		// shifted by dx, and positionItems applies it.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;

		// Another layout pass is posted only while the Scroller is still running.
		if (!scroller.isFinished()) {
			post(new HorizontalListLayoutRunner(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Adds items at the right while the shifted right edge is inside the view and items
		// remain.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();

			if (rightViewIndex == adapter.getCount() - 1) {
				// Content width minus view width: in a 300 px view at currentX 0, five 100 px
				// items end at 500, giving maxX 200; it never goes below 0.
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Adds items at the left while the shifted left edge is still right of 0; displayOffset
		// moves left by each item's width, so it stays the first child's left edge.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A left child whose shifted right edge is at or left of 0 is dropped; its width is added
		// to displayOffset so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// A right child whose shifted left edge is at or past the width is dropped; rightViewIndex
		// steps back so that item is fetched again later.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// dx is applied once here, to the first child's left edge; each child follows the
			// previous one, at the top padding.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children see the event first, then the gesture detector always sees it too; the result
		// is true if either handled it.
		handled |= gesture.onTouchEvent(ev);
		if (scrolling && getParent() != null) {
			// Keeps a surrounding pager or list from taking over a horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The drag flag ends with the gesture.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			scrolling = false;
		}
		return handled;
	}

	public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Velocity is negated because a leftward swipe (negative velocityX) moves forward
			// through the list; the fling starts at nextX and stays within 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	public boolean handleDown(MotionEvent e) {
		// A touch stops any fling where it is.
		scroller.forceFinished(true);
		return true;
	}

	/**
	 * These static accessors reach the list's private state from outside the class.
	 */
	public static OnItemClickListener getItemClickListener(HorizontalListView list) {
		return list.getOnItemClickListener();
	}

	public static OnItemSelectedListener getItemSelectedListener(HorizontalListView list) {
		return list.getOnItemSelectedListener();
	}

	public static int getLeftViewIndex(HorizontalListView list) {
		return list.leftViewIndex;
	}

	public static void setScrolling(HorizontalListView list, boolean scrolling) {
		list.scrolling = scrolling;
	}

	public static void setDataChanged(HorizontalListView list, boolean changed) {
		list.dataChanged = changed;
	}

	public static void reset(HorizontalListView list) {
		list.reset();
	}
}
