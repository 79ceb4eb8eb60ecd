/*
 * Keeps a table of where each position sits (top, bottom and column, in content coordinates) plus
 * a scroll offset. Each layout pass places items lazily until every column reaches the viewport
 * bottom, then attaches only the placed items that overlap the viewport. Views move between
 * activeViews, keyed by position, and per-type scrapViews, from which obtainView hands convert
 * views to the adapter. A drag past touchSlop becomes scrollContentBy calls, and a fast release
 * becomes an OverScroller fling that FlingRunnable drives one frame at a time. Data, width or
 * column-count changes drop all placements, and a child whose height changed drops them from its
 * position on.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import unnamed.ExtendableStateCreator;
import unnamed.PressStateResetTask;

/**
 * A vertically scrolling list of header views and adapter items, laid out in one or more columns
 * (subclasses choose how many and which column an item goes to; here there is one). Items are
 * placed one after another, each into the column chosen for it, and only the ones in view are
 * children; the others go back to the adapter as convert views. Positions count the headers
 * first, as in ListView. A tap on an item presses it briefly, then reports it to the
 * OnItemClickListener through PressStateResetTask.
 */
public class ExtendableListView extends AdapterView<ListAdapter> {

	/**
	 * Touch state shared by onInterceptTouchEvent, onTouchEvent, tapItem and FlingRunnable. DOWN
	 * means a finger is down but has not yet moved past touchSlop. TAP means a press is waiting
	 * for its click.
	 */
	static final int TOUCH_MODE_IDLE = 0;
	static final int TOUCH_MODE_DOWN = 1;
	static final int TOUCH_MODE_TAP = 2;
	static final int TOUCH_MODE_SCROLLING = 3;
	static final int TOUCH_MODE_FLINGING = 4;

	private ListAdapter adapter;
	private final ArrayList<View> headerViews = new ArrayList<View>();
	private final DataSetObserver observer = new AdapterObserver();
	/**
	 * Set by setAdapter, addHeaderView and the adapter observer. The next layoutChildren then
	 * scraps every active view and drops all placements before placing again.
	 */
	private boolean dataChanged;
	private int touchMode = TOUCH_MODE_IDLE;

	/** Placed items, in content coordinates: tops[p], bottoms[p] and columns[p] of position p. */
	private int[] tops = new int[16];
	private int[] bottoms = new int[16];
	/**
	 * -1 marks a header, which spans every column; truncatePlacements and layoutChildren test for
	 * a negative value.
	 */
	private int[] columns = new int[16];
	/**
	 * Only entries 0 to placedCount-1 of the three arrays are valid; the arrays may be longer.
	 */
	private int placedCount;
	/**
	 * Bottom of the last placed entry in each column. Its length is the column count at the last
	 * rebuild and is compared with getColumnCount() to detect a change.
	 */
	private int[] columnBottoms = new int[1];
	/**
	 * Content width the placements were measured for; the initial -1 never equals a real width, so
	 * the first layout rebuilds.
	 */
	private int placedWidth = -1;
	/**
	 * Offset of the viewport top into the content. layoutChildren keeps it at 0 or more, and once
	 * everything is placed at most the tallest column minus the viewport height.
	 */
	private int scrollY;

	/** Children in view by position, and the adapter view type of each. */
	private final SparseArray<View> activeViews = new SparseArray<View>();
	private final SparseIntArray activeTypes = new SparseIntArray();
	/**
	 * Recycled adapter views keyed by item view type; header views are never put here.
	 */
	private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();
	/**
	 * Recomputed by each layoutChildren as the first and last attached positions, or
	 * INVALID_POSITION when nothing is in view.
	 */
	private int firstPosition;
	private int lastPosition = -1;

	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * Y of ACTION_DOWN, compared against touchSlop; lastY follows the finger so that each MOVE
	 * scrolls by only its own delta.
	 */
	private int motionY;
	private int lastY;
	private int motionPosition = INVALID_POSITION;
	private final FlingRunnable flingRunnable;

	public ExtendableListView(Context context) {
		this(context, null);
	}

