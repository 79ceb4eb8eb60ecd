/*
 * List adapter contract that adds a header id for each row position and a header view built for a
 * given row position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public abstract interface HeaderListAdapter extends ListAdapter {
  public abstract long getHeaderId(int position);

  public abstract View getHeaderView(int position, View convertView,
      ViewGroup parent);
}
