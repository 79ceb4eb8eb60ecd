/*
 * Handles a tap in the POI result list by returning that entry's title and LatLonPoint to the
 * caller with result code 2 and closing the location picker.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.LatLonPoint;
import com.prilatia.up.activity.record.PublishActionActivity;
import com.prilatia.up.activity.record.PublishLocationActivity;

public class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final PublishLocationActivity activity;

    public PoiItemClickListener(PublishLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mSearchLists directly, so the list on screen must be the one
        // PoiSearchResultListener last stored there.
        String LocationName = activity.mSearchLists.get(position).getTitle();
        LatLonPoint latLonPoint = activity.mSearchLists.get(position).getLatLonPoint();
        Intent resultI = new Intent(activity, PublishActionActivity.class);
        resultI.putExtra("location", LocationName);
        resultI.putExtra("latLonPoint", latLonPoint);
        activity.setResult(2, resultI);
        activity.finish();
    }
}
