/*
 * Puts header rows above a GridView's items by giving the grid a HeadAdapter that reports headers
 * × columns extra cells before the items of the set adapter. The first cell of each header row
 * holds the header inside a FullWidthLayout measured across the grid's full inner width, and the
 * other cells of that row are invisible placeholders. A DataSetObserver from createDataObserver is
 * registered on the set adapter and replaced on each setAdapter. Item lookups go through the
 * wrapper, so positions include the header cells.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import unnamed.HeadGridDataObserver;

/**
 * GridView with header views above its items. Each header takes one whole row, so the first item
 * comes at position (headers × columns). getAdapter() gives the adapter that was set; the grid
 * itself shows a wrapper adapter that adds the header rows and follows the set adapter's changes.
 */
public class HeadGridView extends GridView {

	private final ArrayList<View> headerViews = new ArrayList<View>();
	/**
	 * One container per header, at the same index, so a header keeps one parent across getView
	 * calls.
	 */
	private final ArrayList<FrameLayout> headerContainers = new ArrayList<FrameLayout>();
	private ListAdapter innerAdapter;
	private HeadAdapter wrapperAdapter;
	private DataSetObserver observer;

	public HeadGridView(Context context) {
		super(context);
	}

	public HeadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		headerContainers.add(new FullWidthLayout(getContext()));
		if (wrapperAdapter != null) {
			wrapperAdapter.notifyDataSetChanged();
		}
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old observer is removed before a new one is made, so the previous adapter no longer
		// notifies this grid.
		if (innerAdapter != null && observer != null) {
			innerAdapter.unregisterDataSetObserver(observer);
		}
		innerAdapter = adapter;
		if (adapter == null) {
			wrapperAdapter = null;
			super.setAdapter(null);
			return;
		}
		observer = createDataObserver();
		adapter.registerDataSetObserver(observer);
		wrapperAdapter = new HeadAdapter();
		super.setAdapter(wrapperAdapter);
	}

	DataSetObserver createDataObserver() {
		return new HeadGridDataObserver(this);
	}

	@Override
	public ListAdapter getAdapter() {
		return innerAdapter;
	}

	@Override
	public Object getItemAtPosition(int position) {
		// Positions are wrapper positions, so header cells give null.
		return (wrapperAdapter == null || position < 0) ? null : wrapperAdapter.getItem(position);
	}

	@Override
	public long getItemIdAtPosition(int position) {
		return (wrapperAdapter == null || position < 0) ? INVALID_ROW_ID : wrapperAdapter.getItemId(position);
	}

	public static BaseAdapter getWrapperAdapter(HeadGridView grid) {
		return grid.wrapperAdapter;
	}

	private int columns() {
		// At least 1, so the header cell count and the division and modulo in getView never use a
		// zero or negative column count.
		return Math.max(1, getNumColumns());
	}

	/**
	 * Holds a header and measures it as wide as the grid, over the cells of its row.
	 */
	class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Width comes from the grid rather than from the cell's spec: the grid's measured
			// width minus its horizontal padding, so the header spans every column.
			int width = HeadGridView.this.getMeasuredWidth() - HeadGridView.this.getPaddingLeft()
					- HeadGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	class HeadAdapter extends BaseAdapter {

		private int headerCells() {
			// For example, 2 headers in 3 columns take 6 cells, and item index 0 is then at
			// position 6.
			return headerViews.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + innerAdapter.getCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header cells are never enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int index = position - headerCells();
			return index >= 0 && innerAdapter.isEnabled(index);
		}

		@Override
		public Object getItem(int position) {
			int index = position - headerCells();
			return index < 0 ? null : innerAdapter.getItem(index);
		}

		@Override
		public long getItemId(int position) {
			int index = position - headerCells();
			return index < 0 ? -1 : innerAdapter.getItemId(index);
		}

		@Override
		public boolean hasStableIds() {
			return innerAdapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return innerAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int index = position - headerCells();
			// ITEM_VIEW_TYPE_IGNORE keeps header cells out of the grid's view recycling.
			return index < 0 ? ITEM_VIEW_TYPE_IGNORE : innerAdapter.getItemViewType(index);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int index = position - headerCells();
			if (index >= 0) {
				return innerAdapter.getView(index, convertView, parent);
			}
			// Position 4 with 3 columns is row 1, column 1, which gets a placeholder in the second
			// header's row.
			int row = position / columns();
			FrameLayout container = headerContainers.get(row);
			if (position % columns() == 0) {
				View header = headerViews.get(row);
				// The header is moved only when it sits in another parent, so returning the same
				// container again does not add it twice.
				if (header.getParent() != container) {
					if (header.getParent() != null) {
						((ViewGroup) header.getParent()).removeView(header);
					}
					container.addView(header);
				}
				return container;
			}
			// The other cells of a header row are empty and as high as the header.
			View placeholder = new View(parent.getContext());
			placeholder.setVisibility(INVISIBLE);
			// Uses the container's last laid-out height, which is 0 before the container has been
			// laid out.
			placeholder.setMinimumHeight(container.getHeight());
			return placeholder;
		}
	}
}
