/*
 * Column layout built on ExtendableListView's hooks. onItemPlaced records each placed item's
 * column in items, keyed by adapter position. chooseColumn replays a recorded column before
 * falling back to the base choice. The record is dropped when the adapter is replaced and travels
 * through the saved state.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

import java.util.ArrayList;

import unnamed.StaggeredGridItemCreator;
import unnamed.StaggeredGridStateCreator;

/**
 * 瀑布流: items of different heights in columns (column_count in the layout, 2 if not given),
 * each new item going into the shortest column. An item keeps its column when the data grows or
 * the view state is restored, so loading more does not reshuffle what is shown.
 */
public class StaggeredGridView extends ExtendableListView {

	private int columnCount = 2;
	private final SparseArray<StaggeredGridItem> items = new SparseArray<StaggeredGridItem>();

	public StaggeredGridView(Context context) {
		super(context);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// The attribute is read without a namespace; values below 1 become 1.
			columnCount = Math.max(1, attrs.getAttributeIntValue(null, "column_count", 2));
		}
	}

	@Override
	protected int getColumnCount() {
		return columnCount;
	}

	@Override
	protected int chooseColumn(int position, int[] bottomsOfColumns) {
		StaggeredGridItem item = items.get(position);
		// A recorded column is reused only if it is still within the current column count.
		if (item != null && item.column < columnCount) {
			return item.column;
		}
		return super.chooseColumn(position, bottomsOfColumns);
	}

	@Override
	protected void onItemPlaced(int position, int column) {
		// Placing the same position again replaces its record.
		items.put(position, new StaggeredGridItem(position, column));
	}

	@Override
	protected void onAdapterReplaced() {
		items.clear();
	}

	@Override
	SavedState newSavedState(Parcelable superState) {
		StaggeredGridState state = new StaggeredGridState(superState);
		state.columnCount = columnCount;
		// Copies every recorded item in position order, as SparseArray keeps its keys sorted.
		for (int i = 0; i < items.size(); i++) {
			state.items.add(items.valueAt(i));
		}
		return state;
	}

	@Override
	void onRestoreState(SavedState state) {
		// Saved columns are restored only for the same column count; otherwise the current record
		// stays as it is.
		if (state instanceof StaggeredGridState && ((StaggeredGridState) state).columnCount == columnCount) {
			items.clear();
			for (StaggeredGridItem item : ((StaggeredGridState) state).items) {
				items.put(item.position, item);
			}
		}
	}

	/**
	 * The column an item was placed in.
	 */
	public static class StaggeredGridItem implements Parcelable {
		int position;
		int column;

		StaggeredGridItem(int position, int column) {
			this.position = position;
			this.column = column;
		}

		public StaggeredGridItem(Parcel in) {
			// Read order matches writeToParcel: position, then column.
			position = in.readInt();
			column = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(position);
			out.writeInt(column);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<StaggeredGridItem> CREATOR = new StaggeredGridItemCreator();
	}

	/**
	 * The list's state plus the column of every placed item.
	 */
	public static class StaggeredGridState extends SavedState {
		int columnCount;
		ArrayList<StaggeredGridItem> items = new ArrayList<StaggeredGridItem>();

		StaggeredGridState(Parcelable superState) {
			super(superState);
		}

		public StaggeredGridState(Parcel in, ClassLoader loader) {
			super(in);
			// Reads columnCount and the items after the base state, in the order writeToParcel
			// writes them.
			columnCount = in.readInt();
			in.readTypedList(items, StaggeredGridItem.CREATOR);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(columnCount);
			out.writeTypedList(items);
		}

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<StaggeredGridState> CREATOR = new StaggeredGridStateCreator();
	}
}
