/*
 * Passes a download button click to the adapter's listener, with the row view and position
 * captured at bind time; the adapter creates one only when that listener is non-null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

class StorehouseItemClickListener implements View.OnClickListener {
    final StorehouseAdapter adapter;
    final ViewGroup parent;
    final int position;

    StorehouseItemClickListener(StorehouseAdapter adapter, ViewGroup parent, int position) {
        this.adapter = adapter;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.OnDownloadClick(parent,position);

    }
}