	public ExtendableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		flingRunnable = new FlingRunnable(context);
	}

	// ---------------------------------------------------------------- adapter and headers

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		// The old adapter is unregistered first so its later changes no longer trigger layouts of
		// this list.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Every active view goes to scrap and the scrap is then emptied, so no view made by the
		// old adapter is passed to the new one as a convert view; headers are only dropped from
		// activeViews.
		for (int i = activeViews.size() - 1; i >= 0; i--) {
			scrapActiveView(activeViews.keyAt(i));
		}
		scrapViews.clear();
		scrollY = 0;
		onAdapterReplaced();
		dataChanged = true;
		requestLayout();
	}

	/**
	 * Header views come before the adapter's items, full width, in the order added.
	 */
	public void addHeaderView(View view) {
		headerViews.add(view);
		dataChanged = true;
		requestLayout();
	}

	public int getHeaderViewsCount() {
		return headerViews.size();
	}

	@Override
	public int getCount() {
		// Headers count as positions: with 2 headers and 10 items the count is 12, and adapter
		// index 0 is position 2.
		return headerViews.size() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public Object getItemAtPosition(int position) {
		int index = position - headerViews.size();
		return adapter == null || index < 0 || index >= adapter.getCount() ? null : adapter.getItem(index);
	}

	@Override
	public long getItemIdAtPosition(int position) {
		int index = position - headerViews.size();
		return adapter == null || index < 0 || index >= adapter.getCount() ? INVALID_ROW_ID : adapter.getItemId(index);
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		return lastPosition;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the item at position is at the top, once it has been placed.
	 */
	@Override
	public void setSelection(int position) {
		// Only placed positions have a known top, so later positions are ignored; the next layout
		// still clamps the offset once all items are placed.
		if (position >= 0 && position < placedCount) {
			scrollY = tops[position];
			requestLayout();
		}
	}

	class AdapterObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			requestLayout();
		}
	}

	// ---------------------------------------------------------------- columns (for subclasses)

	protected int getColumnCount() {
		return 1;
	}

	/**
	 * The column for the item at position: the shortest one, the leftmost of equals.
	 */
	protected int chooseColumn(int position, int[] bottomsOfColumns) {
		// The strict < keeps the first of equal bottoms: with bottoms {300, 120, 120} the result
		// is 1.
		int column = 0;
		for (int i = 1; i < bottomsOfColumns.length; i++) {
			if (bottomsOfColumns[i] < bottomsOfColumns[column]) {
				column = i;
			}
		}
		return column;
	}

	/**
	 * Hook called after each adapter item is placed, never for headers.
	 */
	protected void onItemPlaced(int position, int column) {
	}

	/**
	 * Hook called from setAdapter after the active views are scrapped and the offset is reset.
	 */
	protected void onAdapterReplaced() {
	}

	// ---------------------------------------------------------------- layout

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are positioned only by layoutChildren, which runs after AdapterView's own
		// onLayout.
		super.onLayout(changed, left, top, right, bottom);
		layoutChildren();
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int viewportHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private int columnWidth() {
		// Integer division: 1000 px over 3 columns gives 333 px each, leaving 1 px unused at the
		// right.
		return contentWidth() / getColumnCount();
	}

	private void clearPlacements() {
		placedCount = 0;
		// A fresh zeroed array sized to the current column count, so the next item starts at
		// content top 0.
		columnBottoms = new int[getColumnCount()];
	}

	/**
	 * Forgets the placements from position on, so that they are placed again.
	 */
	private void truncatePlacements(int position) {
		// Rebuilds columnBottoms by replaying entries 0 to position-1 in order. A header sets
		// every column to its bottom, and an item sets only its own column, just as placeNext
		// advanced them. Example: a header ending at 100, then items ending at 250 in column 0 and
		// 180 in column 1, gives {250, 180}.
		placedCount = position;
		columnBottoms = new int[getColumnCount()];
		for (int p = 0; p < placedCount; p++) {
			if (columns[p] < 0) {
				for (int c = 0; c < columnBottoms.length; c++) {
					columnBottoms[c] = bottoms[p];
				}
			} else {
				columnBottoms[columns[p]] = bottoms[p];
			}
		}
	}

	void layoutChildren() {
		// With no width nothing can be measured, so layout waits for a later pass.
		if (getWidth() == 0) {
			return;
		}
		int count = getCount();
		// Full rebuild when data changed, the width changed (item widths come from it) or the
		// column count changed. Otherwise placements are kept and only children that requested
		// layout are checked.
		if (dataChanged || placedWidth != contentWidth() || columnBottoms.length != getColumnCount()) {
			for (int i = activeViews.size() - 1; i >= 0; i--) {
				scrapActiveView(activeViews.keyAt(i));
			}
			clearPlacements();
			placedWidth = contentWidth();
			dataChanged = false;
		} else {
			remeasureChangedChildren();
		}

		int viewport = viewportHeight();
		// Places until even the shortest column reaches the viewport bottom: with viewport 800 and
		// scrollY 400, placing goes on while any column ends above 1200.
		while (placedCount < count && minColumnBottom() < scrollY + viewport) {
			placeNext();
		}
		// The bottom limit applies only once all items are placed, since more content may still
		// follow. With 1500 px of content and an 800 px viewport, scrollY is capped at 700;
		// content shorter than the viewport gives 0.
		if (placedCount == count) {
			scrollY = Math.min(scrollY, Math.max(0, maxColumnBottom() - viewport));
		}
		scrollY = Math.max(0, scrollY);

		// Records the current children and then detaches all of them. Views still needed are
		// re-attached with attachViewToParent, and whatever is left in the map afterwards is
		// removed for good.
		IdentityHashMap<View, Boolean> attached = new IdentityHashMap<View, Boolean>();
		for (int i = 0; i < getChildCount(); i++) {
			attached.put(getChildAt(i), Boolean.TRUE);
		}
		detachAllViewsFromParent();

		firstPosition = INVALID_POSITION;
		lastPosition = INVALID_POSITION;
		for (int p = 0; p < placedCount; p++) {
			// Edges are exclusive: an item whose bottom equals scrollY is not in view.
			boolean visible = bottoms[p] > scrollY && tops[p] < scrollY + viewport;
			View child = activeViews.get(p);
			if (!visible) {
				if (child != null) {
					// attached.remove returns non-null only for a view that was a child before
					// this pass, so only such a view is removed.
					if (attached.remove(child) != null) {
						removeDetachedView(child, false);
					}
					scrapActiveView(p);
				}
				continue;
			}
			// A position placed earlier whose view was scrapped gets a new view, which is measured
			// here.
			if (child == null) {
				child = obtainView(p);
				measureChild(child, p);
			}
			// Views that were children before this pass are re-attached; new ones are added in
			// layout.
			if (attached.remove(child) != null) {
				attachViewToParent(child, -1, child.getLayoutParams());
			} else {
				addViewInLayout(child, -1, child.getLayoutParams(), true);
			}
			// Headers start at the left padding; an item in column 2 with 333 px columns starts
			// 666 px right of it. The top converts content coordinates to view coordinates: top
			// 1200 with scrollY 1000 lands 200 px below the top padding.
			int childLeft = getPaddingLeft() + (columns[p] < 0 ? 0 : columns[p] * columnWidth());
			int childTop = getPaddingTop() + tops[p] - scrollY;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			if (firstPosition == INVALID_POSITION) {
				firstPosition = p;
			}
			lastPosition = p;
		}
		// Views that were children but are no longer visible at any placed position.
		for (View stale : attached.keySet()) {
			removeDetachedView(stale, false);
		}
		// Active views at or past placedCount belong to placements that were truncated and not
		// placed again in this pass.
		for (int i = activeViews.size() - 1; i >= 0; i--) {
			if (activeViews.keyAt(i) >= placedCount) {
				scrapActiveView(activeViews.keyAt(i));
			}
		}
		invalidate();
	}

	private int minColumnBottom() {
		int min = Integer.MAX_VALUE;
		for (int b : columnBottoms) {
			min = Math.min(min, b);
		}
		return min;
	}

	private int maxColumnBottom() {
		// Starting at 0 keeps the result non-negative; headers start here so that they sit below
		// every column.
		int max = 0;
		for (int b : columnBottoms) {
			max = Math.max(max, b);
		}
		return max;
	}

	/**
	 * Places the next item below what is placed: a header across all columns, an adapter item into
	 * its column. Its view stays an active view until the layout decides whether it is in view.
	 */
	private void placeNext() {
		// Reuses the view still active for this position, as after a truncate, or else obtains
		// one. It is measured either way, so a view that requested layout gets its new height.
		int p = placedCount;
		ensureCapacity(p + 1);
		View child = activeViews.get(p);
		if (child == null) {
			child = obtainView(p);
		}
		measureChild(child, p);
		if (p < headerViews.size()) {
			// A header starts below the tallest column and then levels every column to its bottom,
			// so items after it never overlap it.
			int top = maxColumnBottom();
			tops[p] = top;
			bottoms[p] = top + child.getMeasuredHeight();
			columns[p] = -1;
			for (int c = 0; c < columnBottoms.length; c++) {
				columnBottoms[c] = bottoms[p];
			}
		} else {
			int column = chooseColumn(p, columnBottoms);
			tops[p] = columnBottoms[column];
			bottoms[p] = tops[p] + child.getMeasuredHeight();
			columns[p] = column;
			columnBottoms[column] = bottoms[p];
			onItemPlaced(p, column);
		}
		placedCount++;
		// bottoms[p] <= scrollY means the item ends at or above the viewport top. This happens
		// when scrollY points deep into the content, for example after setSelection or a restored
		// offset, while placing still starts from the top.
		if (bottoms[p] <= scrollY) {
			// Above the view: its view can serve the next item.
			scrapActiveView(p);
		}
	}

	private void ensureCapacity(int size) {
		if (size > tops.length) {
			// Grows to at least double: at length 16, a size of 17 gives 32. Entries past
			// placedCount are copied too but are overwritten before use.
			int length = Math.max(size, tops.length * 2);
			int[] newTops = new int[length];
			int[] newBottoms = new int[length];
			int[] newColumns = new int[length];
			System.arraycopy(tops, 0, newTops, 0, tops.length);
			System.arraycopy(bottoms, 0, newBottoms, 0, bottoms.length);
			System.arraycopy(columns, 0, newColumns, 0, columns.length);
			tops = newTops;
			bottoms = newBottoms;
			columns = newColumns;
		}
	}

	/**
	 * An item whose content changed size (e.g. an image arrived) is measured again; if its height
	 * changed, it and everything after it are placed again.
	 */
	private void remeasureChangedChildren() {
		// SparseArray keys are ascending, so the first changed child found is the lowest position.
		// Truncating there redoes every later placement, which is why the loop returns.
		for (int i = 0; i < activeViews.size(); i++) {
			int p = activeViews.keyAt(i);
			View child = activeViews.valueAt(i);
			if (p < placedCount && child.isLayoutRequested()) {
				measureChild(child, p);
				// A change is found by comparing the new bottom with the stored one: top 400,
				// stored bottom 600 and new height 250 give 650, not 600, so everything from this
				// position is placed again.
				if (tops[p] + child.getMeasuredHeight() != bottoms[p]) {
					truncatePlacements(p);
					return;
				}
			}
		}
	}

	/**
	 * Headers are returned as they are. Adapter items get the most recently scrapped view of their
	 * type as convertView.
	 */
	private View obtainView(int position) {
		View child;
		if (position < headerViews.size()) {
			child = headerViews.get(position);
		} else {
			int index = position - headerViews.size();
			int type = adapter.getItemViewType(index);
			ArrayList<View> scrap = scrapViews.get(type);
			View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
			child = adapter.getView(index, convertView, this);
			// If the adapter built a new view instead of converting, the unused convert view goes
			// back to scrap.
			if (convertView != null && convertView != child) {
				scrap.add(convertView);
			}
			// The type is remembered so that scrapActiveView returns the view to the matching
			// scrap list.
			activeTypes.put(position, type);
		}
		// measureChild reads the height from the layout params, so they must not be null; the
		// default is full width and wrap height.
		if (child.getLayoutParams() == null) {
			child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		activeViews.put(position, child);
		return child;
	}

	/**
	 * Removes the position from activeViews in every case. Header views are only dropped from it,
	 * since obtainView always takes them from headerViews. The view is not removed from this
	 * layout here; layoutChildren does that.
	 */
	private void scrapActiveView(int position) {
		View child = activeViews.get(position);
		activeViews.remove(position);
		if (child == null || position < headerViews.size()) {
			return;
		}
		int type = activeTypes.get(position);
		activeTypes.delete(position);
		// Cleared so that a recycled view is not shown pressed for another item.
		child.setPressed(false);
		ArrayList<View> scrap = scrapViews.get(type);
		if (scrap == null) {
			scrap = new ArrayList<View>();
			scrapViews.put(type, scrap);
		}
		scrap.add(child);
	}

	private void measureChild(View child, int position) {
		// Width is exact: the full content width for headers, one column for items. Height is
		// exact only for a positive layout height; MATCH_PARENT and WRAP_CONTENT are both measured
		// unbounded.
		int width = position < headerViews.size() ? contentWidth() : columnWidth();
		int lpHeight = child.getLayoutParams().height;
		int heightSpec = lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	// ---------------------------------------------------------------- scrolling and touch

	/**
	 * Moves the content by dy pixels (positive shows what is below); returns false at either end.
	 */
	boolean scrollContentBy(int dy) {
		// layoutChildren clamps the new offset, so comparing it with the old value tells whether
		// the move had any effect; a fling ends when this returns false.
		int old = scrollY;
		scrollY += dy;
		layoutChildren();
		return scrollY != old;
	}

	/**
	 * The position of the item under the point, or INVALID_POSITION.
	 */
	private int pointToPosition(int x, int y) {
		// Only views that are currently children count, with hit bounds in view coordinates as
		// MotionEvent reports them.
		for (int i = 0; i < activeViews.size(); i++) {
			View child = activeViews.valueAt(i);
			if (child.getParent() == this && x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				return activeViews.keyAt(i);
			}
		}
		return INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The mode must be read before startTouch, which stops the fling and resets FLINGING
			// to IDLE. A touch during a fling is then taken at once as a scroll, so no child is
			// pressed.
			boolean flinging = touchMode == TOUCH_MODE_FLINGING;
			startTouch(ev);
			if (flinging) {
				touchMode = TOUCH_MODE_SCROLLING;
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Intercepts once the vertical move exceeds touchSlop, for example a move from 300 to
			// 317 with a slop of 16.
			if (touchMode == TOUCH_MODE_DOWN && Math.abs(y - motionY) > touchSlop) {
				startScrolling(y);
				return true;
			}
			return touchMode == TOUCH_MODE_SCROLLING;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = TOUCH_MODE_IDLE;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled the event is consumed only if the view is clickable or long-clickable, and
		// nothing scrolls.
		if (!isEnabled()) {
			return isClickable() || isLongClickable();
		}
		// The tracker lives from the first event until UP or CANCEL recycles it.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_MODE_DOWN && Math.abs(y - motionY) > touchSlop) {
				startScrolling(y);
			}
			if (touchMode == TOUCH_MODE_SCROLLING) {
				// lastY - y: moving the finger up from 300 to 280 scrolls the content forward by
				// 20.
				scrollContentBy(lastY - y);
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchMode == TOUCH_MODE_SCROLLING) {
				// Velocity is in pixels per second, capped at the maximum. It is negated because
				// an upward finger motion, which is negative, must increase scrollY.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					flingRunnable.start(-velocity);
				} else {
					touchMode = TOUCH_MODE_IDLE;
				}
			} else if (touchMode == TOUCH_MODE_DOWN) {
				tapItem();
			}
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			touchMode = TOUCH_MODE_IDLE;
			recycleVelocityTracker();
			break;
		}
		return true;
	}

	private void startTouch(MotionEvent ev) {
		flingRunnable.stop();
		motionY = lastY = (int) ev.getY();
		motionPosition = pointToPosition((int) ev.getX(), motionY);
		touchMode = TOUCH_MODE_DOWN;
	}

	private void startScrolling(int y) {
		touchMode = TOUCH_MODE_SCROLLING;
		lastY = y;
		// Keeps ancestors from taking the rest of this gesture away.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Presses the tapped item, and after the pressed-state time clicks it.
	 */
	private void tapItem() {
		// Headers (negative index), positions past the adapter and disabled items end the touch
		// without a click. Otherwise the item and the list are pressed, and PressStateResetTask,
		// which is given the child and the click, is posted after the pressed-state duration.
		View child = activeViews.get(motionPosition);
		int index = motionPosition - headerViews.size();
		if (child == null || index < 0 || adapter == null || index >= adapter.getCount()
				|| !adapter.isEnabled(index)) {
			touchMode = TOUCH_MODE_IDLE;
			return;
		}
		touchMode = TOUCH_MODE_TAP;
		child.setPressed(true);
		setPressed(true);
		PerformClick performClick = new PerformClick(motionPosition);
		postDelayed(new PressStateResetTask(this, child, performClick), ViewConfiguration.getPressedStateDuration());
	}

	/**
	 * Reports the click of the item at a position to the OnItemClickListener.
	 */
	public class PerformClick implements Runnable {
		private final int position;

		PerformClick(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			// The view is looked up again at run time, so no click is reported if the item left
			// activeViews or the count shrank since the tap.
			View child = activeViews.get(position);
			if (child != null && position < getCount()) {
				performItemClick(child, position, getItemIdAtPosition(position));
			}
		}
	}

	/**
	 * Steps the OverScroller once per animation frame, for as long as touchMode stays FLINGING.
	 */
	private class FlingRunnable implements Runnable {
		private final OverScroller scroller;

		FlingRunnable(Context context) {
			scroller = new OverScroller(context);
		}

		void start(int velocity) {
			touchMode = TOUCH_MODE_FLINGING;
			// No upper bound is given because the content height is unknown until every item is
			// placed; the clamp in layoutChildren stops the fling at the bottom instead.
			scroller.fling(0, scrollY, 0, velocity, 0, 0, 0, Integer.MAX_VALUE);
			postOnAnimation(this);
		}

		void stop() {
			removeCallbacks(this);
			scroller.forceFinished(true);
			if (touchMode == TOUCH_MODE_FLINGING) {
				touchMode = TOUCH_MODE_IDLE;
			}
		}

		@Override
		public void run() {
			// A touch or stop() since the last frame changed the mode, so this frame does nothing
			// and is not posted again.
			if (touchMode != TOUCH_MODE_FLINGING) {
				return;
			}
			// Continues only while the scroller runs and the content actually moved; at either end
			// scrollContentBy returns false and the fling ends.
			if (scroller.computeScrollOffset() && scrollContentBy(scroller.getCurrY() - scrollY)) {
				postOnAnimation(this);
			} else {
				scroller.forceFinished(true);
				touchMode = TOUCH_MODE_IDLE;
			}
		}
	}

	/**
	 * Static accessors that read dataChanged and write touchMode on a given list.
	 */
	public static boolean isDataChanged(ExtendableListView list) {
		return list.dataChanged;
	}

	public static void setTouchMode(ExtendableListView list, int touchMode) {
		list.touchMode = touchMode;
	}

	// ---------------------------------------------------------------- saved state

	@Override
	public Parcelable onSaveInstanceState() {
		// Only the scroll offset is saved here; subclasses add more through newSavedState and
		// onRestoreState.
		SavedState state = newSavedState(super.onSaveInstanceState());
		state.scrollY = scrollY;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Placements are not saved. The next layout places items from the top until this offset is
		// filled.
		scrollY = savedState.scrollY;
		onRestoreState(savedState);
		requestLayout();
	}

	SavedState newSavedState(Parcelable superState) {
		return new SavedState(superState);
	}

	void onRestoreState(SavedState state) {
	}

	/**
	 * The scroll offset of the list.
	 */
	public static class SavedState extends unnamed.SavedState {

		int scrollY;

		SavedState(Parcelable superState) {
			super(superState, null);
		}

		public SavedState(Parcel in) {
			super(in);
			// The read order must match writeToParcel: the base fields first, then the offset.
			scrollY = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(scrollY);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new ExtendableStateCreator();
	}
}
