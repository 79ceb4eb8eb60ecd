package com.prilatia.up.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prilatia.up.activity.me.FootprintsActivity;
import com.prilatia.up.domain.FootPrintsModel;
import com.twotoasters.clusterkraf.AbstractNearbyClusterTask;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.ClusteringTask;
import com.twotoasters.clusterkraf.InputPoint;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.ApiUrls;
import unnamed.CameraZoomCallback;
import unnamed.ClusterMarkerChooser;
import unnamed.Constants;
import unnamed.FileDownloader;
import unnamed.FootPrintsPopupMarkerListener;
import unnamed.FootprintsCallback;
import unnamed.MarkerUpdater;
import unnamed.Md5Util;
import unnamed.MediaUtils;

/**
 * The map of a user's footprints: loads the user's posts that have a place (FootprintsCallback),
 * shows them as clustered photo markers (ClusterMarkerChooser) and opens a cluster's photos on a
 * tap (FootPrintsPopupMarkerListener). The post given by sn_id / sn_latlng is the focused one and
 * the camera starts on it. The activity hands its lifecycle, zoom buttons and touches to it.
 */
public class FootprintsBusiness implements MarkerUpdater {

    /**
     * The footprints of target_user_id; answered as {"map_object": {"success": "ok", "data": [...]}}
     * or {"map_object": {"error": "..."}}, read by FootPrintsModel.
     */
    public static final String FOOTPRINTS_URL = ApiUrls.apiBaseUrl + "f/activity/getFootprints";

    /** Zoom level the camera takes on the focused (or newest) footprint. */
    private static final float START_ZOOM = 13;

    private final FootprintsActivity activity;
    private final MapView mapView;
    private AMap aMap;
    private Button zoomInButton;
    private Button zoomOutButton;

    private String userId;
    private String targetSnId;
    private LatLng targetLatLng;
    private InputPoint targetPoint;
    private FootPrintsModel footPrintsModel;

    private ArrayList<InputPoint> inputPoints = new ArrayList<InputPoint>();
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    private ClusterMarkerChooser markerChooser;
    private FootPrintsPopupMarkerListener popupListener;

    public FootprintsBusiness(FootprintsActivity activity, MapView mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            // The screen has its own zoom buttons.
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            aMap.setOnMarkerClickListener(new ClusterClickListener());
            aMap.setOnCameraChangeListener(new ReclusterListener());
            popupListener = new FootPrintsPopupMarkerListener(activity);
        }
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSnId(String snId) {
        this.targetSnId = snId;
    }

    /**
     * The focused post's place as "latitude#longitude"; anything else leaves no focused place.
     */
    public void setSnLatLng(String latLng) {
        targetLatLng = null;
        if (TextUtils.isEmpty(latLng)) {
            return;
        }
        String[] parts = latLng.split("#");
        if (parts.length == 2) {
            try {
                targetLatLng = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            } catch (NumberFormatException e) {
                targetLatLng = null;
            }
        }
    }

    public void setZoomInButton(Button zoomInButton) {
        this.zoomInButton = zoomInButton;
    }

    public void setZoomOutButton(Button zoomOutButton) {
        this.zoomOutButton = zoomOutButton;
    }

