/*
 * Wraps a plain ListAdapter as a SectionedListAdapter that reports no sections: the section count
 * and section item counts are 0, and no header view is built. Row calls go to the wrapped adapter.
 * A WrappedDataSetObserver registered on that adapter passes its change and invalidation events on
 * to this wrapper's own observers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class SectionedListAdapterWrapper extends BaseAdapter implements
		SectionedListAdapter {
	private ListAdapter adapter;
	private DataSetObserver observer = new WrappedDataSetObserver(this);

	public SectionedListAdapterWrapper(ListAdapter wrapped) {
		this.adapter = wrapped;

		if (wrapped != null)
			wrapped.registerDataSetObserver(observer);
	}

	/**
	 * getCount and getItem accept a null wrapped adapter, giving 0 rows and a null item; the other
	 * row methods call the adapter directly.
	 */
	public int getCount() {
		return this.adapter == null ? 0 : this.adapter.getCount();
	}

	public int getSectionItemCount(int index) {
		return 0;
	}

	public View getHeaderView(int index, View convertView, ViewGroup parent) {
		return null;
	}

	public Object getItem(int position) {
		return this.adapter == null ? null : this.adapter.getItem(position);
	}

	public long getItemId(int position) {
		return this.adapter.getItemId(position);
	}

	public int getItemViewType(int position) {
		return this.adapter.getItemViewType(position);
	}

	public int getSectionCount() {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return this.adapter.getView(position, convertView, parent);
	}

	public int getViewTypeCount() {
		return this.adapter.getViewTypeCount();
	}

	public boolean hasStableIds() {
		return this.adapter.hasStableIds();
	}

}
