/*
 * Callback for the camera animation that a keyword tap starts. On cancel or finish it reattaches
 * the activity's cameraChangeListener. On finish it also stores the target latLng and searches
 * again from page 0.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class KeywordMoveCallback implements AMap.CancelableCallback {
    final KeywordItemClickListener listener;
    final String latitude;
    final String longitude;

    KeywordMoveCallback(final KeywordItemClickListener listener, final String latitude, final String longitude) {
        this.listener = listener;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onCancel() {
        this.listener.activity.aMap.setOnCameraChangeListener(this.listener.activity.cameraChangeListener);
    }

    @Override
    public void onFinish() {
        this.listener.activity.aMap.setOnCameraChangeListener(this.listener.activity.cameraChangeListener);
        // The coordinates come from the strings parsed at tap time, not from the camera's final
        // position.
        this.listener.activity.latLng = new LatLng(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude));
        this.listener.activity.currentPage = 0;
        this.listener.activity.doSearchQuery(this.listener.activity.latLng.latitude, this.listener.activity.latLng.longitude, this.listener.activity.currentPage);
    }
}