    public void zoomIn() {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.zoomIn(), new CameraZoomCallback(this));
        }
    }

    public void zoomOut() {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.zoomOut(), new CameraZoomCallback(this));
        }
    }

    /**
     * Touches outside the buttons are left to the map's own gestures; none is taken here.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Asks the server for the user's footprints; FootprintsCallback hands them to showInputPoints.
     */
    public void refresh() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        AjaxParams params = new AjaxParams();
        try {
            AesCipher cipher = new AesCipher(MediaUtils.getFixedKeyBytes());
            // The signed-in user asks for the footprints of userId.
            String viewerId = activity.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE)
                    .getString("user_id", "");
            params.put("user_id", cipher.encrypt(viewerId));
            params.put("target_user_id", cipher.encrypt(userId));
            String sign = Md5Util.md5(viewerId + userId);
            params.put("sign", sign.substring(5, sign.length() - 5));
            MediaUtils.putCommonParams(cipher, params, activity);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        new FileDownloader().post(FOOTPRINTS_URL, params, new FootprintsCallback(this));
    }

    /**
     * Shows the points: the camera goes to the focused point, or else to the last one (the newest
     * post), and the markers are clustered for the map's view.
     */
    public void showInputPoints(ArrayList<InputPoint> points) {
        if (aMap == null || points == null || points.isEmpty()) {
            return;
        }
        inputPoints = points;
        markerChooser = new ClusterMarkerChooser(activity, targetPoint);
        InputPoint start = targetPoint != null ? targetPoint : points.get(points.size() - 1);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(start.getMapPosition(), START_ZOOM),
                new CameraZoomCallback(this));
        cluster();
    }

    private void cluster() {
        if (aMap == null || markerChooser == null || inputPoints.isEmpty()) {
            return;
        }
        new FootprintsClusterTask(activity).executeTask(aMap, inputPoints);
    }

    /**
     * Puts one marker per cluster on the map in place of the previous ones.
     */
    private void showClusters(ArrayList<ClusterPoint> clusters) {
        if (aMap == null) {
            return;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (ClusterPoint clusterPoint : clusters) {
            MarkerOptions options = new MarkerOptions();
            options.position(clusterPoint.getMapPosition());
            markerChooser.choose(options, clusterPoint, this);
            addMarker(options, clusterPoint);
        }
    }

    private void addMarker(MarkerOptions options, ClusterPoint clusterPoint) {
        Marker marker = aMap.addMarker(options);
        marker.setObject(clusterPoint);
        clusterPoint.setMarker(marker);
        markers.add(marker);
    }

    /**
     * A cluster's photo has loaded: its marker is replaced by one with the new icon, unless the
     * cluster is no longer on the map.
     */
    @Override
    public void updateMarker(MarkerOptions optionsToUpdate, ClusterPoint clusterPoint) {
        Marker old = clusterPoint.getMarker();
        if (aMap == null || old == null || !markers.contains(old)) {
            return;
        }
        old.remove();
        markers.remove(old);
        addMarker(optionsToUpdate, clusterPoint);
    }

    public static FootprintsActivity getActivity(FootprintsBusiness business) {
        return business.activity;
    }

    public static AMap getMap(FootprintsBusiness business) {
        return business.aMap;
    }

    public static Button getZoomInButton(FootprintsBusiness business) {
        return business.zoomInButton;
    }

    public static Button getZoomOutButton(FootprintsBusiness business) {
        return business.zoomOutButton;
    }

    public static String getUserId(FootprintsBusiness business) {
        return business.userId;
    }

    public static String getTargetSnId(FootprintsBusiness business) {
        return business.targetSnId;
    }

    public static LatLng getTargetLatLng(FootprintsBusiness business) {
        return business.targetLatLng;
    }

    public static void setTargetPoint(FootprintsBusiness business, InputPoint point) {
        business.targetPoint = point;
    }

    public static FootPrintsModel getFootPrintsModel(FootprintsBusiness business) {
        return business.footPrintsModel;
    }

    public static void setFootPrintsModel(FootprintsBusiness business, FootPrintsModel model) {
        business.footPrintsModel = model;
    }

    /** Clusters on the map's projection in the background and shows the result. */
    private class FootprintsClusterTask extends AbstractNearbyClusterTask {

        FootprintsClusterTask(Context context) {
            super(context);
        }

        @Override
        protected void onCurrentClustersSet(ClusteringTask.Result result) {
            showClusters(result.currentClusters);
        }
    }

    /** The clusters depend on the zoom, so they are made again whenever the camera stops. */
    private class ReclusterListener implements AMap.OnCameraChangeListener {

        @Override
        public void onCameraChange(CameraPosition position) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition position) {
            cluster();
        }
    }

    /**
     * A tap on a cluster opens its photos when they stand at one place; a cluster spread over
     * several places is zoomed into instead.
     */
    private class ClusterClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            Object object = marker.getObject();
            if (!(object instanceof ClusterPoint)) {
                return false;
            }
            ClusterPoint clusterPoint = (ClusterPoint) object;
            if (!popupListener.onMarkerClick(marker, clusterPoint)) {
                float zoom = aMap.getCameraPosition().zoom + 2;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clusterPoint.getMapPosition(), zoom),
                        new CameraZoomCallback(FootprintsBusiness.this));
            }
            return true;
        }
    }
}
