// Stand-in for PinnedSectionListView (com.hb.views, not served by any registry): a ListView that draws
// the header of the section at the top of the list over the rows, until the next header pushes it up.
// The adapter says which view types are section headers. A tap on the pinned header clicks that header.
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private PinnedSectionListAdapter pinnedAdapter;

	/** The header drawn at the top, the adapter position it shows, and how far it is pushed up. */
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedOffset;
	private boolean touchingPinned;
	private MotionEvent downEvent;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// the data may have changed: bind the pinned header again
		pinnedView = null;
		pinnedPosition = -1;
	}

	private boolean isSection(int position) {
		return position >= 0 && position < pinnedAdapter.getCount()
				&& pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(position));
	}

	/** Works out which header is pinned for the rows now shown; false when none is. */
	private boolean updatePinned() {
		if (pinnedAdapter == null || getChildCount() == 0) {
			return false;
		}
		int headers = getHeaderViewsCount();
		int first = getFirstVisiblePosition() - headers;
		if (first < 0) {
			return false;
		}
		int section = first;
		while (section >= 0 && !isSection(section)) {
			section--;
		}
		if (section < 0) {
			return false;
		}
		if (section == first && getChildAt(0).getTop() >= getPaddingTop()) {
			// the header is shown in its own place
			return false;
		}
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = pinnedAdapter.getView(section, pinnedView, this);
			ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// the next header on screen pushes the pinned one up
		pinnedOffset = 0;
		int top = getPaddingTop();
		for (int i = 1; i < getChildCount(); i++) {
			if (isSection(first + i)) {
				int nextTop = getChildAt(i).getTop() - top;
				if (nextTop < pinnedView.getHeight()) {
					pinnedOffset = nextTop - pinnedView.getHeight();
				}
				break;
			}
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!updatePinned()) {
			pinnedPosition = -1;
			return;
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
		canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
		pinnedView.draw(canvas);
		canvas.restore();
	}

	private boolean isOnPinned(MotionEvent ev) {
		if (pinnedView == null || pinnedPosition < 0) {
			return false;
		}
		float top = getPaddingTop() + pinnedOffset;
		return ev.getY() >= top && ev.getY() < top + pinnedView.getHeight()
				&& ev.getX() >= getPaddingLeft() && ev.getX() < getPaddingLeft() + pinnedView.getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && isOnPinned(ev)) {
			touchingPinned = true;
			downEvent = MotionEvent.obtain(ev);
			return true;
		}
		if (touchingPinned) {
			if (action == MotionEvent.ACTION_MOVE
					&& Math.abs(ev.getY() - downEvent.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				// a drag that starts on the header scrolls the list
				touchingPinned = false;
				super.dispatchTouchEvent(downEvent);
				downEvent.recycle();
				downEvent = null;
				return super.dispatchTouchEvent(ev);
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchingPinned = false;
				downEvent.recycle();
				downEvent = null;
				if (action == MotionEvent.ACTION_UP && isOnPinned(ev)) {
					int position = pinnedPosition + getHeaderViewsCount();
					performItemClick(pinnedView, position, pinnedAdapter.getItemId(pinnedPosition));
				}
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
