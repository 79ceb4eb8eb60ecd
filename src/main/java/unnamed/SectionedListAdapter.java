/*
 * Adapter contract for sectioned lists: it reports the section count, the item count of each
 * section, and a header view for each section index.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public abstract interface SectionedListAdapter extends ListAdapter {
  public abstract int getSectionCount();

  public abstract int getSectionItemCount(int section);

  public abstract View getHeaderView(int section, View convertView,
      ViewGroup parent);
}
