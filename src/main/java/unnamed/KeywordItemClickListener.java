/*
 * Handles a tap on a keyword search result. It shows the map, hides the result list and the
 * keyboard, then animates the camera to the tapped place and hands off to KeywordMoveCallback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.prilatia.up.activity.other.SecrenLocationActivity;

public class KeywordItemClickListener implements AdapterView.OnItemClickListener {
    final SecrenLocationActivity activity;

    public KeywordItemClickListener(final SecrenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        this.activity.mapLayout.setVisibility(View.VISIBLE);
        this.activity.keywordListView.setVisibility(View.GONE);
        CommonUtils.hideKeyboard(this.activity);
        // Each entry's latLng is stored as "lat:lng", so "31.2:121.5" splits into "31.2" and
        // "121.5".
        final String[] split = this.activity.keywordList.get(position).get("latLng").split(":");
        final String latitude = split[0];
        final String longitude = split[1];
        // Detaching the camera listener keeps this programmatic move from scheduling the delayed
        // search. KeywordMoveCallback reattaches it.
        this.activity.aMap.setOnCameraChangeListener(null);
        this.activity.aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))), 1000L, new KeywordMoveCallback(this, latitude, longitude));
    }
}
