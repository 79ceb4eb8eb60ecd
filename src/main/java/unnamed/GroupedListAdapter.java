/*
 * Groups the rows of a HeaderListAdapter into sections by header id and exposes them through
 * SectionedListAdapter, while each row-level call goes straight to the wrapped adapter. Sections
 * are built in the constructor. An observer registered on the wrapped adapter rebuilds them
 * whenever its data changes or is invalidated, and only then notifies this adapter's own
 * observers. Each section keeps the position of its first row, and getHeaderView passes that
 * position to the wrapped adapter.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedListAdapter extends BaseAdapter implements
		SectionedListAdapter {
	private Section[] sections;
	private HeaderListAdapter headerAdapter;

	class Section {
		private int firstPosition;
		private int itemCount;

		public Section(int position) {
			firstPosition = position;
			itemCount = 0;
		}

		public int getItemCount() {
			return itemCount;
		}

		public int getFirstPosition() {
			return firstPosition;
		}

		public void incrementItemCount() {
			++itemCount;
		}
	}

	final class SectionDataSetObserver extends DataSetObserver {
		private SectionDataSetObserver() {
		}

		public void onChanged() {
			// Sections are rebuilt before the notification, so observers that query section counts
			// see the new grouping.
			GroupedListAdapter.this.sections = GroupedListAdapter.this
					.buildSections(GroupedListAdapter.this.headerAdapter);
			GroupedListAdapter.this.notifyDataSetChanged();
		}

		public void onInvalidated() {
			GroupedListAdapter.this.sections = GroupedListAdapter.this
					.buildSections(GroupedListAdapter.this.headerAdapter);
			GroupedListAdapter.this.notifyDataSetInvalidated();
		}
	}

	public GroupedListAdapter(HeaderListAdapter wrapped) {
		this.headerAdapter = ((HeaderListAdapter) wrapped);
		wrapped.registerDataSetObserver(new SectionDataSetObserver());
		this.sections = this.buildSections(wrapped);
	}

	public int getCount() {
		return this.headerAdapter.getCount();
	}

	public int getSectionItemCount(int index) {
		return this.sections[index].getItemCount();
	}

	public View getHeaderView(int index, View convertView, ViewGroup parent) {
		return this.headerAdapter.getHeaderView(
				this.sections[index].getFirstPosition(), convertView, parent);
	}

	public Object getItem(int position) {
		return this.headerAdapter.getItem(position);
	}

	public long getItemId(int position) {
		return this.headerAdapter.getItemId(position);
	}

	public int getItemViewType(int position) {
		return this.headerAdapter.getItemViewType(position);
	}

	public int getSectionCount() {
		return this.sections.length;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return this.headerAdapter.getView(position, convertView, parent);
	}

	public int getViewTypeCount() {
		return this.headerAdapter.getViewTypeCount();
	}

	public boolean hasStableIds() {
		return this.headerAdapter.hasStableIds();
	}

	/**
	 * Scans positions in order and keys sections by header id. For example, ids 5,5,7,5 yield two
	 * sections: one starting at 0 with 3 items and one starting at 2 with 1 item. A repeated id
	 * rejoins its existing section even when the rows are not next to each other.
	 */
	protected Section[] buildSections(HeaderListAdapter adapter) {
		Map<Long, Section> sectionMap = new HashMap();
		List<Section> sectionList = new ArrayList();

		for (int i = 0; i < adapter.getCount(); ++i) {
			long headerId = adapter.getHeaderId(i);
			Section section = sectionMap.get(Long.valueOf(headerId));

			if (section == null) {
				section = new Section(i);
				// Sections keep the order in which each id first appears; an adapter with no rows
				// gives an empty array.
				sectionList.add(section);
			}

			section.incrementItemCount();
			sectionMap.put(Long.valueOf(headerId), section);
		}

		return ((Section[]) sectionList.toArray(new Section[sectionList.size()]));
	}
}
